/*
 * Security settings screen whose rows open other screens: password change in FindPwdActivity with
 * the tag "修改密码", ContactActivity, and MyWebActivity with the tag "contact". The exit row asks for
 * confirmation. On OK it clears the stored password, user id and token from the "ixuehui"
 * preferences, sets RESULT_OK and finishes.
 */
package com.welsalix.ixh.personal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.common.MyWebActivity;
import com.welsalix.ixh.register.FindPwdActivity;
import com.welsalix.ixh.util.SpUtil;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.rl_forget_pwd)
    RelativeLayout rlForgetPwd;
    @BindView(R.id.rl_contact_us)
    RelativeLayout rlContactUs;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        tvTitleBar.setText(getString(R.string.security_settings));
    }

    @Override
    protected void initView() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_setting;
    }




    @OnClick({R.id.back, R.id.rl_forget_pwd, R.id.rl_contact_us, R.id.rl_introduce, R.id.rl_exit})
    public void onViewClicked(View view) {
        // A new Intent is made on every click, but only the branches that open a screen fill it in
        // and use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_forget_pwd:
                intent.setClass(SettingActivity.this, FindPwdActivity.class);
                intent.putExtra("tag", "修改密码");
                startActivity(intent);
                break;
            case R.id.rl_contact_us:
                intent.setClass(SettingActivity.this, ContactActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_introduce:
                intent.putExtra("tag", "contact");
                intent.setClass(SettingActivity.this, MyWebActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确定要退出?");
                // Only the positive button clears the three stored keys; cancel just dismisses the
                // dialog and leaves them in place.
                builder.setPositiveButton("确定", (di, i) -> {
                    SpUtil.clearSingle("ixuehui", "user_pwd");
                    SpUtil.clearSingle("ixuehui", "user_id");
                    SpUtil.clearSingle("ixuehui", "token");
                    // The result is set before finish, so it is attached when the activity closes
                    // and reaches the caller.
                    setResult(RESULT_OK);
                    finish();
                }).setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                }).show();
                break;
            default:
                break;
        }
    }
}
