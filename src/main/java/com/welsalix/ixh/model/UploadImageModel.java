package com.welsalix.ixh.model;

/**
 * Reply of api/logic/headimg: the address of the uploaded avatar.
 */
public class UploadImageModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
