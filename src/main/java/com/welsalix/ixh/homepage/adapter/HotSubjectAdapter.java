/*
 * Binds HotSubjectModel list entries into a BaseQuickAdapter list, putting the thumb, title and
 * description into the same iv_subject_icon and tv_subject_* views that CollectSubjectAdapter
 * uses. Both adapters can therefore share a row layout.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.HotSubjectModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 热门课程适配器
 */
public class HotSubjectAdapter extends BaseQuickAdapter<HotSubjectModel.DataBean.ListBean, BaseViewHolder> {
    public HotSubjectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSubjectModel.DataBean.ListBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getThumb(), helper.getView(R.id.iv_subject_icon));
        helper.setText(R.id.tv_subject_title, item.getTitle());
        helper.setText(R.id.tv_subject_info, item.getDescription());
    }
}
