/*
 * Fills a collected-course row from a CourseCollectModel.DataBean. It loads the cover image
 * through GlideManager into the icon view, then sets the title, teacher and description texts and
 * a label joining getGradet and getText. Click handling is left to whoever sets listeners on the
 * adapter.
 */
package com.welsalix.ixh.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.CourseCollectModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 收藏课程Adapter
 */

public class CourseCollectAdapter extends BaseQuickAdapter<CourseCollectModel.DataBean,BaseViewHolder> {
    public CourseCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCollectModel.DataBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext,item.getVideo_img(), helper.getView(R.id.iv_hot_icon));
        helper.setText(R.id.tv_hot_title,item.getVideo_title());
        helper.setText(R.id.tv_hot_teacher_name,item.getTeacher());
        helper.setText(R.id.tv_hot_info,item.getDescription());
        // Joins the two values with a dash, so "A" and "B" give "A-B"; a null value prints as
        // "null".
        helper.setText(R.id.tv_hot_type,item.getGradet()+"-"+item.getText());
    }
}
