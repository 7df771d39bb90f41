/*
 * Shows one subject or activity. A WebView header displays its page, and below it comes a list of
 * its videos, each opening a course screen. The collect button toggles the subject's saved state.
 * One request to the content endpoint fills subjectDetailModel, which sets the title, the page
 * URL, the video list and the collect label. After a collect or cancel succeeds, the subject is
 * requested again, so coll_state in the model matches the server before the next tap.
 */
package com.welsalix.ixh.homepage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.adapter.SubjectDetailAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.SubjectDetailModel;
import com.welsalix.ixh.util.GsonSingle;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetailActivity extends BaseActivity implements OnNetResultListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.back)
    TextView mBackTv;
    /**
     * URL from the last subject response, loaded into the header WebView.
     */
    String webUrl;
    private WebView mWebView;
    @BindView(R.id.tv_title_bar_right)
    TextView mRightTv;

    private SubjectDetailAdapter subjectDetailAdapter;
    private SubjectDetailModel subjectDetailModel;
    /**
     * Inflated with no parent and added to the adapter as its header, so the web page scrolls
     * together with the video list.
     */
    private View headView;
    /**
     * "special" for the "hot" tag and "activity" for the "activity" tag. It is sent to the server
     * as "cate".
     */
    private String category;
    /**
     * The three request codes let onSuccessful tell a content load apart from a collect or a
     * cancel.
     */
    public static final int CODE_SUBJECT = 1001;

    public static final int CODE_COLLECTION = 1002;
    public static final int CODE_COLLECT_CANCEL = 1003;


    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.rv_subject_detail)
    RecyclerView rvSubjectDetail;

    @Override
    protected void initView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_subject_detail, null);
        // The WebView belongs to the header layout, not the activity layout, so it is looked up
        // through headView.
        mWebView = headView.findViewById(R.id.web_subject_detail);
    }

    @Override
    protected void initEvents() {
        mRightTv.setOnClickListener(this);
        subjectDetailAdapter.setOnItemClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {

        // initweb must run after initView has found mWebView.
        initweb();
        subjectDetailAdapter = new SubjectDetailAdapter(R.layout.item_home_hot);
        subjectDetailAdapter.addHeaderView(headView);
        String type = getIntent().getStringExtra("tag");
        switch (type) {
            case "hot":
                category = "special";
                // Only the "hot" tag shows the collect button.
                mRightTv.setVisibility(View.VISIBLE);
                break;
            case "activity":
                category = "activity";
                // For an activity, the WebView fills the parent instead of its layout size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mWebView.setLayoutParams(params);
                break;
            default:
                break;
        }
        // Runs after the switch because category is sent as "cate".
        initSubject();
    }

    private void initSubject() {
        JSONObject jsonObject = new JSONObject();
        // The subject id comes from the "id" extra set by the screen that opened this one.
        String subjectId = getIntent().getStringExtra("id");
        try {
            jsonObject.put("id", subjectId);
            jsonObject.put("cate", category);
            jsonObject.put("userid", getSavedUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/special/content", CODE_SUBJECT, jsonObject, this, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initweb() {
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page loads no HTTP resources, which the network could alter.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);

        // Network images are allowed, and with wide viewport and overview mode the page is zoomed
        // out to fit the screen width.
        webSettings.setBlockNetworkImage(false);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        //是否可缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);//是否可缩放
        webSettings.setDisplayZoomControls(false);//缩放按钮是否显示

        // The cache is never used, so every load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置WebView能够调转页面
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView. Returning true stops the system from
                // passing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        Gson singleInstanceGson = GsonSingle.getGson();
        switch (requestCode) {
            case CODE_SUBJECT:
                subjectDetailModel = singleInstanceGson.fromJson(result, SubjectDetailModel.class);
                // coll_state 0 means not collected. Any other value shows the collected label.
                if (subjectDetailModel.getData().getColl_state() == 0) {
                    mRightTv.setText("收藏");
                } else {
                    mRightTv.setText("已收藏");
                }
                tvTitleBar.setText(subjectDetailModel.getData().getTitle());
                webUrl = subjectDetailModel.getData().getUrl();
                mWebView.loadUrl(webUrl);
                // The adapter is attached only after the first response, together with its video
                // list.
                subjectDetailAdapter.setNewData(subjectDetailModel.getData().getVideo());
                rvSubjectDetail.setAdapter(subjectDetailAdapter);
                rvSubjectDetail.setLayoutManager(new LinearLayoutManager(this));
                break;
            //收藏
            case CODE_COLLECTION:
                // The label is changed at once, and initSubject then reloads the model so the next
                // tap reads the new coll_state.
                mRightTv.setText("已收藏");
                initSubject();
                break;
            //取消收藏
            case CODE_COLLECT_CANCEL:
                mRightTv.setText("收藏");
                initSubject();
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_subject_detail;
    }

    @Override
    public void onError(String result, int requestCode) {

    }

    @Override
    public void onFailure(String result, int requestCode, int state) {
        showEffective();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        // The position indexes the video list of the current subjectDetailModel.
        intent.putExtra("id", subjectDetailModel.getData().getVideo().get(position).getVid());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView's history. Only when it has no earlier page does
        // the activity handle back and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView, which is held only by this activity's header view.
        mWebView.destroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_bar_right:
                // Uses coll_state from the last subject response; before one has arrived the tap
                // does nothing.
                if (subjectDetailModel == null) {
                    break;
                }
                if (subjectDetailModel.getData().getColl_state() == 0) {
                    collect();
                } else {
                    cancelCollect();
                }
                break;

        }
    }


    /**
     * Posts type "3" with the subject's spid. The spid comes from the loaded model, so it is only
     * called once a subject response exists.
     */
    private void collect() {
        JSONObject jsonObject = new JSONObject();
        try {
            //专题收藏 type类型为3
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("type", "3");
            jsonObject.put("id", subjectDetailModel.getData().getSpid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/coll", CODE_COLLECTION, jsonObject, this, this);
    }

    /**
     * Same body as collect, but sent to the remove endpoint under CODE_COLLECT_CANCEL.
     */
    private void cancelCollect() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("type", 3);
            jsonObject.put("id", subjectDetailModel.getData().getSpid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/remove_coll", CODE_COLLECT_CANCEL, jsonObject, this, this);
    }

}
