package com.welsalix.ixh.model;

/**
 * Reply of api/pay/alipay: the signed order string for the Alipay SDK.
 */
public class ALiPayModel {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderstr;

        public String getOrderstr() {
            return orderstr;
        }
    }
}
