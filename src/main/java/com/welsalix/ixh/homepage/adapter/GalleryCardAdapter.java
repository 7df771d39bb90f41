/*
 * Binds HotSubjectModel list entries into a BaseQuickAdapter list where each row only passes the
 * entry's thumb and the iv_gallery view to GlideManager. No text is set, so the constructor's
 * layout needs just that image view.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.HotSubjectModel;
import com.welsalix.ixh.util.GlideManager;

public class GalleryCardAdapter extends BaseQuickAdapter<HotSubjectModel.DataBean.ListBean, BaseViewHolder> {
    public GalleryCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSubjectModel.DataBean.ListBean item) {
        GlideManager.getsInstance().loadImageToUrL(mContext, item.getThumb(), helper.getView(R.id.iv_gallery));

    }
}
