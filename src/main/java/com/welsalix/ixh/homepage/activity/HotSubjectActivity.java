/*
 * Shows a list of subjects, or of activities, with an optional large featured item above it, and
 * opens the detail screen for whichever one is tapped. The "tag" extra picks the title and
 * endpoint, and the same tag is passed on to SubjectDetailActivity. One POST fills
 * hotSubjectModel. onSuccessful then lays out the header and the list from it, and the click
 * handlers read the same model to find the id to open.
 */
package com.welsalix.ixh.homepage.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.homepage.adapter.HotSubjectAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.HotSubjectModel;
import com.welsalix.ixh.util.GlideManager;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSubjectActivity extends BaseActivity implements OnNetResultListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Request code passed to OkGoUtil and matched in onSuccessful to route the subject-list
     * response.
     */
    public static final int CODE_HOT_SUBJECT = 1001;

    private HotSubjectAdapter hotSubjectAdapter;
    private HotSubjectModel hotSubjectModel;
    RecyclerView mSubjectRv;
    ImageView bigIv;
    /**
     * List index of the last tapped row, set by onItemClick and read by look_detail.
     */
    private int position = 0;
    TextView mTitleTv;
    private CardView cardView;
    TextView mBackTv;

    @Override
    protected void initView() {
        mSubjectRv = findViewById(R.id.rv_subject);
        mTitleTv = findViewById(R.id.tv_title_bar);
        bigIv = findViewById(R.id.iv_subject_big);
        mBackTv = findViewById(R.id.back);
        cardView = findViewById(R.id.card_hot_subject);
    }

    @Override
    protected void initEvents() {
        // Relies on hotSubjectAdapter already existing, since initData is where it is created.
        hotSubjectAdapter.setOnLoadMoreListener(this, mSubjectRv);
        hotSubjectAdapter.setOnItemClickListener(this);
        mBackTv.setOnClickListener(this);
        bigIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        hotSubjectAdapter = new HotSubjectAdapter(R.layout.item_subject);
        // "hot" and "activity" each set a title and an endpoint; any other tag sets neither and
        // sends no request.
        String type = getIntent().getStringExtra("tag");
        switch (type) {
            case "hot":
                mTitleTv.setText(R.string.subject);
                initlabel("api/index/hot_spe", 0);
                break;
            case "activity":
                mTitleTv.setText(R.string.shaky);
                initlabel("api/index/activity", 0);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the body {order, userid} and posts it to the given endpoint under CODE_HOT_SUBJECT,
     * with this activity as both context and result listener. Both current callers pass order 0,
     * so only the first page is requested.
     */
    public void initlabel(String url, int order) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order", order);
            jsonObject.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post(url, CODE_HOT_SUBJECT, jsonObject, this, this);
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        Gson singleInstanceGson = GsonSingle.getGson();
        switch (requestCode) {
            case CODE_HOT_SUBJECT:
                hotSubjectModel = singleInstanceGson.fromJson(result, HotSubjectModel.class);
                //大图
                if (hotSubjectModel.getData().getBig() == null) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mSubjectRv.getLayoutParams();
                    params.topToBottom = R.id.title_hot_subject;
                    mSubjectRv.setLayoutParams(params);
                    cardView.setVisibility(View.GONE);
                } else {

                    // The featured item's thumbnail is loaded from its URL into bigIv, which opens
                    // it when tapped.
                    GlideManager.getsInstance().loadImageToUrL(this, hotSubjectModel.getData().getBig().getThumb(), bigIv);
                }
                hotSubjectAdapter.setNewData(hotSubjectModel.getData().getList());
                mSubjectRv.setAdapter(hotSubjectAdapter);
                mSubjectRv.setLayoutManager(new LinearLayoutManager(this));
                mSubjectRv.addItemDecoration(new MyItemDecoration(1));
                // A first page of 10 items or fewer is taken as the whole set. For example, 8 rows
                // call loadMoreEnd, so no further load is offered.
                if (hotSubjectModel.getData().getList().size() <= 10) {
                    hotSubjectAdapter.loadMoreEnd();
                }
                break;
        }
    }

    @Override
    public void onFailure(String result, int requestCode, int state) {
        showEffective();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onError(String result, int requestCode) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.position = position;
        look_detail(false);
    }

    /**
     * isBig picks the id source. True uses the featured item's spid, and false uses the list row
     * at the stored position. The "tag" is forwarded so the detail screen picks the matching
     * category. Until a response has arrived the model is null, and a toast is shown instead.
     */
    private void look_detail(boolean isBig) {
        if (hotSubjectModel != null) {
            Intent intent = new Intent(this, SubjectDetailActivity.class);
            intent.putExtra("tag", getIntent().getStringExtra("tag"));
            intent.putExtra("id", isBig ? hotSubjectModel.getData().getBig().getSpid() : hotSubjectModel.getData().getList().get(position).getSpid());
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "获取专题失败");
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_hot_subject;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // A tap on the big image opens the featured subject instead of a list row.
            case R.id.iv_subject_big:
                look_detail(true);
                break;
            default:
                break;
        }
    }
}
