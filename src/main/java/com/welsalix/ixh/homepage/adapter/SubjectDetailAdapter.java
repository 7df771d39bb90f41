/*
 * Binds the video entries of SubjectDetailModel into a BaseQuickAdapter list, reusing the
 * iv_hot_icon and tv_hot_* row views of the hot lists. The title comes from getVideo_title and the
 * teacher field from getName.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.SubjectDetailModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 课程适配器
 */
public class SubjectDetailAdapter extends BaseQuickAdapter<SubjectDetailModel.DataBean.VideoBean, BaseViewHolder> {

    public SubjectDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectDetailModel.DataBean.VideoBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getVideo_img(), helper.getView(R.id.iv_hot_icon));
        helper.setText(R.id.tv_hot_title, item.getVideo_title());
        helper.setText(R.id.tv_hot_teacher_name, item.getName());
        helper.setText(R.id.tv_hot_info, item.getDescription());
        // The label is built from getGrade, not getGradet as in the hot adapters, so "2" and
        // "English" give "2-English".
        helper.setText(R.id.tv_hot_type, item.getGrade() + "-" + item.getText());
    }
}
