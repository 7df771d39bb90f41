/*
 * Binds the entries of TeacherCollectModel into a BaseQuickAdapter list. It fills the same four
 * iv_teacher_icon and tv_teacher_* views as TeacherAdapter from the matching getters, so both
 * adapters can share a row layout. It sets no click listener.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.TeacherCollectModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 收藏老师适配器
 */
public class TeacherCollectAdapter extends BaseQuickAdapter<TeacherCollectModel.DataBean, BaseViewHolder> {
    public TeacherCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCollectModel.DataBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getHeadimgs(), helper.getView(R.id.iv_teacher_icon));
        helper.setText(R.id.tv_teacher_title, item.getName());
        helper.setText(R.id.tv_teacher_type, item.getTeach_title());
        helper.setText(R.id.tv_teacher_info, item.getAbstractX());
    }
}
