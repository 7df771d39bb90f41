/*
 * Maps the reply listing a user's collected teachers. It has the same fields as
 * TeacherModel.DataBean, except that the identifier is named id.
 */
package com.welsalix.ixh.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of api/person/coll type 2: collected teachers (id is the teacher id).
 */
public class TeacherCollectModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Named id here but tid in TeacherModel and SearchAllModel; code that opens a teacher from
         * either list must read the matching getter.
         */
        private String id;
        private String headimgs;
        private String name;
        private String teach_title;
        /**
         * Maps the JSON key abstract, a Java keyword, onto abstractX; without this annotation the
         * field stays null.
         */
        @SerializedName("abstract")
        private String abstractX;

        public String getId() {
            return id;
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
