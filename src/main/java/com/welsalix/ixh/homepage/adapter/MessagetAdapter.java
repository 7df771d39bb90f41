/*
 * Binds each MessageModel entry into a BaseQuickAdapter row, and convert sets only the message
 * title in tv_message_info. No other field of the entry is shown.
 */
package com.welsalix.ixh.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalix.ixh.R;
import com.welsalix.ixh.model.MessageModel;

/**
 * 消息
 */
public class MessagetAdapter extends BaseQuickAdapter<MessageModel.DataBean, BaseViewHolder> {


    public MessagetAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel.DataBean item) {

        helper.setText(R.id.tv_message_info, item.getMsg_title());
    }

}
