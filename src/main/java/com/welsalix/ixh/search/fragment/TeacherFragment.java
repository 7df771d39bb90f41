/*
 * Tab listing teacher results from the search model stored in DataManager's order info. initData
 * copies the teacher list into a local list for a TeacherAdapter shown vertically. When there are
 * no teachers, it shows the empty view and hides the RecyclerView instead. initEvents makes this
 * fragment the adapter's click handler, and onClick starts TeacherDeatilActivity with the tapped
 * teacher's tid.
 */
package com.welsalix.ixh.search.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseFragment;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.manager.DataManager;
import com.welsalix.ixh.model.SearchAllModel;
import com.welsalix.ixh.myInterface.MyOnclick;
import com.welsalix.ixh.search.adapter.TeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherFragment extends BaseFragment implements MyOnclick {

    /**
     * Local copy given to the adapter; it matches the model list item for item.
     */
    private List<SearchAllModel.DataBean.TeacherBean> data;

    @BindView(R.id.teacher_recyclerView)
    RecyclerView mRecyclerView;
    private SearchAllModel searchAllModel;
    private TeacherAdapter mAdapter;

    private RelativeLayout emptyView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_teacher;
    }

    @Override
    protected void initView(View view) {
        // Empty-state layout, revealed only when the teacher list is empty.
        emptyView = bindView(R.id.rl_no_leave);

    }

    @Override
    protected void initData() {
        searchAllModel = DataManager.getInstance().getOrderInfo().searchAllModel;
        // Created ahead of the size check, so the adapter exists on both branches for initEvents
        // to set the click handler on.
        mAdapter = new TeacherAdapter(context);
        data = new ArrayList<>();
        if (searchAllModel.getData().getTeacher().size() > 0) {
            data.addAll(searchAllModel.getData().getTeacher());

            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter.setList(data);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvents() {

        //点击老师的item
        mAdapter.setMyOnclick(this);

    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(context, TeacherDeatilActivity.class);
        // Resolves the teacher in the model list; the adapter's copy preserves order, so the row
        // position indexes the same teacher.
        intent.putExtra("id", searchAllModel.getData().getTeacher().get(position).getTid());
        startActivity(intent);

    }

}
