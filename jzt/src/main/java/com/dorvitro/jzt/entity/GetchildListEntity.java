/*
 * Maps the childList reply by field name. Each child carries an id, a name and an icon address,
 * all kept as strings.
 */
package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * Reply of search/category/childList: the children of one category, with their icons.
 */
public class GetchildListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
