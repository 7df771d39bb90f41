/*
 * Maps the profile reply, whose data is a list expected to hold one element: the user's head
 * image, name and grade with its pid and gid.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/person/index: a one-element list with the user's profile.
 */
public class PersonalModel {

    /**
     * Read element 0; a null or empty list means no profile, and index 0 would throw.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * pid and gid match the same keys in GradeModel.DataBean, so the profile's grade can be
     * located in the grade list.
     */
    public static class DataBean {

        private String headimg;
        private String name;
        private String pid;
        private String grade;
        private String gid;

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }

        public String getGrade() {
            return grade;
        }

        public String getGid() {
            return gid;
        }
    }
}
