/*
 * Uses a BaseQuickAdapter to fill the same iv_hot_icon and tv_hot_* views that HomepageHotAdapter
 * fills from a HomeHotModel entry. The type label is grade and text joined by a hyphen. Unlike
 * HomepageHotAdapter, the description is shown as received, with no CRLF removal, and convert sets
 * no click listener.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.HomeHotModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 首页热门适配器
 */
public class HotAdapter extends BaseQuickAdapter<HomeHotModel.DataBean, BaseViewHolder> {
    public HotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHotModel.DataBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getVideo_img(), helper.getView(R.id.iv_hot_icon));
        helper.setText(R.id.tv_hot_title, item.getTitle());
        helper.setText(R.id.tv_hot_teacher_name, item.getTeacher());
        helper.setText(R.id.tv_hot_info, item.getDescription());
        helper.setText(R.id.tv_hot_type, item.getGradet() + "-" + item.getText());
    }
}
