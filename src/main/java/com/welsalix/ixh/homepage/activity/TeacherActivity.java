/*
 * Shows a paged list of teachers, either hot teachers or the full teacher list depending on the
 * "tag" intent extra, and opens a teacher's detail screen on tap. initData picks the endpoint and
 * posts the first request with the shared page offset. Replies come back to onSuccessful, keyed by
 * request code: the first reply attaches the adapter to the RecyclerView, and later load-more
 * replies append rows. onLoadMoreRequested moves the offset forward and onError moves it back, so
 * a failed page is asked for again. initEvents uses the adapter that initData creates, so initData
 * has to run first.
 */
package com.welsalix.ixh.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.homepage.adapter.TeacherAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.TeacherModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherActivity extends BaseActivity implements OnNetResultListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title_bar)
    TextView mTitleTv;
    @BindView(R.id.rv_home_teacher)
    RecyclerView mTeacherRv;
    private TeacherAdapter teacherAdapter;
    /**
     * Request codes that route each reply: 1001 replaces the list with the first page, 1002
     * appends a further page.
     */
    public static final int CODE_HOME_TEACHER = 1001;
    public static final int CODE_HOME_TEACHER_MORE = 1002;
    private TeacherModel teacherModel;
    /**
     * Offset sent as "start" and never reset; it begins at the int default of 0, so the first
     * request asks for offset 0.
     */
    private int page;
    @Override
    protected void initEvents() {
        teacherAdapter.setOnItemClickListener(this);
        // Load-more is tied to mTeacherRv, and the adapter calls onLoadMoreRequested when the list
        // nears its end.
        teacherAdapter.setOnLoadMoreListener(this,mTeacherRv);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        teacherAdapter = new TeacherAdapter(R.layout.item_home_teacher);
        // Any tag other than "hot" or "more" sends no request and leaves the title unchanged.
        String tag = getIntent().getStringExtra("tag");
        switch (tag) {
            case "hot" :
                mTitleTv.setText("热门老师");
                initLabel("api/index/hot_teacher",CODE_HOME_TEACHER);
                break;
            case "more" :
                mTitleTv.setText("名师课");
                initLabel("api/teacher/teacher_list",CODE_HOME_TEACHER);
                break;
                default:
        }

    }

    /**
     * The code argument travels with the request and comes back in onSuccessful or onError, which
     * is how one handler tells a first page from an appended one.
     */
    private void initLabel(String url, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", page);
            // The userid key is added only when a saved id exists, so logged-out requests carry
            // just "start".
            if (getSavedUserId() != null) {
                jsonObject.put("userid", getSavedUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post(url, code, jsonObject,this,this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_teacher;
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        Gson gson = GsonSingle.getGson();
        switch (requestCode){
            case CODE_HOME_TEACHER:
                // The first page is kept in the field; the load-more branch below uses a local of
                // the same name instead.
                teacherModel = gson.fromJson(result,TeacherModel.class);
                teacherAdapter.setNewData(teacherModel.getData());
                // The adapter, layout manager and divider are set up only once the first page has
                // arrived.
                mTeacherRv.setAdapter(teacherAdapter);
                mTeacherRv.setLayoutManager(new LinearLayoutManager(this));
                mTeacherRv.addItemDecoration(new MyItemDecoration(1));
                break;
            case CODE_HOME_TEACHER_MORE:
                TeacherModel teacherModel = gson.fromJson(result,TeacherModel.class);
                teacherAdapter.addData(teacherModel.getData());
                // An empty page ends loading for good; otherwise loadMoreComplete lets the adapter
                // ask for the next page.
                if (teacherModel.getData().size()==0){
                    teacherAdapter.loadMoreEnd();
                }else {
                    teacherAdapter.loadMoreComplete();
                }
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode) {
        if (requestCode == CODE_HOME_TEACHER_MORE) {
            // The same page is asked for again on the next load-more.
            page -= 10;
            teacherAdapter.loadMoreFail();
        }
        // The error is shown as a toast for every request code, not just load-more.
        ToastUtil.showToast(this, error);
    }

    @Override
    public void onFailure(String msg, int requestCode, int code) {
        // Transport failures hide the progress indicator and hand over to BaseActivity's
        // showEffective.
        hideProgress();
        showEffective();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this,TeacherDeatilActivity.class);
        // The tapped row's tid is passed as the "id" extra, which the detail screen reads back as
        // its teacher id.
        intent.putExtra("id",teacherAdapter.getData().get(position).getTid());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // The offset advances by 10 per request, giving 0, 10, 20, and so on. It is never reset;
        // onError takes back the step of a failed request.
        page+=10;
        String tag = getIntent().getStringExtra("tag");
        switch (tag) {
            case "hot" :
                // The title is set again to the same text as in initData.
                mTitleTv.setText("热门老师");
                initLabel("api/index/hot_teacher",CODE_HOME_TEACHER_MORE);
                break;
            case "more" :
                mTitleTv.setText("名师课");
                initLabel("api/teacher/teacher_list",CODE_HOME_TEACHER_MORE);
                break;
            default:
        }

    }
}
