/*
 * Shows courses in sections: each row shows a section title and a grid whose own
 * CourseChildAdapter lists that section's entries. setCourseModel swaps the data and redraws all
 * rows. A tap on a grid cell is passed to MyParentClick with the row position and the cell
 * position.
 */
package com.welsalix.ixh.course.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.model.AllCourseModel;
import com.welsalix.ixh.myInterface.MyParentClick;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyViewHolder> {
    private AllCourseModel courseModel;
    /**
     * Holds only the child adapter of the row bound most recently. Each grid keeps its own
     * adapter.
     */
    private CourseChildAdapter courseChildAdapter;
    private MyParentClick myOnclick;

    public void setCourseModel(AllCourseModel courseModel) {
        this.courseModel = courseModel;
        notifyDataSetChanged();
    }

    public void setMyOnclick(MyParentClick myOnclick) {
        this.myOnclick = myOnclick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_parent, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A new child adapter on every bind keeps recycled rows from sharing grid data.
        courseChildAdapter = new CourseChildAdapter();
        holder.titleTv.setText(courseModel.getData().get(position).getTitle());
        courseChildAdapter.setCourseModel(courseModel.getData().get(position));
        // The row position is captured at bind time. setMyOnclick must be called before any cell
        // is tapped.
        courseChildAdapter.setMyOnclick(childPos->myOnclick.onClick(position,childPos));
        holder.gridView.setAdapter(courseChildAdapter);
    }

    @Override
    public int getItemCount() {
        // With no model set there are zero rows, so the bind code never runs without data.
        return null == courseModel ? 0 : courseModel.getData().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private GridView gridView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_course_title);
            gridView = itemView.findViewById(R.id.grid_course);
        }
    }
}
