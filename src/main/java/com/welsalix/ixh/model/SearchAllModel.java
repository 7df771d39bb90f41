/*
 * Maps the general search reply into three independent lists: knowledge points, subjects and
 * teachers. DataManager.memorySearchContent stores the latest instance in its shared
 * OrderInfoModel, and result fragments read it back through getOrderInfo, so each new search
 * replaces what they all see.
 */
package com.welsalix.ixh.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of api/index/search: knowledge points, subjects and teachers.
 */
public class SearchAllModel {

    /**
     * Null if the reply has no data object; fragments reading the stored model must check it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each of the three lists can be null or empty independently of the others; one tab being
         * empty says nothing about the rest.
         */
        private List<KnowBean> know;
        private List<SpecialBean> special;
        private List<TeacherBean> teacher;

        public List<KnowBean> getKnow() {
            return know;
        }

        public List<SpecialBean> getSpecial() {
            return special;
        }

        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        /**
         * Same keys as HomeHotModel.DataBean, so knowledge rows can use the course row layout.
         */
        public static class KnowBean {

            private String vid;
            private String video_img;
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

        /**
         * Unlike subject entries elsewhere, these carry a time string and no description.
         */
        public static class SpecialBean {

            private String spid;
            private String title;
            private String time;
            private String thumb;

            public String getSpid() {
                return spid;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getThumb() {
                return thumb;
            }
        }

        /**
         * Same keys as TeacherModel.DataBean, with tid as the identifier.
         */
        public static class TeacherBean {

            private String tid;
            private String headimgs;
            private String name;
            private String teach_title;
            /**
             * abstract is a Java keyword, so the field is named abstractX and this annotation maps
             * it back to the JSON key; renaming the field is harmless, but dropping the annotation
             * leaves it null.
             */
            @SerializedName("abstract")
            private String abstractX;

            public String getTid() {
                return tid;
            }

            public String getHeadimgs() {
                return headimgs;
            }

            public String getName() {
                return name;
            }

            public String getTeach_title() {
                return teach_title;
            }

            public String getAbstractX() {
                return abstractX;
            }
        }
    }
}
