/*
 * Maps the reply listing a user's collected courses into a flat list of rows. The fields are
 * read-only strings filled from the reply.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/person/coll type 1: collected courses.
 */
public class CourseCollectModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Same fields as HomeHotModel.DataBean, except that the title arrives as video_title. Code
     * showing both kinds of row must therefore call different getters.
     */
    public static class DataBean {

        private String vid;
        private String video_img;
        /**
         * Key is video_title here, not title.
         */
        private String video_title;
        private String teacher;
        private String description;
        private String gradet;
        private String text;

        public String getVid() {
            return vid;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getDescription() {
            return description;
        }

        public String getGradet() {
            return gradet;
        }

        public String getText() {
            return text;
        }
    }
}
