/*
 * Maps one video's playback reply: its title, image and url, three int state flags, and a page of
 * comments. Only coll_state has a setter. A screen can flip it on this object after a collect
 * toggle while the other fields stay as mapped.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/video/play: the video and a page of its comments (gbook).
 */
public class VideoModel {

    /**
     * Null if the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** testState 0 = no test; spot_state 0 = not liked; coll_state 0 = not collected. */
    public static class DataBean {

        private String vid;
        private String title;
        private String video_img;
        private String video_url;
        /**
         * The three flags are ints, so any flag the reply omits reads as 0: no test, not liked,
         * not collected.
         */
        private int testState;
        private int spot_state;
        private int coll_state;
        /**
         * Holds one page of comments only; null when the reply omits gbook.
         */
        private List<GbookBean> gbook;

        public String getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getTestState() {
            return testState;
        }

        public int getSpot_state() {
            return spot_state;
        }

        public int getColl_state() {
            return coll_state;
        }

        /**
         * The only setter in this bean; the change stays in this object and does not reach the
         * server.
         */
        public void setColl_state(int coll_state) {
            this.coll_state = coll_state;
        }

        public List<GbookBean> getGbook() {
            return gbook;
        }

        /** One comment. */
        public static class GbookBean {

            /**
             * Each comment's fields are strings and stay null when the reply omits them; time is
             * kept as text.
             */
            private String name;
            private String headimg;
            private String content;
            private String time;

            public String getName() {
                return name;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
