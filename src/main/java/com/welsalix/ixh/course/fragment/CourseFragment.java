package com.welsalix.ixh.course.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseFragment;
import com.welsalix.ixh.config.ProtocolConst;
import com.welsalix.ixh.course.activity.CourseListActivity;
import com.welsalix.ixh.course.adapter.CourseAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.AllCourseModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;

/**
 * 全部课程: groups (primary, middle, high school) with their subjects. A subject opens its course
 * list.
 */
public class CourseFragment extends BaseFragment implements OnNetResultListener {

    public static final int CODE_COURSE_ALL = 1001;

    private RecyclerView mCourseRv;
    private TextView mTitleTv;
    private CourseAdapter courseAdapter;
    private AllCourseModel courseModel;

    @Override
    protected int setLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(View view) {
        // A tab of the main screen has nothing to go back to.
        view.findViewById(R.id.back).setVisibility(View.GONE);
        mTitleTv = bindView(R.id.tv_title_bar);
        mCourseRv = bindView(R.id.rv_course);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("全部课程");
        courseAdapter = new CourseAdapter();
        mCourseRv.setLayoutManager(new LinearLayoutManager(context) {
            // A row's GridView shows only its first line when measured without a height limit,
            // as a scrolling list measures its rows, so rows get a bounded height instead.
            @Override
            public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int width = getChildMeasureSpec(getWidth(), getWidthMode(),
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width, false);
                child.measure(width, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
            }
        });
        mCourseRv.setAdapter(courseAdapter);
        OkGoUtil.getInstance().post(ProtocolConst.URL_COURSE_ALL, CODE_COURSE_ALL, context, this);
    }

    @Override
    protected void initEvents() {
        // The group position is the school level CourseListActivity expects: 0 primary, 1 middle,
        // 2 high school.
        courseAdapter.setMyOnclick((parentPos, childPos) -> {
            AllCourseModel.DataBean group = courseModel.getData().get(parentPos);
            String subject = group.getArray().get(childPos).getText();
            Intent intent = new Intent(context, CourseListActivity.class);
            intent.putExtra("title", group.getTitle() + subject);
            intent.putExtra("level", parentPos);
            intent.putExtra("text", subject);
            startActivity(intent);
        });
    }

    @Override
    public void onSuccessful(String json, int code) {
        courseModel = GsonSingle.getGson().fromJson(json, AllCourseModel.class);
        if (courseModel.getData() != null) {
            courseAdapter.setCourseModel(courseModel);
        }
    }

    @Override
    public void onError(String msg, int code) {
        if (context != null) {
            ToastUtil.showToast(context, msg);
        }
    }

    @Override
    public void onFailure(String msg, int code, int status) {
        showEffective();
    }
}
