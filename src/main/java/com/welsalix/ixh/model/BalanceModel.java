package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/person/balance: a one-element list holding the balance.
 */
public class BalanceModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
