/*
 * Shows a paged list chosen by the "tag" extra. Each page is loaded by posting start and the user
 * id to the URL picked for that tag. initData sets the title and URL, binds the adapter and loads
 * page one. Reaching the end of the list calls onLoadMoreRequested, which moves start and fetches
 * the next page. onSuccessful replaces or appends rows depending on the request code. The start
 * offset is shared by the request, success and error paths.
 */
package com.welsalix.ixh.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.config.ProtocolConst;
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.adapter.HotAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.HomeHotModel;
import com.welsalix.ixh.test.activity.TestActivity;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course list for the "tag" extra: "everyday" (good courses), "hot" (more hot courses) or "error"
 * (the wrong-answer book, whose rows open TestActivity to redo a course's wrong questions).
 * Pages hold 10 items; "start" is the offset.
 */
public class HotActivity extends BaseActivity implements OnNetResultListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request codes passed through OkGoUtil and returned to the callbacks, where they tell a
     * first-page reply from a next-page reply. CODE_REDO instead belongs to
     * startActivityForResult.
     */
    public static final int CODE_HOT = 1001;
    public static final int CODE_HOT_MORE = 1002;
    public static final int CODE_REDO = 101;

    private TextView mBackTv;
    private TextView mTitleTv;
    private RecyclerView mHotRv;
    private RelativeLayout emptyView;
    private HotAdapter hotAdapter;
    private String tag;
    private String url;
    /**
     * Item offset of the page being requested. It moves by 10 per page and goes back to 0 for page
     * one.
     */
    private int start;

    @Override
    public int setLayout() {
        return R.layout.activity_hot;
    }

    @Override
    protected void initView() {
        mBackTv = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.tv_title_bar);
        mHotRv = findViewById(R.id.rv_hot);
        emptyView = findViewById(R.id.rl_no_leave);
    }

    @Override
    protected void initData() {
        tag = getIntent().getStringExtra("tag");
        // The extra must be present and be one of these three values. Any other value leaves the
        // title and url unset.
        switch (tag) {
            case "everyday":
                mTitleTv.setText("每日一课");
                url = ProtocolConst.URL_GOOD_COURSE;
                break;
            case "hot":
                mTitleTv.setText("热门课程");
                url = ProtocolConst.URL_HOME_HOT_MORE;
                break;
            case "error":
                mTitleTv.setText("我的错题本");
                url = ProtocolConst.URL_ERROR_LIST;
                break;
        }
        hotAdapter = new HotAdapter(R.layout.item_home_hot);
        mHotRv.setLayoutManager(new LinearLayoutManager(this));
        mHotRv.addItemDecoration(new MyItemDecoration(1));
        // Binds first, since disableLoadMoreIfNotFullPage works on the RecyclerView the adapter is
        // bound to.
        hotAdapter.bindToRecyclerView(mHotRv);
        hotAdapter.disableLoadMoreIfNotFullPage();
        initList(CODE_HOT);
    }

    @Override
    protected void initEvents() {
        mBackTv.setOnClickListener(v -> finish());
        hotAdapter.setOnItemClickListener(this);
        // The RecyclerView passed here is the list whose end triggers onLoadMoreRequested.
        hotAdapter.setOnLoadMoreListener(this, mHotRv);
    }

    /**
     * CODE_HOT loads the first page again, CODE_HOT_MORE the next one.
     */
    private void initList(int code) {
        if (code == CODE_HOT) {
            // Page one always restarts from offset 0, including the reload after a finished redo.
            start = 0;
            showNormalProgress(getString(R.string.loading));
        }
        JSONObject object = new JSONObject();
        try {
            object.put("start", start);
            object.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post(url, code, object, this, this);
    }

    @Override
    public void onSuccessful(String json, int code) {
        hideProgress();
        HomeHotModel model = GsonSingle.getGson().fromJson(json, HomeHotModel.class);
        // A null data list counts the same as an empty one.
        boolean empty = model.getData() == null || model.getData().size() == 0;
        switch (code) {
            case CODE_HOT:
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                mHotRv.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty) {
                    hotAdapter.setNewData(model.getData());
                    // Fewer than 10 rows means no later page exists. For example, 7 rows end
                    // load-more at once. Exactly 10 keeps it on until a next page comes back
                    // empty.
                    if (model.getData().size() < 10) {
                        hotAdapter.loadMoreEnd();
                    }
                }
                break;
            case CODE_HOT_MORE:
                if (empty) {
                    hotAdapter.loadMoreEnd();
                } else {
                    hotAdapter.addData(model.getData());
                    hotAdapter.loadMoreComplete();
                }
                break;
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideProgress();
        // Only a failed next page rolls the offset back. A failed first page leaves start at 0.
        if (code == CODE_HOT_MORE) {
            // The same page is asked for again on the next load-more.
            start -= 10;
            hotAdapter.loadMoreFail();
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onFailure(String msg, int code, int status) {
        showEffective();
    }

    @Override
    public void onLoadMoreRequested() {
        // The offset moves before the request. For example, after page one start goes from 0 to
        // 10. If that request fails, onError puts it back to 0, and the next load-more asks for 10
        // again.
        start += 10;
        initList(CODE_HOT_MORE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data, which holds every loaded page in order.
        String vid = hotAdapter.getData().get(position).getVid();
        if ("error".equals(tag)) {
            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtra("tag", "error");
            intent.putExtra("vid", vid);
            startActivityForResult(intent, CODE_REDO);
        } else {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("id", vid);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished redo may have cleared questions, so the list is loaded again.
        if (requestCode == CODE_REDO && resultCode == Activity.RESULT_OK) {
            // CODE_HOT resets start to 0 and replaces the rows instead of appending them.
            initList(CODE_HOT);
        }
    }
}
