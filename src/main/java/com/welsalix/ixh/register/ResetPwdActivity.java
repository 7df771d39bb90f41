/*
 * Collects a new password twice, checks that the two entries match and have at least six
 * characters, then posts the mobile number and code from the launching Intent, with an MD5 hash of
 * the password, to the find-password endpoint. The activity is its own network listener. On
 * success it saves the hashed password in shared preferences and opens MainActivity. A failure
 * calls showEffective, and an error shows the error text as a toast. Two checkboxes switch each
 * password field between masked and plain text.
 */
package com.welsalix.ixh.register;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsalix.ixh.MainActivity;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.util.MD5Util;
import com.welsalix.ixh.util.SpUtil;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity implements OnNetResultListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as a field because onSuccessful hashes it again when the reply arrives. It holds the
     * value from the last submit, not the current field text.
     */
    private String pwd;
    private String pwdAgain;
    /**
     * Passed to OkGoUtil.post with the find-password request and compared in onSuccessful, so only
     * that reply saves the password and navigates.
     */
    public static final int CODE_FIND_PWD = 1001;

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.et_find_psd)
    EditText etFindPsd;
    @BindView(R.id.cb_find_eyes)
    CheckBox cbFindEyes;
    @BindView(R.id.et_find_psd_again)
    EditText etFindPsdAgain;
    @BindView(R.id.cb_find_eyes_again)
    CheckBox cbFindEyesAgain;
    @BindView(R.id.btn_find_pwd_finish)
    Button btnFindPwdFinish;

    /**
     * Both checkboxes share this activity as listener, and onCheckedChanged tells them apart by
     * view id.
     */
    @Override
    protected void initEvents() {
        cbFindEyes.setOnCheckedChangeListener(this);
        cbFindEyesAgain.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        tvTitleBar.setText("设置新密码");
    }

    @Override
    protected void initView() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_reset_pwd;
    }

    @OnClick({R.id.back, R.id.btn_find_pwd_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_find_pwd_finish:
                pwd = etFindPsd.getText().toString();
                pwdAgain = etFindPsdAgain.getText().toString();
                // Both strings come from getText().toString(), so neither is null. For example,
                // "abc12" typed twice passes this check, but its length of 5 triggers the
                // six-character toast and sends no request.
                if (TextUtils.equals(pwd, pwdAgain)) {
                    if (pwd.length() < 6) {
                        ToastUtil.showToast(this, "请输入至少六位密码");
                    } else {
                        JSONObject object = new JSONObject();
                        // Android's JSONObject.put with a null value removes the key, so a missing
                        // "mobile" or "code" extra is left out of the body rather than sent as
                        // null. A JSONException is only printed, and the post below still goes
                        // out.
                        try {
                            object.put("mobile", getIntent().getStringExtra("mobile"));
                            object.put("password", MD5Util.Md5(pwd));
                            object.put("code", getIntent().getStringExtra("code"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The activity is passed twice, as the request's context and as the
                        // listener whose callbacks receive CODE_FIND_PWD.
                        OkGoUtil.getInstance().post("api/user/find_pwd", CODE_FIND_PWD, object, this, this);
                    }
                } else {
                    ToastUtil.showToast(this, "两次密码不相同,请重新输入");
                }

                break;
        }
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        if (requestCode == CODE_FIND_PWD) {
            // Re-hashes the stored pwd field and writes it synchronously with commit(). This
            // activity is not finished after MainActivity starts.
            SpUtil.initEditor("ixuehui").putString("user_pwd", MD5Util.Md5(pwd)).commit();
            startActivity(new Intent(ResetPwdActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onFailure(String result, int requestCode, int errorCode) {
        showEffective();
    }

    @Override
    public void onError(String error, int requestCode) {
        ToastUtil.showToast(this, error);
    }

    /**
     * A checked box shows plain text and an unchecked one masks it. After swapping the
     * transformation, setSelection puts the cursor back at the end of the current text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_find_eyes:
                if (isChecked) {
                    etFindPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etFindPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etFindPsd.setSelection(etFindPsd.getText().toString().length());

                break;
            case R.id.cb_find_eyes_again:
                if (isChecked) {
                    etFindPsdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etFindPsdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etFindPsdAgain.setSelection(etFindPsdAgain.getText().toString().length());
                break;
        }
    }
}
