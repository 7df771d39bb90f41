/*
 * Maps a list of hot search words; each row carries only a name.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/index/key: hot search words.
 */
public class HotRecommendModel {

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
