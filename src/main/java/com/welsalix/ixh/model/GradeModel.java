/*
 * Maps the grade list reply into rows, each linking a grade to its school level through pid.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/cla/grade: grades with their school level (pid).
 */
public class GradeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * gid, pid and grade are strings and stay null if absent; grouping by level compares pid as
     * text.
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
