/*
 * Read-only holder for the wallet reply: an int status and a nested data object that carries the
 * balance as a String, exactly as sent.
 */
package com.welsalix.ixh.model;

/**
 * Reply of api/person/wallet.
 */
public class WalletModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String money;

        public String getMoney() {
            return money;
        }
    }
}
