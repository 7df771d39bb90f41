/*
 * Binds each knowledge entry of a course detail to the given row layout by putting its title into
 * the knowledge text view; BaseQuickAdapter supplies the holders and the list.
 */
package com.welsalix.ixh.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.CourseDetailModel;

public class CourseDetailAdapter extends BaseQuickAdapter<CourseDetailModel.DataBean.KnowledgeBean, BaseViewHolder> {
    public CourseDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailModel.DataBean.KnowledgeBean item) {
        helper.setText(R.id.tv_course_detail_knowledge, item.getTitle());
    }
}
