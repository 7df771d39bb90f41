/*
 * Handles a login that is no longer valid. On creation it clears the saved password, user ID and
 * token from the "ixuehui" preferences, then shows a dialog that cannot be cancelled. Confirming
 * opens LoginActivity with tag "effective", and cancelling opens MainActivity; both buttons finish
 * this activity.
 */
package com.welsalix.ixh.base;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.welsalix.ixh.MainActivity;
import com.welsalix.ixh.R;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.util.SpUtil;

public class DialogActivity extends BaseActivity {

    private AlertDialog.Builder builder;

    @Override
    public int setLayout() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
            builder = new AlertDialog.Builder(this);
            // Removes the user_id key that both base classes' getSavedUserId read from the
            // "ixuehui" file.
            SpUtil.clearSingle("ixuehui", "user_pwd");
            SpUtil.clearSingle("ixuehui", "user_id");
            SpUtil.clearSingle("ixuehui", "token");
            // setCancelable(false) stops back or outside touches from closing the dialog, so one
            // of the two buttons always decides where the user goes next.
            builder.setTitle("登录失效").setMessage("该账号已在其他设备登录,请重新登录")
                    .setPositiveButton("确定", (dialog, which) -> {
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.putExtra("tag", "effective");
                                startActivity(intent);
                                dialog.dismiss();
                                finish();

                            }
                    ).setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        // The keys were already cleared, so getSavedUserId returns null in the
                        // MainActivity reached this way.
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }).setCancelable(false).show();
    }
}
