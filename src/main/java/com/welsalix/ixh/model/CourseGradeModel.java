/*
 * Maps a grade list reply into rows, each with gid, pid and grade strings. It is the type the
 * course list reads.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/cla/grade, as read by the course list.
 */
public class CourseGradeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Same keys as GradeModel.DataBean; the two are separate types, so one can't be passed where
     * the other is expected.
     */
    public static class DataBean {

        private String gid;
        private String pid;
        private String grade;

        public String getGid() {
            return gid;
        }

        public String getPid() {
            return pid;
        }

        public String getGrade() {
            return grade;
        }
    }
}
