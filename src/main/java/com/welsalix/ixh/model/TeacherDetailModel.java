/*
 * Getter/setter holder for a reply made of a status string, a msg string and one DataBean of
 * teacher details; nothing here parses, checks or converts the values.
 */
package com.welsalix.ixh.model;

public class TeacherDetailModel {

    /**
     * Status and msg are kept as plain strings; no code here reads or interprets their values.
     */
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null until setData has been called, so callers must check before reading any teacher
     * field.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested so it can be created without a TeacherDetailModel instance; every String field
     * stays null until its setter runs.
     */
    public static class DataBean {

        /**
         * All fields but coll_state are strings, with no numeric conversion done here.
         */
        private String course;
        private String purchase;
        private String homepage;
        private String headimgs;
        private String name;
        private String teach_title;
        private String description;
        /**
         * The only int field, so an unset value reads as 0 rather than null.
         */
        private int coll_state;
        private String tid;

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getPurchase() {
            return purchase;
        }

        public void setPurchase(String purchase) {
            this.purchase = purchase;
        }

        public String getHomepage() {
            return homepage;
        }

        public void setHomepage(String homepage) {
            this.homepage = homepage;
        }

        public String getHeadimgs() {
            return headimgs;
        }

        public void setHeadimgs(String headimgs) {
            this.headimgs = headimgs;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeach_title() {
            return teach_title;
        }

        public void setTeach_title(String teach_title) {
            this.teach_title = teach_title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getColl_state() {
            return coll_state;
        }

        public void setColl_state(int coll_state) {
            this.coll_state = coll_state;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
