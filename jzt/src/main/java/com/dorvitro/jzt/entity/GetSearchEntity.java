package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * Reply of search/org_hotKeywords/search: the hot keywords, most popular first.
 */
public class GetSearchEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
