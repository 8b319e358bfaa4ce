/*
 * Holds the category tree reply, mapped from JSON by field name. Only two levels are read: each
 * top-level entry's name and its children. A level the server leaves out reads as null, so callers
 * must check the lists before iterating.
 */
package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * Reply of search/category/getTreeList: the top-level categories, each with its second-level
 * children.
 */
public class GetTreeListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ChildrenBeanX> children;

        public String getName() {
            return name;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        /**
         * A second-level category with its id, name, icon address and the level number as sent by
         * the server.
         */
        public static class ChildrenBeanX {
            private String id;
            private String name;
            private String icon;
            private int level;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
