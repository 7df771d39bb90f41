/*
 * Tab that lists knowledge-point results from the search model held in DataManager's order info.
 * initData copies the know list into a new ArrayList for a KnowledgeAdapter shown in a vertical
 * list. When the list is empty, it swaps in the empty view instead. The fragment registers itself
 * as the adapter's click handler in initEvents, and a tap opens CourseDetailActivity with the
 * point's vid.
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
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.manager.DataManager;
import com.welsalix.ixh.model.SearchAllModel;
import com.welsalix.ixh.myInterface.MyOnclick;
import com.welsalix.ixh.search.adapter.KnowledgeAdapter;

import java.util.ArrayList;

public class KnowledgeFragment extends BaseFragment implements MyOnclick {


    @BindView(R.id.knowledge_recyclerView)
    RecyclerView mRecyclerView;
    private SearchAllModel searchAllModel;
    private KnowledgeAdapter mAdapter;

    private RelativeLayout emptyView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_knowledge;
    }

    @Override
    protected void initView(View view) {
        // Empty-state layout, made visible only when no knowledge points come back.
        emptyView = bindView(R.id.rl_no_leave);

    }

    @Override
    protected void initData() {
        // Built before the size check, so the adapter exists on both branches when initEvents sets
        // its handler.
        mAdapter = new KnowledgeAdapter(context);
        searchAllModel = DataManager.getInstance().getOrderInfo().searchAllModel;
        if (searchAllModel.getData().getKnow().size() > 0) {
            // The copy keeps the model's items in the same order, which onClick relies on to map a
            // row position back to the model.
            ArrayList<SearchAllModel.DataBean.KnowBean> data = new ArrayList<>(searchAllModel.getData().getKnow());
            mAdapter.setList(data);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvents() {
        //点击的知识点的item
        mAdapter.setMyOnclick(this);
    }


    @Override
    public void onClick(int position) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // Sends the vid of the item at the tapped position as the "id" extra.
        intent.putExtra("id", searchAllModel.getData().getKnow().get(position).getVid());
        startActivity(intent);
    }

}
