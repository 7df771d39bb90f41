/*
 * Binds TeacherModel entries into a BaseQuickAdapter list. It fills the same iv_teacher_icon and
 * tv_teacher_* views as HomePageTeacherAdapter: head image, name, teaching title and abstract. It
 * sets no click listener and has no fixed layout, since the caller passes the layout to the
 * constructor.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.TeacherModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 老师列表适配器
 */
public class TeacherAdapter extends BaseQuickAdapter<TeacherModel.DataBean, BaseViewHolder> {
    public TeacherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherModel.DataBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getHeadimgs(), helper.getView(R.id.iv_teacher_icon));
        helper.setText(R.id.tv_teacher_title, item.getName());
        helper.setText(R.id.tv_teacher_type, item.getTeach_title());
        helper.setText(R.id.tv_teacher_info, item.getAbstractX());
    }
}
