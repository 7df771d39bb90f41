package com.welsalix.ixh.model;

/**
 * Reply of api/user/reg; error_msg tells a phone number already registered.
 */
public class RegistModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String error_msg;

        public String getError_msg() {
            return error_msg;
        }
    }
}
