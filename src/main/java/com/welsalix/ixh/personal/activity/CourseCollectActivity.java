/*
 * Lists the courses the user has collected. initData sets the title, creates the adapter and posts
 * a request to api/person/coll with type "1" and the saved user id. onSuccessful parses the reply
 * with Gson into CourseCollectModel and either fills the RecyclerView or shows the empty
 * placeholder. courseModel keeps the parsed list so that onItemClick can map a tapped position to
 * a course. initView must run before initData, which uses the title view and the list.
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
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.CourseCollectModel;
import com.welsalix.ixh.personal.adapter.CourseCollectAdapter;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCollectActivity extends BaseActivity implements OnNetResultListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Tag echoed back as resultCode; onSuccessful handles only this value.
     */
    public static final int CODE_COLLECT_COURSE = 1001;
    private RecyclerView collectRv;
    private TextView mBackTv;
    private TextView mTitleTv;
    private CourseCollectAdapter courseAdapter;
    /**
     * The last parsed response. It stays null until the first successful reply, and onItemClick
     * reads from it.
     */
    private CourseCollectModel courseModel;
    /**
     * Placeholder shown instead of the list when no collected courses come back.
     */
    private RelativeLayout emptyView;

    @Override
    protected void initView() {
        collectRv = findViewById(R.id.rv_course_collect);
        mBackTv = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.tv_title_bar);
        emptyView = findViewById(R.id.rl_no_leave);
    }

    /**
     * courseAdapter is only created in initData, so initData must have run before this, or the call
     * throws NullPointerException.
     */
    @Override
    protected void initEvents() {
        courseAdapter.setOnItemClickListener(this);
        mBackTv.setOnClickListener((View v) -> finish());
    }

    @Override
    protected void initData() {
        mTitleTv.setText("课程收藏");
        // The adapter is created empty here and attached to the list only once data arrives.
        courseAdapter = new CourseCollectAdapter(R.layout.item_home_hot);

        collectRv.setLayoutManager(new LinearLayoutManager(this));

        JSONObject obj = new JSONObject();
        try {
            // The body carries type "1" and the user id; the reply is handled under
            // CODE_COLLECT_COURSE.
            obj.put("type", "1");
            obj.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/person/coll", CODE_COLLECT_COURSE, obj, this, this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_course_collect;
    }

    @Override
    public void onError(String error, int resultCode) {

    }

    @Override
    public void onFailure(String error, int resultCode, int id) {
        showEffective();
    }

    @Override
    public void onSuccessful(String result, int resultCode) {

        Gson gson = GsonSingle.getGson();

        switch (resultCode) {
            case CODE_COLLECT_COURSE:
                // Gson throws JsonSyntaxException if the reply text is not valid JSON.
                courseModel = gson.fromJson(result, CourseCollectModel.class);
                // Data counts as present only when the list is non-null and non-empty. For
                // example, a reply with data [] or with no data key shows emptyView and hides the
                // list.
                if (courseModel.getData() != null && courseModel.getData().size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    collectRv.setVisibility(View.VISIBLE);
                    courseAdapter.setNewData(courseModel.getData());
                    // The adapter is attached only in this branch, so after an empty result the
                    // list has no adapter.
                    collectRv.setAdapter(courseAdapter);
                    collectRv.setLayoutManager(new LinearLayoutManager(this));
                    collectRv.addItemDecoration(new MyItemDecoration(1));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    collectRv.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }


    /**
     * position indexes courseModel's list, the same list given to setNewData, so a tap maps to
     * the course shown. Its vid is passed as extra "id".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("id", courseModel.getData().get(position).getVid());
        startActivity(intent);
    }
}
