package com.welsalix.ixh.manager;

import com.welsalix.ixh.model.OrderInfoModel;
import com.welsalix.ixh.model.SearchAllModel;

/**
 * Holds the current search, shared by SearchActivity and its result fragments.
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    private final OrderInfoModel orderInfo = new OrderInfoModel();
    private String searchContent = "";

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Keeps the latest search result for the fragments.
     */
    public void memorySearchContent(SearchAllModel searchAllModel) {
        orderInfo.searchAllModel = searchAllModel;
    }

    /**
     * Never null; its searchAllModel is the one last passed to memorySearchContent.
     */
    public OrderInfoModel getOrderInfo() {
        return orderInfo;
    }
}
