package com.welsalix.ixh.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;

/**
 * First onboarding step: the school level picked here becomes a base grade passed to
 * NoviceGradleActivity.
 */
public class NoviceEducationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mHighIv;
    private ImageView mMiddleIv;
    private ImageView mElementaryIv;
    @Override
    protected void initView() {
        mHighIv = findViewById(R.id.iv_high_school);
        mMiddleIv = findViewById(R.id.iv_middle_school);
        mElementaryIv = findViewById(R.id.iv_elementary_school);
    }

    @Override
    protected void initEvents() {
        mHighIv.setOnClickListener(this);
        mMiddleIv.setOnClickListener(this);
        mElementaryIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_novice_education;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, NoviceGradleActivity.class);
        // The grade is a base offset: elementary school has no case and keeps 0, middle school is
        // 6, high school is 9. NoviceGradleActivity adds the chosen year, e.g. middle school plus
        // year two gives 8.
        int grade = 0;
        switch (v.getId()){
            case R.id.iv_high_school:
                grade = 9;
                break;
            case R.id.iv_middle_school:
                grade = 6;
                break;
        }
        intent.putExtra("grade",grade);
        startActivity(intent);
    }
}
