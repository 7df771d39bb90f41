/*
 * Shows the hot entries of a HomeHotModel in a RecyclerView, one item_home_hot row per element of
 * getData(). setHomeHotModel stores the whole model and refreshes the list, and
 * setMyOnclickListener registers the click callback. onBindViewHolder reads the model by position
 * on every bind, tidies the description, builds a "grade-text" label and reports taps with the tag
 * "hot". Views are looked up once per ViewHolder, so binding only sets content.
 */
package com.welsalix.ixh.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.model.HomeHotModel;
import com.welsalix.ixh.myInterface.MyOnclickListener;
import com.welsalix.ixh.util.GlideManager;

/**
 * 主页 适配器
 */
public class HomepageHotAdapter extends RecyclerView.Adapter<HomepageHotAdapter.ViewHolder> {
    /**
     * Passed to GlideManager on every bind; rows are inflated from the parent's context instead.
     */
    private Context context;

    public HomepageHotAdapter(Context context) {
        this.context = context;
    }


    private HomeHotModel homeHotModel;

    /**
     * Replaces the whole model, and notifyDataSetChanged makes every visible row rebind against
     * the new list.
     */
    public void setHomeHotModel(HomeHotModel homeHotModel) {
        this.homeHotModel = homeHotModel;

        notifyDataSetChanged();
    }

    private MyOnclickListener myOnclickListener;

    public void setMyOnclickListener(MyOnclickListener myOnclickListener) {
        this.myOnclickListener = myOnclickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_hot, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        GlideManager.getsInstance().loadImageToUrL(context, homeHotModel.getData().get(i).getVideo_img(), viewHolder.iconIv);
        viewHolder.titleTv.setText(homeHotModel.getData().get(i).getTitle());
        viewHolder.nameTv.setText(homeHotModel.getData().get(i).getTeacher());
        // Every CRLF pair is removed before display, so "line1\r\nline2" becomes "line1line2"; a
        // lone "\n" or "\r" is left in place.
        String description = homeHotModel.getData().get(i).getDescription();
        if (description.contains("\r\n")) {

            description = description.replace("\r\n", "");
        }
        viewHolder.infoTv.setText(description);
        // Grade and text are joined with a hyphen, so "3" and "Math" give "3-Math".
        viewHolder.typeTv.setText(homeHotModel.getData().get(i).getGradet() + "-" + homeHotModel.getData().get(i).getText());
        // Position i is captured at bind time; the tag "hot" lets one shared listener tell this
        // list apart from the teacher list.
        viewHolder.linearLayout.setOnClickListener((x) -> {
            myOnclickListener.onClick(i, "hot", x);
        });
    }


    @Override
    public int getItemCount() {
        // Zero until setHomeHotModel is called, so no row is bound before a model exists.
        return homeHotModel == null ? 0 : homeHotModel.getData().size();
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView iconIv;
        private TextView titleTv;
        private TextView nameTv;
        private TextView infoTv;
        private TextView typeTv;
        private LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_hot_icon);
            titleTv = itemView.findViewById(R.id.tv_hot_title);
            nameTv = itemView.findViewById(R.id.tv_hot_teacher_name);
            infoTv = itemView.findViewById(R.id.tv_hot_info);
            typeTv = itemView.findViewById(R.id.tv_hot_type);
            linearLayout = itemView.findViewById(R.id.ll_home_hot);

        }
    }
}
