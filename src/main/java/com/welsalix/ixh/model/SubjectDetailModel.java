/*
 * Maps one subject's detail reply: its spid, title, url and collection state, plus the list of
 * videos it contains.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/special/content: the subject and its videos.
 */
public class SubjectDetailModel {

    /**
     * Null if the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String spid;
        private String title;
        private String url;
        /**
         * An int, so a missing coll_state reads as 0.
         */
        private int coll_state;
        /**
         * Null when the reply omits video; callers check before iterating.
         */
        private List<VideoBean> video;

        public String getSpid() {
            return spid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getColl_state() {
            return coll_state;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        /**
         * Video rows here use different keys from the course rows: video_title instead of title,
         * name instead of teacher, grade instead of gradet. Code binding them to the shared course
         * layout must map each getter by hand.
         */
        public static class VideoBean {

            private String vid;
            private String video_img;
            /**
             * Key is video_title, not title.
             */
            private String video_title;
            private String name;
            private String description;
            /**
             * Key is grade, not gradet.
             */
            private String grade;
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

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getGrade() {
                return grade;
            }

            public String getText() {
                return text;
            }
        }
    }
}
