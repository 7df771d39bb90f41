/*
 * Plays one video, identified by the "id" intent extra, and hosts its comment list together with
 * like, collect, share and test actions. Every server call goes through OkGoUtil.post with a
 * request code. The reply comes back to onSuccessful or onError, where a switch on that code
 * decides how the JSON is applied. videoModel holds the last parsed reply, and the click handlers
 * read it and send nothing while it is still null. initEvents uses the adapter that initData
 * creates, so initData has to run first.
 */
package com.welsalix.ixh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.customview.CustomVideoView;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.VideoModel;
import com.welsalix.ixh.test.activity.TestActivity;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;
import com.welsalix.ixh.util.ToastUtil;
import com.welsalix.ixh.video.adapter.VideoLeaveAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BaseActivity implements OnNetResultListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, UMShareListener {
    private ImageView shareIv;
    private ImageView zanIv;
    private ImageView collectIv;
    private RecyclerView mLeaveRv;
    private TextView mLeaveMessageTv;
    private TextView mTestTv;
    private EditText mLeaveMessageEt;
    private VideoLeaveAdapter videoLeaveAdapter;
    private CustomVideoView videoPlayer;
    /**
     * Last parsed reply from api/video/play, replaced by every play, refresh and page reply; after
     * a collect or cancel succeeds, its coll_state is updated locally.
     */
    private VideoModel videoModel;
    /**
     * Comment paging offset sent as "order": 0 for the first page, raised by 10 for each
     * load-more, reset to 0 after a comment is posted, and lowered by 10 when a load-more fails.
     */
    private int offset = 0;
    /**
     * Request codes passed to OkGoUtil and returned in the callbacks; each one selects a branch of
     * onSuccessful, and CODE_PLAY_VIDEO_MORE also selects a branch of onError.
     */
    public static final int CODE_PLAY_VIDEO = 1001;
    public static final int CODE_LEAVE_MESSAGE = 1002;
    public static final int CODE_LEAVE_MESSAGE_SUCCESS = 1003;
    public static final int CODE_PLAY_VIDEO_MORE = 1004;
    public static final int CODE_ZAN = 1005;
    public static final int CODE_COLLECT = 1006;
    public static final int CODE_COLLECT_CANCEL = 1007;

    @Override
    public int setLayout() {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the
        // focused comment box stays visible and the player layout is not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initView() {
        shareIv = findViewById(R.id.iv_video_share);
        zanIv = findViewById(R.id.iv_video_zan);
        collectIv = findViewById(R.id.tv_video_star);
        mLeaveMessageTv = findViewById(R.id.tv_leave_message);
        mTestTv = findViewById(R.id.tv_test);
        videoPlayer = findViewById(R.id.video_player);
        mLeaveMessageEt = findViewById(R.id.et_leave_message);
        mLeaveRv = findViewById(R.id.rv_leave);

    }

    @Override
    protected void initEvents() {
        videoLeaveAdapter.setOnLoadMoreListener(this, mLeaveRv);
        zanIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        mLeaveMessageTv.setOnClickListener(this);
        mTestTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        videoPlayer.setUp("", JZVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        videoLeaveAdapter = new VideoLeaveAdapter(R.layout.item_leave);
        videoLeaveAdapter.bindToRecyclerView(mLeaveRv);
        mLeaveRv.setAdapter(videoLeaveAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empry_leave, null);
        videoLeaveAdapter.setEmptyView(emptyView);
        // These orientation settings are static on JZVideoPlayer and so apply to every player;
        // onPause sets the fullscreen one back to following the sensor.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The first request is tagged CODE_PLAY_VIDEO, so its reply sets up the player, the first
        // comment page and the like and collect icons.
        initVideoData(CODE_PLAY_VIDEO);
    }

    /**
     * One endpoint serves the first load, the refresh after posting a comment, and each further
     * comment page. Only the request code differs, and offset selects the page: 0 for the first
     * page, then 10 and 20 for the next two.
     */
    public void initVideoData(int code) {
        String id = getIntent().getStringExtra("id");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("id", id);
            jsonObject.put("order", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/video/play", code, jsonObject, this, this);
    }

    /**
     * Dispatches on the request code; hideProgress runs after every branch, and also for codes
     * that have no case.
     */
    @Override
    public void onSuccessful(String result, int code) {
        Gson gson = GsonSingle.getGson();
        switch (code) {
            case CODE_PLAY_VIDEO:
                videoModel = gson.fromJson(result, VideoModel.class);
                videoPlayer.setUp(videoModel.getData().getVideo_url(), JZVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");

                // A testState of 0 greys out the test entry and makes it unclickable, so taps on
                // it no longer reach onClick.
                if (videoModel.getData().getTestState() == 0) {
                    mTestTv.setTextColor(ContextCompat.getColor(this, R.color.color_text_gray));
                    mTestTv.setClickable(false);
                }
                videoLeaveAdapter.setNewData(videoModel.getData().getGbook());

                // The layout manager and the divider are set only here, on the first reply, and
                // refreshes and later pages reuse them.
                mLeaveRv.setLayoutManager(new LinearLayoutManager(this));
                mLeaveRv.addItemDecoration(new MyItemDecoration(1));
                // A state of 0 means not yet liked or collected and shows the default icon; any
                // other value shows the selected icon.
                zanIv.setImageResource(videoModel.getData().getSpot_state() == 0 ? R.mipmap.home_video_icon_zan_def : R.mipmap.home_video_icon_zan_sel);
                collectIv.setImageResource(videoModel.getData().getColl_state() == 0 ? R.mipmap.home_video_icon_collect_def : R.mipmap.home_video_icon_collect_sel);
                break;
            case CODE_LEAVE_MESSAGE:
                ToastUtil.showToast(this, "留言成功");
                // Goes back to the first page, because the refresh below replaces the whole list
                // instead of appending to it.
                offset = 0;
                initVideoData(CODE_LEAVE_MESSAGE_SUCCESS);
                break;
            case CODE_LEAVE_MESSAGE_SUCCESS:
                videoModel = gson.fromJson(result, VideoModel.class);
                videoLeaveAdapter.setNewData(videoModel.getData().getGbook());
                // The box is cleared only once the post is confirmed and the list is refreshed, so
                // a failed post keeps the typed text.
                mLeaveMessageEt.setText(null);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                videoLeaveAdapter.loadMoreComplete();
                break;
            case CODE_PLAY_VIDEO_MORE:
                videoModel = gson.fromJson(result, VideoModel.class);
                videoLeaveAdapter.addData(videoModel.getData().getGbook());
                // An empty page ends paging with loadMoreEnd, and any non-empty page leaves paging
                // open. For example, pages of 10, 4 and then 0 comments stop after the third
                // request.
                if (videoModel.getData().getGbook().size() == 0) {
                    videoLeaveAdapter.loadMoreEnd();
                } else {
                    videoLeaveAdapter.loadMoreComplete();
                }

                break;
            case CODE_ZAN:
                zanIv.setImageResource(R.mipmap.home_video_icon_zan_sel);
                break;
            case CODE_COLLECT:
                // Setting coll_state locally means the next tap on the star sends the opposite
                // request without reloading the video.
                videoModel.getData().setColl_state(1);
                collectIv.setImageResource(R.mipmap.home_video_icon_collect_sel);
                break;
            case CODE_COLLECT_CANCEL:
                videoModel.getData().setColl_state(0);
                collectIv.setImageResource(R.mipmap.home_video_icon_collect_def);
                break;
        }
        hideProgress();
    }

    @Override
    public void onFailure(String result, int code, int id) {
        showEffective();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground and restores the library-wide
        // orientation values changed in initData.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, for example to leave
        // fullscreen, and then the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void leaveMessage() {
        // The text is trimmed, so input that is only whitespace counts as empty. With content but
        // no loaded video, the method does nothing.
        String content = mLeaveMessageEt.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.showToast(this, "请输入留言内容");
        } else if (videoModel != null) {
            showNormalProgress(getString(R.string.loading));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", getSavedUserId());
                jsonObject.put("vid", videoModel.getData().getVid());
                jsonObject.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success arrives under CODE_LEAVE_MESSAGE, which then reloads the first comment page.
            OkGoUtil.getInstance().post("api/other/gbook", CODE_LEAVE_MESSAGE, jsonObject, this, this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves forward one page of 10 before the request, for example from 0 to 10; onError
        // undoes the step if the request fails.
        offset = offset + 10;
        initVideoData(CODE_PLAY_VIDEO_MORE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_share:
                // From API 23 the permissions are requested at runtime first; on older versions
                // they are granted at install, so the share dialog opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] PERMISSIONS_STORAGE = {
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CALL_PHONE",
                            "android.permission.READ_LOGS",
                            "android.permission.READ_PHONE_STATE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.SET_DEBUG_APP",
                            "android.permission.SYSTEM_ALERT_WINDOW",
                            "android.permission.GET_ACCOUNTS",
                            "android.permission.WRITE_APN_SETTINGS"
                    };
                    // Request code 0 is the value that onRequestPermissionsResult checks for.
                    int REQUEST_EXTERNAL_STORAGE = 0;

                    // sharing starts in onRequestPermissionsResult
                    ActivityCompat.requestPermissions(
                            this,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );
                } else {
                    share();
                }
                break;
            case R.id.iv_video_zan:
                // Only sends when the video is loaded and not yet liked. A second tap does nothing.
                if (videoModel != null && videoModel.getData().getSpot_state() == 0) {
                    showNormalProgress(getString(R.string.loading));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userid", getSavedUserId());
                        jsonObject.put("vid", videoModel.getData().getVid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkGoUtil.getInstance().post("api/other/up", CODE_ZAN, jsonObject, this, this);
                }

                break;
            case R.id.tv_leave_message:
                leaveMessage();

                break;
            case R.id.tv_test:
                if (videoModel == null) {
                    break;
                }
                // TestActivity receives the video id as "vid" and the mode string "test" as "tag".
                Intent intent = new Intent(this, TestActivity.class);
                intent.putExtra("tag", "test");
                intent.putExtra("vid", videoModel.getData().getVid());
                startActivity(intent);

                break;
            case R.id.tv_video_star:
                if (videoModel == null) {
                    break;
                }
                showNormalProgress(getString(R.string.loading));
                // coll_state 0 means not collected. The progress shown here is hidden in
                // onSuccessful or onError, or left to onFailure.
                if (videoModel != null && videoModel.getData().getColl_state() == 0) {
                    collect();
                } else {
                    cancelCollect();
                }
                break;
        }
    }

    /**
     * collect and cancelCollect send the same body, type 1 plus the video id, and differ only in
     * endpoint and request code; both read videoModel, which onClick has already checked.
     */
    private void collect() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("type", 1);
            jsonObject.put("id", videoModel.getData().getVid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/coll", CODE_COLLECT, jsonObject, this, this);
    }

    private void cancelCollect() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("type", 1);
            jsonObject.put("id", videoModel.getData().getVid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/remove_coll", CODE_COLLECT_CANCEL, jsonObject, this, this);
    }

    public void share() {
        if (videoModel == null) {
            return;
        }
        /*微信分享*/
        UMImage image = new UMImage(VideoDetailActivity.this, videoModel.getData().getVideo_img());
        // The shared item is a web link built from this video's id, with the cover image as
        // thumbnail, the video title, and the description taken from the "description" intent
        // extra.
        UMWeb web = new UMWeb("http://www.video-share.example/index.php/Home/Wxs/index?vid=" + videoModel.getData().getVid());
        web.setThumb(image);  //缩略图
        web.setTitle(videoModel.getData().getTitle());//标题
        web.setDescription(getIntent().getStringExtra("description"));//描述

        // Only WeChat chat and Moments are offered; results come back to this activity's
        // UMShareListener methods, which do nothing with them.
        new ShareAction(VideoDetailActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(VideoDetailActivity.this)
                .open();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only code 0, the share request, is handled, and share runs whatever the grant results
        // are.
        if (requestCode == 0) {
            share();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(String msg, int code) {
        hideProgress();
        // For a failed page at offset 20, the offset goes back to 10. loadMoreFail then lets the
        // user retry, and the retry raises the offset to 20 again.
        if (code == CODE_PLAY_VIDEO_MORE) {
            // The same page is asked for again on the next load-more.
            offset -= 10;
            videoLeaveAdapter.loadMoreFail();
        }
        ToastUtil.showToast(this, msg);
    }
}
