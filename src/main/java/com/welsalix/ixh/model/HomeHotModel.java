/*
 * Maps course rows shared by the hot list and the course search reply into one list type.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Course rows of api/index/hot and api/cla/search.
 */
public class HomeHotModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Same keys as TeacherDetailLabelModel.DataBean and SearchAllModel.DataBean.KnowBean, so one
     * row layout can show all three once mapped.
     */
    public static class DataBean {

        private String vid;
        private String video_img;
        /**
         * The title key here is title; collected courses and subject videos use video_title
         * instead.
         */
        private String title;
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

        public String getTitle() {
            return title;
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
