/*
 * Runs a multiple-choice quiz in one of two modes chosen by the launching intent's tag: "test"
 * loads an in-class test for a video into testModel, "error" loads the user's wrong-answer book
 * into flawModel, and nearly every later step branches on that same tag. initData calls initTest,
 * which builds both adapters and posts the request; onSuccessful parses the reply, shows the
 * question at index and attaches the matching adapter. Option taps store pickedAnswer, the next
 * button grades it, collects wrong exercise ids in exid and advances index. After the last
 * question uploadExid posts those ids, and its reply picks one of three result dialogs from
 * error_count and all_count.
 */
package com.welsalix.ixh.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.common.MyLinearLayoutManager;
import com.welsalix.ixh.customview.TestDialog;
import com.welsalix.ixh.customview.UnFinishDialog;
import com.welsalix.ixh.homepage.activity.HotActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.FlawModel;
import com.welsalix.ixh.model.TestModel;
import com.welsalix.ixh.test.adapter.TestListAdapter;
import com.welsalix.ixh.test.adapter.TestListErrorAdapter;
import com.welsalix.ixh.util.GlideManager;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;
import com.welsalix.ixh.video.activity.VideoDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

//随堂测试&错题本
public class TestActivity extends BaseActivity implements View.OnClickListener, OnNetResultListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request codes passed back to onSuccessful: CODE_ADD_ERROR for the wrong-id upload, CODE_TEST
     * for loading questions in either mode.
     */
    public static final int CODE_ADD_ERROR = 1002;
    public static final int CODE_TEST = 1001;

    private TextView mNextTv;

    private RecyclerView mTestRv;

    private TextView mTitleTv;
    private TextView mBackTv;

    /**
     * Reply in "test" mode; it is only assigned there, so it stays null in "error" mode.
     */
    private TestModel testModel;
    /**
     * Position of the question on screen, shared by both modes; starts at 0 and only grows, by one
     * per graded answer.
     */
    private int index = 0;
    private TestListAdapter testListAdapter;
    private String vid;
    private TestDialog resultDialog;
    /**
     * Title of the option tapped for the current question; reset to an empty string after each
     * graded tap of the next button.
     */
    private String pickedAnswer;
    /**
     * Number of wrong answers so far; compared with all_count in onSuccessful to choose the result
     * dialog.
     */
    private int error_count;
    /**
     * Wrong exercise ids, each added with a leading comma, e.g. ",5,9" after two misses; the first
     * comma is stripped before upload.
     */
    private String exid = "";
    private TextView questionTv;
    private TextView currentTv;
    /**
     * Reply in "error" mode, with the questions under getData().getExercises(); stays null in
     * "test" mode.
     */
    private FlawModel flawModel;
    private TestListErrorAdapter testListErrorAdapter;
    private int all_count;
    private TextView aboutTv;
    private ImageView mTestIv;
    /**
     * Last image URL shown or tapped; set per question and overwritten by option image taps.
     */
    private String bigImageUrl;
    private ImageView analyIv;

    @Override
    protected void initView() {
        mBackTv = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.tv_title_bar);
        mNextTv = findViewById(R.id.tv_test_next);
        mTestRv = findViewById(R.id.rv_test);
        mTestRv.setLayoutManager(new MyLinearLayoutManager(this));
        questionTv = findViewById(R.id.tv_test_question);
        currentTv = findViewById(R.id.tv_test_current);
        aboutTv = findViewById(R.id.tv_title_bar_right);
        mTestIv = findViewById(R.id.iv_test_img);
        analyIv = findViewById(R.id.iv_analysis);
    }

    @Override
    protected void initEvents() {
        mBackTv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        mTestIv.setOnClickListener(this);
        aboutTv.setOnClickListener(this);
        analyIv.setOnClickListener(this);

        // Both adapters are created in initTest, so these calls need initTest to have run before
        // initEvents.
        testListAdapter.setOnItemChildClickListener(this);
        testListErrorAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData() {
        aboutTv.setText("相关视频");
        // The tag selects the mode: "test" posts to the video test endpoint, while "error" also
        // shows the related-video link and analysis icon and posts to the personal error endpoint.
        String tag = getIntent().getStringExtra("tag");
        switch (tag) {
            case "test":
                mTitleTv.setText("随堂测试");
                initTest("api/video/test");
                break;
            case "error":
                aboutTv.setVisibility(View.VISIBLE);
                mTitleTv.setText("我的错题本");
                analyIv.setVisibility(View.VISIBLE);
                initTest("api/person/error");
                break;
        }
    }

    private void initTest(String url) {
        vid = getIntent().getStringExtra("vid");
        // Both adapters are built whichever mode runs, because initEvents registers the listener
        // on both; only one is later attached to the RecyclerView.
        testListAdapter = new TestListAdapter(R.layout.item_test);
        testListAdapter.setHasStableIds(true);
        testListErrorAdapter = new TestListErrorAdapter(R.layout.item_test);
        testListErrorAdapter.setHasStableIds(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", vid);
            jsonObject.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loader is hidden in onSuccessful after the first question is shown, or in onError.
        showNormalProgress(getString(R.string.loading));
        OkGoUtil.getInstance().post(url, CODE_TEST, jsonObject, this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                showUnfinishDialog();
                break;
            case R.id.tv_test_next:
                if (TextUtils.isEmpty(pickedAnswer) || pickedAnswer == null) {
                    ToastUtil.showToast(this, "请选择答案");
                } else {
                    String tag = getIntent().getStringExtra("tag");
                    switch (tag) {
                        case "test":
                            // Grades the pick against the current question's answer by exact
                            // string match; a miss appends that question's exid and counts it.
                            if (!TextUtils.equals(pickedAnswer, testModel.getData().get(index).getAnswer())) {
                                exid += "," + testModel.getData().get(index).getExid();
                                error_count += 1;
                            }
                            if (testModel.getData().size() == index + 1) {
                                // Trace: misses on ids 5 and 9 leave exid ",5,9", which becomes
                                // "5,9"; with no misses exid stays empty and "0" is sent instead.
                                if (TextUtils.isEmpty(exid)) {
                                    exid = "0";
                                } else {
                                    StringBuffer buffer = new StringBuffer(exid);
                                    exid = buffer.substring(1, buffer.length());
                                }
                                uploadExid(exid);
                                // Handed in: a further tap would count the last answer again.
                                mNextTv.setClickable(false);
                            } else {
                                index += 1;
                                showTestQuestion(index);
                            }
                            break;
                        case "error":
                            // Same grading in error mode, except the id comes from each exercise's
                            // getId() rather than getExid().
                            if (!TextUtils.equals(pickedAnswer, flawModel.getData().getExercises().get(index).getAnswer())) {
                                exid += "," + flawModel.getData().getExercises().get(index).getId();
                                error_count += 1;
                            }
                            if (flawModel.getData().getExercises().size() == index + 1) {
                                if (TextUtils.isEmpty(exid)) {
                                    exid = "0";
                                } else {
                                    StringBuffer buffer = new StringBuffer(exid);
                                    exid = buffer.substring(1, buffer.length());
                                }
                                uploadExid(exid);
                                // Handed in: a further tap would count the last answer again.
                                mNextTv.setClickable(false);
                            } else {
                                index += 1;
                                showErrorQuestion(index);
                            }
                            break;
                    }
                    // Clearing the pick forces a fresh option tap before the next question can be
                    // graded.
                    pickedAnswer = "";
                }
                break;
            case R.id.iv_test_img:
                // Nothing to open before the questions have arrived.
                if (testModel == null && flawModel == null) {
                    break;
                }
                transition(v);
                break;
            case R.id.tv_title_bar_right:
                // Opens the video detail for the vid this quiz was loaded with; the link is only
                // made visible in error mode by initData.
                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("id", vid);
                startActivity(intent);
                break;
            case R.id.iv_analysis:
                if (flawModel == null) {
                    break;
                }
                Intent intent1 = new Intent(this,AnalysisActivity.class);
                // Passes the id of the exercise on screen, so the analysis matches index at the
                // moment of the tap.
                intent1.putExtra("id",flawModel.getData().getExercises().get(index).getId());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    //上传错题id
    private void uploadExid(String exid) {
        // Sends userid, the comma-joined wrong ids (or "0") and vid; the reply arrives in
        // onSuccessful under CODE_ADD_ERROR.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId())
                    .put("exid", exid)
                    .put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/add_error", CODE_ADD_ERROR, jsonObject, this, this);
    }

    @Override
    public void onSuccessful(String response, int requestCode) {
        Gson gson = GsonSingle.getGson();
        switch (requestCode) {
            case CODE_TEST:
                String tag = getIntent().getStringExtra("tag");
                switch (tag) {
                    case "test":
                        // index is still 0 here, so the first question is shown; a one-question
                        // list gets the hand-in label straight away.
                        testModel = gson.fromJson(response, TestModel.class);
                        showTestQuestion(index);
                        mTestRv.setAdapter(testListAdapter);

                        if (testModel.getData().size() == index + 1) {
                            mNextTv.setText("交卷");
                        }
                        all_count = testModel.getData().size();
                        break;
                    case "error":
                        flawModel = gson.fromJson(response, FlawModel.class);
                        showErrorQuestion(index);
                        mTestRv.setAdapter(testListErrorAdapter);
                        if (flawModel.getData().getExercises().size() == index + 1) {
                            mNextTv.setText("交卷");
                        }
                        all_count = flawModel.getData().getExercises().size();
                        break;
                }
                hideProgress();
                break;
            case CODE_ADD_ERROR:
                // Dialog choice: no misses gives the success dialog, some misses the normal one,
                // all missed the sorry one; e.g. 1 wrong of 5 shows the normal dialog with 4/5
                // correct.
                if (error_count == 0) {
                    showSuccessDialog();
                } else if (error_count < all_count) {
                    showNormalDialog();
                } else {
                    if (error_count == all_count) {
                        showSorryDialog();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(String error, int requestCode) {
        // Hides the loader and shows the server's error text, whichever request failed.
        hideProgress();
        ToastUtil.showToast(this, error);
    }

    @Override
    public void onFailure(String e, int requestCode, int errorType) {
        showEffective();
    }

    //随堂测试设置界面数据
    private void showTestQuestion(int index) {
        // Question text and image are each hidden when empty, so a question can be text only,
        // image only or both.
        if (TextUtils.isEmpty(testModel.getData().get(index).getQuestion().getTxt())) {
            questionTv.setVisibility(View.GONE);
        } else {
            questionTv.setVisibility(View.VISIBLE);
            questionTv.setText(testModel.getData().get(index).getQuestion().getTxt());
        }
        // Counter is index plus one over the total, e.g. "2/5" followed by the question unit for
        // the second of five.
        currentTv.setText((index + 1) + "/" + testModel.getData().size() + "题");
        if (TextUtils.isEmpty(testModel.getData().get(index).getQuestion().getImg())) {
            mTestIv.setVisibility(View.GONE);
        } else {
            bigImageUrl = testModel.getData().get(index).getQuestion().getImg();
            GlideManager.getsInstance().loadImageToUrL(this, bigImageUrl, mTestIv);
            mTestIv.setVisibility(View.VISIBLE);
        }
        // Replaces the list with this question's options; their checked flags live in the model
        // and are set by onItemChildClick.
        testListAdapter.setNewData(testModel.getData().get(index).getOption());
        // The last question turns the next button into hand-in; it never reverts, since index
        // never decreases.
        if (testModel.getData().size() == (index + 1)) {
            mNextTv.setText("交卷");
        }
    }

    //错题本设置界面数据
    private void showErrorQuestion(int index) {
        // Mirror of showTestQuestion that reads flawModel's exercises and feeds
        // testListErrorAdapter.
        if (TextUtils.isEmpty(flawModel.getData().getExercises().get(index).getQuestion().getTxt())) {
            questionTv.setVisibility(View.GONE);
        } else {
            questionTv.setVisibility(View.VISIBLE);
            questionTv.setText(flawModel.getData().getExercises().get(index).getQuestion().getTxt());
        }
        currentTv.setText((index + 1) + "/" + flawModel.getData().getExercises().size() + "题");
        if (TextUtils.isEmpty(flawModel.getData().getExercises().get(index).getQuestion().getImg())) {
            mTestIv.setVisibility(View.GONE);
        } else {
            mTestIv.setVisibility(View.VISIBLE);
            bigImageUrl = flawModel.getData().getExercises().get(index).getQuestion().getImg();
            GlideManager.getsInstance().loadImageToUrL(this, bigImageUrl, mTestIv);
        }
        testListErrorAdapter.setNewData(flawModel.getData().getExercises().get(index).getOption());
        if (flawModel.getData().getExercises().size() == (index + 1)) {
            mNextTv.setText("交卷");
        }
    }

    //结果弹窗
    private void showSorryDialog() {
        // Score line counts correct answers as all_count minus error_count, e.g. "0/3" when all
        // three were missed.
        String str = "答对：" + (all_count - error_count) + "/" + all_count + "题";
        // Confirming in test mode opens HotActivity with tag "error" and leaves this activity
        // open; in error mode it returns RESULT_OK with that intent to the caller and finishes.
        resultDialog = new TestDialog(this, R.mipmap.login_popover_falied1, "很遗憾", str, R.style.Dialog, view -> {
            resultDialog.dismiss();
            Intent intent = new Intent(this, HotActivity.class);
            switch (getIntent().getStringExtra("tag")) {
                case "test":
                    intent.putExtra("tag", "error");
                    startActivity(intent);
                    break;
                case "error":
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        });
        resultDialog.show();
    }

    private void showNormalDialog() {
        // Same flow as showSorryDialog with the congratulation image and title, used when some but
        // not all answers were wrong.
        String str = "答对：" + (all_count - error_count) + "/" + all_count + "题";
        resultDialog = new TestDialog(this, R.mipmap.login_popover_congratulations1, "恭喜你", str, R.style.Dialog, view -> {
            resultDialog.dismiss();
            Intent intent = new Intent(this, HotActivity.class);
            switch (getIntent().getStringExtra("tag")) {
                case "test":
                    intent.putExtra("tag", "error");
                    startActivity(intent);
                    break;
                case "error":
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        });
        resultDialog.show();
    }

    private void showSuccessDialog() {
        // Shown when nothing was missed; unlike the other two dialogs it sets RESULT_OK and
        // finishes in both modes.
        String str = "答对：" + (all_count - error_count) + "题/" + all_count + "题";
        TestDialog testDialog = new TestDialog(this, R.mipmap.login_popover_congratulations1, "太棒啦", str, R.style.Dialog, view -> {
            Intent intent = new Intent(this, HotActivity.class);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        testDialog.show();
    }

    //离开弹窗
    private void showUnfinishDialog() {
        // Both the back view and the system back button go through this dialog; only its confirm
        // action finishes.
        UnFinishDialog unFinishDialog = new UnFinishDialog(this, R.style.Dialog, view -> finish());
        unFinishDialog.show();
    }

    @Override
    public void onBackPressed() {
        showUnfinishDialog();
    }

    //大图过渡动画
    private void transition(View view) {
        Intent mIntent = new Intent(this, BigImageActivity.class);
        // Reads the current question's image from whichever model the tag selects; the tap handler
        // has already checked that a model exists.
        switch (getIntent().getStringExtra("tag")) {
            case "test":
                mIntent.putExtra("img_url", testModel.getData().get(index).getQuestion().getImg());
                break;
            case "error":
                mIntent.putExtra("img_url", flawModel.getData().getExercises().get(index).getQuestion().getImg());
                break;
        }
        // Scene transitions need Lollipop; earlier versions just start the viewer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startActivity(mIntent);
        } else {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, getString(R.string.anim_photo));
            startActivity(mIntent, options.toBundle());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cb_test:
                // The adapter instance tells the modes apart: the tapped option's title becomes
                // pickedAnswer, and all options are unchecked before the tapped one is checked, so
                // at most one stays checked per question.
                if (adapter == testListAdapter) {
                    pickedAnswer = testModel.getData().get(index).getOption().get(position).getTitle();
                    for (TestModel.DataBean.OptionBean bean : testModel.getData().get(index).getOption()) {
                        bean.setChecked(false);
                    }
                    testModel.getData().get(index).getOption().get(position).setChecked(true);
                    testListAdapter.notifyDataSetChanged();

                } else if (adapter == testListErrorAdapter) {
                    pickedAnswer = flawModel.getData().getExercises().get(index).getOption().get(position).getTitle();
                    for (FlawModel.DataBean.ExercisesBean.OptionBean bean : flawModel.getData().getExercises().get(index).getOption()) {
                        bean.setChecked(false);
                    }
                    flawModel.getData().getExercises().get(index).getOption().get(position).setChecked(true);
                    testListErrorAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_test:
                // An option's own image opens in the viewer with the tapped view as shared
                // element; bigImageUrl is overwritten with that option's URL.
                Intent intent = new Intent(this, BigImageActivity.class);
                switch (getIntent().getStringExtra("tag")) {
                    case "test":
                        bigImageUrl = testModel.getData().get(index).getOption().get(position).getImg();
                        break;
                    case "error":
                        bigImageUrl = flawModel.getData().getExercises().get(index).getOption().get(position).getImg();
                        break;
                }
                intent.putExtra("img_url", bigImageUrl);
                startActivity(intent, ActivityOptionsCompat.
                        makeSceneTransitionAnimation(this, view, getString(R.string.anim_photo)).toBundle());
                break;
            default:
                break;
        }
    }
}
