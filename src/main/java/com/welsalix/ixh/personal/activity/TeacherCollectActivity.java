/*
 * Lists the user's collected teachers. ButterKnife binds the views through
 * TeacherCollectActivity_ViewBinding, except the empty placeholder, which initView looks up.
 * initData builds the adapter and posts userid with type 2 to the same endpoint the subject list
 * uses. onSuccessful parses the reply into teacherModel and shows either the list or the
 * placeholder. A row tap opens the teacher detail screen with that teacher's id, and the back view
 * finishes the activity.
 */
package com.welsalix.ixh.personal.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.homepage.adapter.TeacherCollectAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.TeacherCollectModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏教师
 */

public class TeacherCollectActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnNetResultListener {

    /**
     * Only compared with requestCode in onSuccessful; it has the same value as
     * SubjectCollectActivity's code, but each activity receives results through its own listener.
     */
    public static final int CODE_COLLECT_TEACHER = 1001;
    /**
     * Assigned by TeacherCollectActivity_ViewBinding, which writes these fields directly, so they
     * must stay non-private.
     */
    @BindView(R.id.rv_collect_teacher)
    RecyclerView mTeacherRv;
    @BindView(R.id.tv_title_bar)
    TextView mTitleTv;
    private TeacherCollectAdapter teacherAdapter;
    private TeacherCollectModel teacherModel;
    private RelativeLayout emptyView;


    @Override
    public int setLayout() {
        return R.layout.activity_collect_teacher;
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.rl_no_leave);
    }

    @Override
    protected void initEvents() {
        // Requires teacherAdapter, which is only assigned in initData.
        teacherAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("教师收藏");
        teacherAdapter = new TeacherCollectAdapter(R.layout.item_home_teacher);
        //请求数据
        initLabel("api/person/coll");
    }

    /**
     * Wired by the binding class through a debouncing listener rather than a View.OnClickListener
     * on the activity.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void initLabel(String url) {
        //请求数据
        JSONObject object = new JSONObject();
        try {
            object.put("userid", getSavedUserId());
            // The request has the same shape as the subject list's; only the type value differs (3
            // there).
            object.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post(url, CODE_COLLECT_TEACHER, object, this, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, TeacherDeatilActivity.class);
        // position indexes teacherModel's data, the list handed to the adapter in onSuccessful.
        intent.putExtra("id", teacherModel.getData().get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onSuccessful(String data, int requestCode) {
        Gson gson = GsonSingle.getGson();
        if (requestCode == CODE_COLLECT_TEACHER) {
            teacherModel = gson.fromJson(data, TeacherCollectModel.class);
            // A null or empty data list shows the placeholder and hides the RecyclerView.
            if(teacherModel.getData()==null||teacherModel.getData().size()==0){
                emptyView.setVisibility(View.VISIBLE);
                mTeacherRv.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                mTeacherRv.setVisibility(View.VISIBLE);
                teacherAdapter.setNewData(teacherModel.getData());
                mTeacherRv.setAdapter(teacherAdapter);
                mTeacherRv.setLayoutManager(new LinearLayoutManager(this));
                // This list uses a decoration of 1 where the subject list uses 10.
                mTeacherRv.addItemDecoration(new MyItemDecoration(1));
            }
        }
    }

    @Override
    public void onFailure(String data, int requestCode, int resultCode) {
        showEffective();
    }

    @Override
    public void onError(String msg, int requestCode) {

    }
}
