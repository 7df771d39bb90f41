/*
 * Shows the signed-in user's collected subjects in a list. initData creates the adapter and posts
 * the user id with type 3 to the collection endpoint. OkGoUtil reports back with the request code
 * through onSuccessful, onFailure or onError. onSuccessful parses the reply into
 * collectSubjectModel, which both the list display and onItemClick read, and switches between the
 * list and an empty placeholder. Tapping a row opens the subject detail screen with that row's
 * spid.
 */
package com.welsalix.ixh.personal.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.homepage.activity.SubjectDetailActivity;
import com.welsalix.ixh.homepage.adapter.CollectSubjectAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.CollectSubjectModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏专题
 */

public class SubjectCollectActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener, OnNetResultListener {
    RecyclerView mSubjectRv;
    private CollectSubjectAdapter collectSubjectAdapter;

    /**
     * Request code handed to OkGoUtil and echoed back to onSuccessful, which ignores replies
     * carrying any other code.
     */
    public static final int CODE_COLLECT_SUBJECT = 1001;
    private RelativeLayout emptyView;
    /**
     * Last parsed reply; onItemClick indexes its data list by adapter position, so it must be the
     * same list the adapter was given.
     */
    private CollectSubjectModel collectSubjectModel;
    private TextView mBackTv;
    private TextView mTitleTv;


    @Override
    public int setLayout() {
        return R.layout.activity_collect_subject;
    }

    @Override
    protected void initView() {
        mBackTv=findViewById(R.id.back);
        mTitleTv=findViewById(R.id.tv_title_bar);
        mSubjectRv=findViewById(R.id.rv_subject);
        emptyView = findViewById(R.id.rl_no_leave);
    }

    @Override
    protected void initEvents() {
        mBackTv.setOnClickListener(this);
        // Requires collectSubjectAdapter, which is only assigned in initData.
        collectSubjectAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("专题收藏");
        collectSubjectAdapter=new CollectSubjectAdapter(R.layout.item_subject);
        //请求数据
        initlabel("api/person/coll");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Builds the body {userid, type} and posts it, passing the activity both as context and as the
     * result listener. A JSONException while filling the body is only printed, so the request
     * still goes out with whatever fields were set.
     */
    public void initlabel(String url) {
        //请求数据
        JSONObject object = new JSONObject();
        try {
            object.put("userid", getSavedUserId());
            //收藏类型为3
            object.put("type", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post(url, CODE_COLLECT_SUBJECT, object, this, this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent=new Intent(this,SubjectDetailActivity.class);
        intent.putExtra("tag","hot");
        // position indexes collectSubjectModel's data, which is the same list handed to the
        // adapter in onSuccessful.
        intent.putExtra("id",collectSubjectModel.getData().get(position).getSpid());
        startActivity(intent);
    }

    @Override
    public void onSuccessful(String data, int requestCode) {
        Gson gson = GsonSingle.getGson();
        if (requestCode == CODE_COLLECT_SUBJECT) {
            collectSubjectModel = gson.fromJson(data, CollectSubjectModel.class);
            // A null or empty data list shows the placeholder and hides the RecyclerView.
            if (collectSubjectModel.getData() == null || collectSubjectModel.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                mSubjectRv.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                mSubjectRv.setVisibility(View.VISIBLE);
                //数据不为空
                collectSubjectAdapter.setNewData(collectSubjectModel.getData());
                // Adapter, layout manager and a MyItemDecoration(10) are attached only once
                // non-empty data arrives, so an empty reply leaves the RecyclerView without an
                // adapter.
                mSubjectRv.setAdapter(collectSubjectAdapter);
                mSubjectRv.setLayoutManager(new LinearLayoutManager(this));
                mSubjectRv.addItemDecoration(new MyItemDecoration(10));
            }
        }
    }

    @Override
    public void onFailure(String data, int requestCode, int resultCode) {
        // Failures only call showEffective from BaseActivity; onError below does nothing.
        showEffective();
    }

    @Override
    public void onError(String msg, int requestCode) {

    }
}
