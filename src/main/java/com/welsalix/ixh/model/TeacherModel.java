/*
 * Maps teacher rows shared by three list replies into one type, each row with a tid, image, name,
 * title and abstract text.
 */
package com.welsalix.ixh.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Teacher rows of api/index/teacher, api/index/hot_teacher and api/teacher/teacher_list.
 */
public class TeacherModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * tid is the identifier key here; the collected-teacher reply uses id instead.
         */
        private String tid;
        private String headimgs;
        private String name;
        private String teach_title;
        /**
         * abstract is a Java keyword, so the field is abstractX and the annotation restores the
         * JSON key.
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
