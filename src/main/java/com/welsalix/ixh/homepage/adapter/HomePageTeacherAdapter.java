/*
 * Shows the teacher entries of a TeacherModel in a RecyclerView, one item_home_teacher row per
 * element of getData(). The caller hands over data with setTeacherModel, which keeps the whole
 * model and refreshes the list, and registers a click callback with setMyOnclickListener.
 * onBindViewHolder reads the model by position on every bind, and a tap on a row reports that
 * position with the tag "teacher". Views are looked up once per ViewHolder, so binding only sets
 * content.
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
import com.welsalix.ixh.model.TeacherModel;
import com.welsalix.ixh.myInterface.MyOnclickListener;
import com.welsalix.ixh.util.GlideManager;

/**
 * 主页 适配器
 */
public class HomePageTeacherAdapter extends RecyclerView.Adapter<HomePageTeacherAdapter.ViewHolder> {
    /**
     * Passed to GlideManager on every bind; rows themselves are inflated from the parent's context
     * instead.
     */
    private Context context;

    public HomePageTeacherAdapter(Context context) {
        this.context = context;
    }


    private TeacherModel teacherModel;

    /**
     * Replaces the whole model rather than merging, and notifyDataSetChanged makes every visible
     * row rebind against the new list.
     */
    public void setTeacherModel(TeacherModel teacherModel) {
        this.teacherModel = teacherModel;

        notifyDataSetChanged();
    }

    private MyOnclickListener myOnclickListener;

    public void setMyOnclickListener(MyOnclickListener myOnclickListener) {
        this.myOnclickListener = myOnclickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_teacher, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        GlideManager.getsInstance().loadImageToUrL(context, teacherModel.getData().get(i).getHeadimgs(), viewHolder.iconIv);
        viewHolder.titleTv.setText(teacherModel.getData().get(i).getName());
        viewHolder.typeTv.setText(teacherModel.getData().get(i).getTeach_title());
        viewHolder.infoTv.setText(teacherModel.getData().get(i).getAbstractX());
        // Position i is captured when the row is bound, so the callback gets the position as of
        // that bind; the tag "teacher" lets one shared listener tell this list apart from the hot
        // list.
        viewHolder.linearLayout.setOnClickListener((x) -> {
            myOnclickListener.onClick(i, "teacher", x);
        });
    }


    @Override
    public int getItemCount() {
        // Zero until setTeacherModel is called, so no row is bound before a model exists.
        return teacherModel == null ? 0 : teacherModel.getData().size();
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView iconIv;
        private TextView titleTv;
        private TextView typeTv;
        private TextView infoTv;
        private LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_teacher_icon);
            titleTv = itemView.findViewById(R.id.tv_teacher_title);
            typeTv = itemView.findViewById(R.id.tv_teacher_type);
            infoTv = itemView.findViewById(R.id.tv_teacher_info);
            linearLayout = itemView.findViewById(R.id.ll_home_teacher);

        }
    }
}
