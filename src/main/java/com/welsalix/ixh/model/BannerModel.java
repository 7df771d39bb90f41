package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/index/banner; type says what link opens (0 course, 1 teacher, 2 subject, 3 activity).
 */
public class BannerModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String type;
        private String link;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }
}
