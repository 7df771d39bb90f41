/*
 * Shows the written and pictured explanation for one exercise. initData reads the exercise id from
 * the launching intent and posts it with the saved user id to the analysis endpoint. onSuccessful
 * parses the reply into analysisModel and fills the text and image views. The picture's click path
 * reads the image URL from analysisModel to open BigImageActivity with a shared-element
 * transition, so it only works once a reply has been parsed; the back view just finishes.
 */
package com.welsalix.ixh.test.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.AnalysisModel;
import com.welsalix.ixh.util.GlideManager;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisActivity extends BaseActivity implements OnNetResultListener, View.OnClickListener {
    /**
     * Request code handed to OkGoUtil and passed back to onSuccessful, which switches on it to
     * recognise the analysis reply.
     */
    public static final int CODE_ANALYSIS = 1001;

    private TextView titleTv;
    private TextView backTv;
    private TextView subjectTv;
    /**
     * Parsed analysis reply; stays null until onSuccessful runs, which is why transition checks it
     * first.
     */
    private AnalysisModel analysisModel;
    private ImageView picIv;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title_bar);
        subjectTv = findViewById(R.id.tv_analysis_subject);
        picIv = findViewById(R.id.iv_analysis_pic);
        backTv = findViewById(R.id.back);
    }

    @Override
    protected void initEvents() {
        backTv.setOnClickListener(this);
        picIv.setOnClickListener(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_analysis;
    }

    @Override
    protected void initData() {
        titleTv.setText("解析");
        String id = getIntent().getStringExtra("id");
        initAnalysis(id);
    }

    /**
     * Builds the body {userid, id}; a JSONException from put is only printed, so the post still
     * goes out with whatever fields were added.
     */
    private void initAnalysis(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/analysis", CODE_ANALYSIS, jsonObject, this, this);
    }

    @Override
    public void onSuccessful(String response, int requestCode) {
        Gson gson = GsonSingle.getGson();
        switch (requestCode) {
            case CODE_ANALYSIS:
                analysisModel = gson.fromJson(response, AnalysisModel.class);

                // Three cases: both text and image empty shows a no-analysis toast, an empty image
                // alone hides the picture, otherwise the image URL is loaded into picIv. The text
                // is set afterwards in every case, so an empty text just clears the subject view.
                if (analysisModel.getData().getText().isEmpty()&&analysisModel.getData().getImg().isEmpty()) {
                    ToastUtil.showToast(this,"此题暂无解析");
                } else if(analysisModel.getData().getImg().isEmpty()){
                    picIv.setVisibility(View.GONE);
                }else {
                    GlideManager.getsInstance().loadImageToUrL(this, analysisModel.getData().getImg(), picIv);
                }
                subjectTv.setText(analysisModel.getData().getText());
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode) {

    }

    @Override
    public void onFailure(String e, int requestCode, int errorType) {
        showEffective();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_analysis_pic:
                transition(picIv);
                break;
        }
    }

    private void transition(View view) {
        // Nothing to open before the analysis has arrived.
        if (analysisModel == null) {
            return;
        }
        Intent mIntent = new Intent(this, BigImageActivity.class);

        // BigImageActivity reads this same img_url key.
        mIntent.putExtra("img_url", analysisModel.getData().getImg());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startActivity(mIntent);
        } else {
            // On Lollipop and later the tapped view is paired by the anim_photo transition name so
            // the picture animates into the viewer; older versions start it without options.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, getString(R.string.anim_photo));
            startActivity(mIntent, options.toBundle());
        }
    }
}
