/*
 * Tab that lists topic results from a search already stored in DataManager's order info. initData
 * copies the special list into a local list and wires up a DissertationAdapter with a vertical
 * LinearLayoutManager. When there are no results, it shows the empty view and hides the list
 * instead. initEvents registers the fragment as the adapter's click handler, and onClick opens
 * SubjectDetailActivity for the tapped topic.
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
import com.welsalix.ixh.homepage.activity.SubjectDetailActivity;
import com.welsalix.ixh.manager.DataManager;
import com.welsalix.ixh.model.SearchAllModel;
import com.welsalix.ixh.myInterface.MyOnclick;
import com.welsalix.ixh.search.adapter.DissertationAdapter;

import java.util.ArrayList;
import java.util.List;

public class DissertationFragment extends BaseFragment implements MyOnclick {
    /**
     * A copy of the special list, handed to the adapter so that the adapter never holds the
     * model's own list.
     */
    private List<SearchAllModel.DataBean.SpecialBean> data;

    @BindView(R.id.dissertation_recyclerView)
    RecyclerView mRecyclerView;
    private SearchAllModel searchAllModel;
    private DissertationAdapter mAdapter;

    private RelativeLayout emptyView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_dissertation;
    }

    @Override
    protected void initView(View view) {
        // The rl_no_leave layout serves as the empty state; it stays hidden unless initData finds
        // no topics.
        emptyView = bindView(R.id.rl_no_leave);


    }

    @Override
    protected void initData() {
        searchAllModel = DataManager.getInstance().getOrderInfo().searchAllModel;
        // Created before the size check, so the adapter exists on both branches.
        mAdapter = new DissertationAdapter(context);
        data = new ArrayList<>();
        if (searchAllModel.getData().getSpecial().size() > 0) {
            data.addAll(searchAllModel.getData().getSpecial());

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
        //点击活动专题的item
        mAdapter.setMyOnclick(this);
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("tag", "hot");
        // Looks the topic up in the model rather than in the adapter's copy; both hold the same
        // items in the same order, so the row position matches. The spid is sent as "id" alongside
        // the "tag" extra "hot".
        intent.putExtra("id", searchAllModel.getData().getSpecial().get(position).getSpid());
        startActivity(intent);
    }
}
