/*
 * Lets a new user pick a school year, adds it to the base grade from the grade extra, and posts
 * the sum to the server before opening the name and avatar screen. initData reads the base and
 * hides the three upper years for middle and high school. onClick rebuilds the total and calls
 * updateGrade. The server's reply comes back through onSuccessful under CODE_CHANGE_GRADE.
 */
package com.welsalix.ixh.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NoviceGradleActivity extends BaseActivity implements View.OnClickListener, OnNetResultListener {

    private ImageView mGradeOneIv;
    private ImageView mGradeTwoIv;
    private ImageView mGradeThreeIv;
    private ImageView mGradeFourIv;
    private ImageView mGradeFiveIv;
    private ImageView mGradeSixIv;
    private int grade;
    /**
     * Request code passed to post and compared in onSuccessful, so only the grade update reply
     * opens the next screen.
     */
    public static final int CODE_CHANGE_GRADE = 0x3e9;

    @Override
    protected void initView() {
        mGradeOneIv = findViewById(R.id.iv_grade_one);
        mGradeTwoIv = findViewById(R.id.iv_grade_two);
        mGradeThreeIv = findViewById(R.id.iv_grade_three);
        mGradeFourIv = findViewById(R.id.iv_grade_four);
        mGradeFiveIv = findViewById(R.id.iv_grade_five);
        mGradeSixIv = findViewById(R.id.iv_grade_six);
    }

    @Override
    protected void initEvents() {
        mGradeOneIv.setOnClickListener(this);
        mGradeTwoIv.setOnClickListener(this);
        mGradeThreeIv.setOnClickListener(this);
        mGradeFourIv.setOnClickListener(this);
        mGradeFiveIv.setOnClickListener(this);
        mGradeSixIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        grade = getIntent().getIntExtra("grade", 0);
        // A base of 6 or more means middle or high school, which have only three years, so years
        // four to six are hidden.
        if (grade >= 6) {
            mGradeFourIv.setVisibility(View.GONE);
            mGradeFiveIv.setVisibility(View.GONE);
            mGradeSixIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_novice_gradle;
    }

    @Override
    public void onClick(View v) {
        // Every tap starts from the base grade, so a year picked after Back replaces the earlier
        // pick.
        grade = getIntent().getIntExtra("grade", 0);
        switch (v.getId()) {
            case R.id.iv_grade_one:
                grade += 1;
                break;
            case R.id.iv_grade_two:
                grade += 2;
                break;
            case R.id.iv_grade_three:
                grade += 3;
                break;
            case R.id.iv_grade_four:
                grade += 4;
                break;
            case R.id.iv_grade_five:
                grade += 5;
                break;
            case R.id.iv_grade_six:
                grade += 6;
                break;
        }
        // This progress is hidden only on a CODE_CHANGE_GRADE success; onFailure calls
        // showEffective and onError does nothing.
        showNormalProgress(getString(R.string.loading));
        updateGrade(grade);
    }

    /**
     * Builds a JSON body of the saved user id and the summed grade, e.g. high school year two
     * sends grade 11. If put throws a JSONException, the request is not sent.
     */
    private void updateGrade(int grade) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("grade", grade);

            OkGoUtil.getInstance().post("api/other/person", CODE_CHANGE_GRADE, jsonObject, this, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccessful(String result, int code) {
        if (code == CODE_CHANGE_GRADE) {
            hideProgress();
            // This activity is not finished, so Back from the name screen returns here and the
            // user can pick a year again.
            startActivity(new Intent(this, NoviceNameActivity.class));
        }
    }

    @Override
    public void onFailure(String data, int code, int errorCode) {
        showEffective();
    }

    @Override
    public void onError(String data, int code) {

    }
}
