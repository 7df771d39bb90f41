/*
 * Lists hot recommendation names as RecyclerView rows, each showing one DataBean's name. Data is
 * passed to the constructor and kept as given. Taps on a row's layout go to the
 * OnItemClickListener set through setOnItemClickListener, along with the tapped view and its
 * position.
 */
package com.welsalix.ixh.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.model.HotRecommendModel;

import java.util.List;

/**
 * 热门推荐的适配器和viewholder
 */

public class HotRecommendAdapter extends RecyclerView.Adapter<HotRecommendAdapter.ViewHolder> {
    private Context context;
    private List<HotRecommendModel.DataBean> list;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is held by reference, so later changes to it appear only after the owner notifies
     * the adapter.
     */
    public HotRecommendAdapter(Context context, List<HotRecommendModel.DataBean> data) {
        list = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_recommend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The view passed to the click listener is the row's RelativeLayout, and the listener is
        // set anew on every bind.
        holder.itemText.setText(list.get(position).getName());
        //为ItemView设置监听器
        holder.gridViewLayout.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.gridViewLayout, position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemText;
        private RelativeLayout gridViewLayout;

        public ViewHolder(View view) {
            super(view);
            gridViewLayout = view.findViewById(R.id.gridView_layout);
            itemText = view.findViewById(R.id.hot_recommend_item);
        }
    }

    /**
     * Assigned through setOnItemClickListener and read only when a row is tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
