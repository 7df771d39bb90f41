/*
 * Shows teacher search results, one TeacherBean per row with name, teaching title, abstract and a
 * head photo loaded via GlideManager. The owner builds the adapter with a Context, passes data
 * through setList and a MyOnclick through setMyOnclick. Tapping the row's LinearLayout hands the
 * row position back to the owner, which resolves the teacher from its own data.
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
 * 老师的适配器和viewholder
 */

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {

    private Context context;
    private MyOnclick myOnclick;
    /**
     * Null before setList; the null check in getItemCount keeps the list empty until then.
     */
    private List<SearchAllModel.DataBean.TeacherBean> list;

    public TeacherAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given reference rather than copying it and triggers a full rebind.
     */
    public void setList(List<SearchAllModel.DataBean.TeacherBean> list) {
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
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while the RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.teacherName.setText(list.get(position).getName());
        holder.teacherClass.setText(list.get(position).getTeach_title());
        holder.teacherIntroduce.setText(list.get(position).getAbstractX());
        GlideManager.getsInstance().loadImageToUrL(context, list.get(position).getHeadimgs(), holder.teacherPhoto);
        // The anonymous listener captures the final position argument, so it reports the index of
        // the item bound at that moment; each rebind installs a new listener.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnclick.onClick(position);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView teacherClass, teacherName, teacherIntroduce;
        private ImageView teacherPhoto;
        private LinearLayout item;

        public ViewHolder(View view) {
            super(view);
            teacherClass = view.findViewById(R.id.teacher_class);
            teacherPhoto = view.findViewById(R.id.teacher_photo);
            // teacherName and teacherIntroduce reuse the course_name and course_introduce ids from
            // teacher_adapter_item.
            teacherName = view.findViewById(R.id.course_name);
            teacherIntroduce = view.findViewById(R.id.course_introduce);
            item = view.findViewById(R.id.ll_item_teacher);
        }
    }

}
