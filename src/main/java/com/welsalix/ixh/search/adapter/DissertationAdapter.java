/*
 * Shows topic search results in a RecyclerView, one row per SpecialBean with its title, time and a
 * thumbnail loaded through GlideManager. The owner creates the adapter with a Context, passes data
 * in through setList, and registers a MyOnclick whose onClick receives the tapped row's position.
 * The owner then looks up the item from that index itself.
 */
package com.welsalix.ixh.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.model.SearchAllModel;
import com.welsalix.ixh.myInterface.MyOnclick;
import com.welsalix.ixh.util.GlideManager;

import java.util.List;

/**
 * 专题的适配器和viewholder
 */

public class DissertationAdapter extends RecyclerView.Adapter<DissertationAdapter.ViewHolder> {
    private MyOnclick myOnclick;
    private Context context;
    /**
     * Null until setList is called; getItemCount treats null as an empty list, so the RecyclerView
     * draws no rows.
     */
    private List<SearchAllModel.DataBean.SpecialBean> list;

    public DissertationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference rather than a copy, then triggers a full rebind of every
     * visible row.
     */
    public void setList(List<SearchAllModel.DataBean.SpecialBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setMyOnclick(MyOnclick myOnclick) {
        this.myOnclick = myOnclick;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the row still gets the parent's layout params while
        // the RecyclerView, not the inflater, attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.dissertation_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind replaces the row's click listener, so a recycled holder reports the position
        // of the item it shows now.
        holder.titleTv.setText(list.get(position).getTitle());
        holder.timeTv.setText(list.get(position).getTime());
        GlideManager.getsInstance().loadImageToUrL(context,list.get(position).getThumb(),holder.iconIv);
        //为ItemView设置监听器
        holder.item.setOnClickListener(view -> myOnclick.onClick(position));

    }

    /**
     * Finds the four child views once per inflated row, so binding does no repeated findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, timeTv;
        private ImageView iconIv;
        private LinearLayout item;

        public ViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.course_name);
            timeTv = view.findViewById(R.id.course_class);
            iconIv = view.findViewById(R.id.iv_dissertation_icon);
            item = view.findViewById(R.id.ll_item_dissertaion);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
