/*
 * Maps the detail reply of one course into a single DataBean. It carries the course and teacher
 * texts, price and purchase state, collection state, and a list of knowledge points. Only
 * description can be changed after mapping.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/video/content: one course with its knowledge points.
 */
public class CourseDetailModel {

    /**
     * Null if the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** buy_state 0 = not bought; price "0.00" = free; type "1" = always purchasable. */
    public static class DataBean {

        private String vid;
        private String tid;
        private String title;
        private String description;
        private String thumbnail;
        private String teacher_img;
        private String teach_des;
        private String get_up;
        private String buy_count;
        private String teacher_title;
        private String teach_title;
        /**
         * A string, so a free check that compares text matches only the exact form "0.00"; a reply
         * of "0" or "0.0" would not equal it.
         */
        private String price;
        /**
         * An int, so a reply without buy_state reads as 0, which means not bought.
         */
        private int buy_state;
        /**
         * Kept as text, so the "1" test is a string comparison.
         */
        private String type;
        private String endtime;
        /**
         * An int defaulting to 0 when absent, like buy_state.
         */
        private int coll_state;
        private String video_img;
        private String gradet;
        private String text;
        /**
         * Null when the reply has no knowledge array; callers check before iterating.
         */
        private List<KnowledgeBean> knowledge;

        public String getVid() {
            return vid;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The only setter in this bean, so description is the one field that can differ from the
         * server value after mapping. The change stays in this object.
         */
        public void setDescription(String description) {
            this.description = description;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTeacher_img() {
            return teacher_img;
        }

        public String getTeach_des() {
            return teach_des;
        }

        public String getGet_up() {
            return get_up;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getTeacher_title() {
            return teacher_title;
        }

        public String getTeach_title() {
            return teach_title;
        }

        public String getPrice() {
            return price;
        }

        public int getBuy_state() {
            return buy_state;
        }

        public String getType() {
            return type;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getColl_state() {
            return coll_state;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getGradet() {
            return gradet;
        }

        public String getText() {
            return text;
        }

        public List<KnowledgeBean> getKnowledge() {
            return knowledge;
        }

        /**
         * Each knowledge point pairs its own title with its own vid, apart from the parent
         * course's vid.
         */
        public static class KnowledgeBean {

            private String title;
            private String vid;

            public String getTitle() {
                return title;
            }

            public String getVid() {
                return vid;
            }
        }
    }
}
