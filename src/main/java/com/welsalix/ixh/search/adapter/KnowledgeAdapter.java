/*
 * Renders knowledge-point search results, one KnowBean per row. Each row shows a cover image
 * loaded via GlideManager, a title, a description, a grade-and-text label and the teacher's name.
 * The owning fragment supplies the list through setList and a MyOnclick through setMyOnclick. A
 * tap on the row's LinearLayout reports the adapter position, so the owner can open the matching
 * item from its own data.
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
 * 知识点的适配器和viewholder
 */

public class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.ViewHolder> {
    private Context context;
    private MyOnclick myOnclick;
    /**
     * Null until setList runs; until then getItemCount reports zero rows.
     */
    private List<SearchAllModel.DataBean.KnowBean> list;

    public KnowledgeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws all rows via notifyDataSetChanged.
     */
    public void setList(List<SearchAllModel.DataBean.KnowBean> list) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.knowledge_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideManager.getsInstance().loadImageToUrL(context, list.get(position).getVideo_img(), holder.courseIcon);
        holder.courseName.setText(list.get(position).getTitle());
        holder.courseIntroduce.setText(list.get(position).getDescription());
        // Joins two fields with a hyphen, so a grade of "G3" and text "Math" show as "G3-Math";
        // through string concatenation a null field appears as the word "null".
        holder.courseClass.setText(list.get(position).getGradet() + "-" + list.get(position).getText());
        holder.teacherName.setText(list.get(position).getTeacher());
        // Attached on each bind, replacing the listener a recycled holder had for its previous
        // item.
        holder.item.setOnClickListener(view -> myOnclick.onClick(position));
    }

    /**
     * Looks up each child view once, when the row is inflated from knowledge_adapter_item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView courseIcon; //封面图
        private TextView courseName; //标题
        private TextView courseIntroduce; //介绍
        private TextView courseClass;//课程的班级
        private TextView teacherName;//老师的名称
        private LinearLayout item;

        public ViewHolder(View view) {
            super(view);
            courseIcon = view.findViewById(R.id.course_icon);
            courseName = view.findViewById(R.id.course_name);
            courseIntroduce = view.findViewById(R.id.course_introduce);
            courseClass = view.findViewById(R.id.course_class);
            teacherName = view.findViewById(R.id.teacher_name);
            item = view.findViewById(R.id.item_knowledge);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
