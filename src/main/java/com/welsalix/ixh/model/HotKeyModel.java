/*
 * Maps the reply holding one search hint word in data.key.
 */
package com.welsalix.ixh.model;

/**
 * Reply of api/index/hot_key: the search hint.
 */
public class HotKeyModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String key;

        public String getKey() {
            return key;
        }
    }
}
