/*
 * Login screen that reads a phone number and password, checks the number's length, and posts the
 * username and MD5 of the password as a login request. On success it derives a token and saves it
 * with the user's details, so later signed requests can attach it. It then either opens the main
 * screen, returns RESULT_OK to its caller, or sends new users to the novice screen. The activity
 * serves as both the request's Context tag and its result listener.
 */
package com.welsalix.ixh.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsalix.ixh.MainActivity;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.LoginModel;
import com.welsalix.ixh.register.FindPwdActivity;
import com.welsalix.ixh.register.RegisterActivity;
import com.welsalix.ixh.splash.NoviceEducationActivity;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MD5Util;
import com.welsalix.ixh.util.SpUtil;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, OnNetResultListener {
    /**
     * Sent with the login request and checked in onSuccessful to pick out its reply.
     */
    public final static int CODE_LOGIN = 1001;
    private JSONObject jsonObject;
    /**
     * Both fields are filled from the inputs on each login click and read again in onSuccessful to
     * save the user's details.
     */
    private String telNumber;//手机号码
    private String password;//密码

    @BindView(R.id.iv_login_bg)
    ImageView mBackGroundIv;
    @BindView(R.id.et_login_tel)
    EditText mTelEt;
    @BindView(R.id.et_login_psd)
    EditText mPsdEt;
    @BindView(R.id.btn_login)
    Button mLoginBtn;
    @BindView(R.id.tv_login_forget_psd)
    TextView mForgetPsdTv;
    @BindView(R.id.tv_login_register)
    TextView mRegisterTv;
    @BindView(R.id.tv_psd_error)
    TextView mErroPsdTv;

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {
        mPsdEt.setOnFocusChangeListener(this);

    }

    @Override
    protected void initData() {
        // Prefills the last saved phone number, which is written after a successful login.
        mTelEt.setText(SpUtil.getString("ixuehui", "user_name", null));
        // Moves the cursor to the end of the prefilled text.
        mTelEt.setSelection(mTelEt.getText().toString().length());
    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_login, R.id.tv_login_forget_psd, R.id.tv_login_register})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:
                getInputInfo();
                // The only check is a length of exactly 11 characters; "1380013800" (10 digits)
                // shows the format toast and sends nothing.
                if (telNumber.length() == 11) {
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("username", telNumber);
                        // Only the MD5 hash of the password is sent; the same hash is stored on
                        // success.
                        jsonObject.put("password", MD5Util.Md5(password));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    OkGoUtil.getInstance().post("api/user/login", CODE_LOGIN, jsonObject, this, this);
                } else {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_login_forget_psd:
                intent = new Intent(this, FindPwdActivity.class);
                // Passes a "tag" extra to the next screen along with the intent.
                intent.putExtra("tag", "忘记密码");
                startActivity(intent);
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    //密码输入框获取焦点改变背景
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            mBackGroundIv.setBackgroundResource(R.mipmap.login_bg_enter_the_password);
        } else {
            mBackGroundIv.setBackgroundResource(R.mipmap.login_bg_no_password);
        }
    }

    /**
     * 获取输入框中的登录信息
     */
    private void getInputInfo() {
        telNumber = mTelEt.getText().toString();
        password = mPsdEt.getText().toString();
    }

    @Override
    public void onSuccessful(String content, int requestCode) {
        if (requestCode == CODE_LOGIN) {
            LoginModel loginModel = GsonSingle.getGson().fromJson(content, LoginModel.class);
            // A wrong password is recognised only by this exact message text, and then the inline
            // error label is shown.
            if ("密码错误".equals(loginModel.getMsg())) {
                mErroPsdTv.setVisibility(View.VISIBLE);
            } else {
                // The token is made on the device as the MD5 of the returned random value joined
                // to the user id; OkGoUtil.post attaches it to later requests.
                String token = MD5Util.Md5(loginModel.getData().getRandom() + loginModel.getData().getUserid());
                // commit() writes synchronously, so the token is saved before any screen change
                // below.
                SpUtil.initEditor("ixuehui")
                        .putString("token", token)
                        .putString("user_name", telNumber)
                        .putString("user_pwd", MD5Util.Md5(password))
                        .putString("user_id", loginModel.getData().getUserid())
                        .commit();
                // An isnew value of "0" takes the existing-user path; any other value opens the
                // novice screen.
                if (loginModel.getData().getIsnew().equals("0")) {
                    // A "tag" extra of "effective" means a new main screen is started; otherwise
                    // the caller gets RESULT_OK and this screen closes.
                    if ("effective".equals(getIntent().getStringExtra("tag"))) {
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    //新用户跳转至新手教育界面
                    startActivity(new Intent(this, NoviceEducationActivity.class));
                }

            }
        }
    }

    @Override
    public void onFailure(String content, int requestCode, int errorCode) {
        showEffective();
    }

    @Override
    public void onError(String content, int requestCode) {
        // Shows the error content to the user as a toast.
        ToastUtil.showToast(this, content);
    }

    @Override
    public void onBackPressed() {//重写返回键
        super.onBackPressed();
    }
}
