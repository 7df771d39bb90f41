package com.welsalix.ixh.model;

/**
 * Reply of api/other/analysis: explanation text and picture of one question.
 */
public class AnalysisModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String text;
        private String img;

        public String getText() {
            return text;
        }

        public String getImg() {
            return img;
        }
    }
}
