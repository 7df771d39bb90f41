/*
 * Maps the reply to a request for an SMS code, with a numeric status and the code in data.
 */
package com.welsalix.ixh.model;

/**
 * Reply of api/logic/code and api/user/find_code: the SMS code.
 */
public class GetIdentifyCodeModel {

    /**
     * An int, so a reply without status reads as 0.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
