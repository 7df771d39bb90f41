/*
 * Maps the login reply. msg carries the failure text, and data carries the session values.
 */
package com.welsalix.ixh.model;

/**
 * Reply of api/user/login; msg tells a wrong password.
 */
public class LoginModel {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All three values are strings, so isnew is tested by text, not as a boolean; data may be null
     * when login fails.
     */
    public static class DataBean {

        private String random;
        private String userid;
        private String isnew;

        public String getRandom() {
            return random;
        }

        public String getUserid() {
            return userid;
        }

        public String getIsnew() {
            return isnew;
        }
    }
}
