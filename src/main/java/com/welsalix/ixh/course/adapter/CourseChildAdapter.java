/*
 * Fills one section's grid: each cell shows the entry's text and an image that GlideManager loads
 * from the entry's img. A new cell inflates the layout and keeps its view holder in the view tag,
 * and a recycled cell reuses that holder. Taps report the cell position to MyOnclick.
 * setCourseModel does not refresh the grid, so the model must be set before the adapter is
 * attached, as CourseAdapter does.
 */
package com.welsalix.ixh.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.model.AllCourseModel;
import com.welsalix.ixh.myInterface.MyOnclick;
import com.welsalix.ixh.util.GlideManager;

public class CourseChildAdapter extends BaseAdapter {
    private AllCourseModel.DataBean courseModel;
    private MyOnclick myOnclick;

    public void setMyOnclick(MyOnclick myOnclick) {
        this.myOnclick = myOnclick;
    }

    public void setCourseModel(AllCourseModel.DataBean courseModel) {
        this.courseModel = courseModel;
    }

    @Override
    public int getCount() {
        // Without a model the count is 0, so getItem and getView are not reached with no data.
        return null == courseModel ? 0 : courseModel.getArray().size();
    }

    @Override
    public Object getItem(int position) {

        return courseModel.getArray().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_child, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind, so a recycled cell reports its current position
        // and not the one it had before.
        holder.item.setOnClickListener(v -> myOnclick.onClick(position));

        GlideManager.getsInstance().loadImageToUrL(parent.getContext(), courseModel.getArray().get(position).getImg(), holder.iconIv);
        holder.titleTv.setText(courseModel.getArray().get(position).getText());
        return convertView;
    }

    class MyViewHolder {
        private TextView titleTv;
        private ImageView iconIv;
        private RelativeLayout item;

        public MyViewHolder(View view) {
            titleTv = view.findViewById(R.id.tv_course_child_name);
            iconIv = view.findViewById(R.id.iv_course_child_icon);
            item = view.findViewById(R.id.child);
        }
    }
}
