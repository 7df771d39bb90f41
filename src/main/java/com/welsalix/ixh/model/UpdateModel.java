/*
 * Maps the update check reply: the latest version, release text, download url and whether the
 * update is required.
 */
package com.welsalix.ixh.model;

/**
 * Reply of api/other/update: latest version and whether the update is required.
 */
public class UpdateModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so it compares numerically; a missing version reads as 0.
         */
        private int version;
        private String content;
        private String url;
        /**
         * A primitive boolean, so a reply without require reads as an optional update.
         */
        private boolean require;

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public boolean isRequire() {
            return require;
        }
    }
}
