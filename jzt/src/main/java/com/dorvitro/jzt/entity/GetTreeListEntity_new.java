/*
 * Maps the same tree reply into a different shape from GetTreeListEntity. The top level keeps no
 * name, the second level is an array with names, and the third level carries each entry's name and
 * icon. Lists or arrays missing from the JSON read as null.
 */
package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * The same getTreeList reply as GetTreeListEntity, read three levels deep with the second level
 * as an array.
 */
public class GetTreeListEntity_new {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Public array rather than a private list with a getter, so callers read the field
         * directly.
         */
        public ChildrenBeanX[] children;

        public static class ChildrenBeanX {
            private String name;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {
                private String name;
                private String icon;

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
