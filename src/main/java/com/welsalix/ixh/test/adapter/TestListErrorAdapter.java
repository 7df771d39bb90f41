/*
 * Renders one option of an already answered exercise from FlawModel into a list row, with the same
 * binding as the test option rows. It shows title text when present and a checkbox driven by the
 * item's checked flag, and fetches the image through GlideManager only when its URL differs from
 * the one recorded on the view. Checkbox and image taps are passed to the adapter's child-click
 * listener and are not handled here.
 */
package com.welsalix.ixh.test.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.FlawModel;
import com.welsalix.ixh.util.GlideManager;

public class TestListErrorAdapter extends BaseQuickAdapter<FlawModel.DataBean.ExercisesBean.OptionBean, BaseViewHolder> {
    public TestListErrorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlawModel.DataBean.ExercisesBean.OptionBean item) {

        if (TextUtils.isEmpty(item.getTxt())) {
            helper.setGone(R.id.tv_test_title,false);
        } else {
            helper.setGone(R.id.tv_test_title,true);
            helper.setText(R.id.tv_test_title, item.getTxt());
        }
        helper.addOnClickListener(R.id.cb_test);
        helper.addOnClickListener(R.id.iv_test);
        helper.setChecked(R.id.cb_test,item.isChecked());
        // With no image URL the view is set to GONE and the URL recorded in its tag is left
        // unchanged.
        if (TextUtils.isEmpty(item.getImg())) {
            helper.setGone(R.id.iv_test, false);
        } else {
            helper.setGone(R.id.iv_test, true);

                // the tag holds the url already loaded, so the image is not reloaded on rebind
                String tag_img = (String) helper.getView(R.id.iv_test).getTag();
                if (!item.getImg().equals(tag_img)) {
                    helper.getView(R.id.iv_test).setTag(null);
                    GlideManager.getsInstance().loadImageToUrL(mContext, item.getImg(), helper.getView(R.id.iv_test));
                    helper.getView(R.id.iv_test).setTag(item.getImg());
                }
        }

    }
}
