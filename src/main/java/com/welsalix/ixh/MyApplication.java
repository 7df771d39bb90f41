package com.welsalix.ixh;

import android.app.Application;

import com.umeng.socialize.UMShareAPI;
import com.welsalix.ixh.greendao.dao.GreenDaoUtils;
import com.welsalix.ixh.util.SpUtil;

/**
 * Gives the static helpers the application context: SpUtil, the learning-record database and
 * the share SDK (DeviceConfig.context).
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
        GreenDaoUtils.init(this);
        UMShareAPI.get(this);
    }
}
