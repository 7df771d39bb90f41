/*
 * Read-only holder for the WeChat pay reply; the nested res object carries the values of a pay
 * request, and only getters exist, so nothing here builds, signs or checks that request.
 */
package com.welsalix.ixh.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/pay/wechat: the fields of a WeChat PayReq.
 */
public class WeChatPayModel {

    /**
     * A String here, unlike the int status of the wallet reply, so callers compare it as text.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ResBean res;

        public ResBean getRes() {
            return res;
        }

        /** JSON key "package" is a Java keyword, hence packageX. */
        public static class ResBean {

            private String partnerid;
            private String prepayid;
            private String noncestr;
            private long timestamp;
            /**
             * Binds the JSON key to packageX; without it Gson would look for a key named packageX
             * and leave the field null.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
