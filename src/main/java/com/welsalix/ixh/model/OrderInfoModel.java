/*
 * Holds a single public SearchAllModel reference, null until assigned.
 */
package com.welsalix.ixh.model;

public class OrderInfoModel {
    public SearchAllModel searchAllModel=null;
}
