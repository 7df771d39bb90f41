package com.welsalix.ixh.video.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.VideoModel;
import com.welsalix.ixh.util.GlideManager;

/**
 * 视频留言列表适配器
 */
public class VideoLeaveAdapter extends BaseQuickAdapter<VideoModel.DataBean.GbookBean, BaseViewHolder> {
    /**
     * The layout must contain iv_leave_head and the tv_leave_* ids that convert sets.
     */
    public VideoLeaveAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A missing or broken avatar shows the default head.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoModel.DataBean.GbookBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getHeadimg(), helper.getView(R.id.iv_leave_head),
                R.mipmap.me_image_head_portrait_def);
        helper.setText(R.id.tv_leave_name, item.getName());
        helper.setText(R.id.tv_leave_content, item.getContent());
        helper.setText(R.id.tv_leave_time, item.getTime());
    }
}
