/*
 * Holds a two-level listing of courses: the reply's data is a list of titled groups, and each
 * group owns a list of entries. Nothing has a setter, so values come only from mapping the reply.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * All courses: groups with a title and their subjects.
 */
public class AllCourseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private List<ArrayBean> array;

        public String getTitle() {
            return title;
        }

        public List<ArrayBean> getArray() {
            return array;
        }

        /**
         * One entry of a group; img and text stay null unless the reply sets them.
         */
        public static class ArrayBean {

            private String img;
            private String text;

            public String getImg() {
                return img;
            }

            public String getText() {
                return text;
            }
        }
    }
}
