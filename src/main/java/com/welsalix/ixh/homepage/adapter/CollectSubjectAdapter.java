/*
 * Fills a BaseQuickAdapter list with the course entries of CollectSubjectModel. The library calls
 * convert once for each bound row, which puts the thumb, title and description into the row. The
 * layout given to the constructor must therefore contain iv_subject_icon, tv_subject_title and
 * tv_subject_info.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.CollectSubjectModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 课程适配器
 */
public class CollectSubjectAdapter extends BaseQuickAdapter<CollectSubjectModel.DataBean, BaseViewHolder> {
    public CollectSubjectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectSubjectModel.DataBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getThumb(), helper.getView(R.id.iv_subject_icon));
        helper.setText(R.id.tv_subject_title, item.getTitle());
        helper.setText(R.id.tv_subject_info, item.getDescription());
    }
}
