/*
 * Maps the reply to updating the first profile data, where state holds "success" or error_msg
 * explains a failure.
 */
package com.welsalix.ixh.model;

/**
 * Reply of api/user/first: state "success" or an error_msg.
 */
public class UpdateFirstModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string, so success is detected by text equality with "success"; a null state is not a
         * success.
         */
        private String state;
        private String error_msg;

        public String getState() {
            return state;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
