/*
 * Binds LearnRecord entries from the local database to rows of the learning record list, filling
 * the same views as the course collection rows. It also registers the delete button and the row
 * container as child click targets, so RecordFragment's onItemChildClick receives those taps with
 * the row position.
 */
package com.welsalix.ixh.record.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.greendao.bean.LearnRecord;
import com.welsalix.ixh.util.GlideManager;

public class RecordAdapter extends BaseQuickAdapter<LearnRecord,BaseViewHolder> {
    public RecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnRecord item) {
        GlideManager.getsInstance().loadImageToUrL(mContext,item.getImage(), helper.getView(R.id.iv_hot_icon));
        helper.setText(R.id.tv_hot_title,item.getTitle());
        helper.setText(R.id.tv_hot_teacher_name,item.getTeacherName());
        helper.setText(R.id.tv_hot_info,item.getIntroduce());
        // Grade and course are joined with a dash, so "A" and "B" give "A-B".
        helper.setText(R.id.tv_hot_type,item.getGrade()+"-"+item.getCourse());
        // Without these registrations BaseQuickAdapter would not route taps on these views to the
        // child click listener.
        helper.addOnClickListener(R.id.btn_record_delete);
        helper.addOnClickListener(R.id.ll_item);
    }
}
