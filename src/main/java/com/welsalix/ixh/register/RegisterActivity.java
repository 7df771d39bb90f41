/*
 * Drives the registration screen. The user enters a phone number, a verification code and a
 * password, requests a code, and then submits the registration. Layout clicks go through
 * onViewClicked and dialog buttons go through onClick. Both network calls post through OkGoUtil
 * with this activity as the listener, and onSuccessful tells them apart by CODE_IDENTIFY and
 * CODE_REG. The code reply is stored in getIdentifyCodeModel and starts a 60-second button
 * lockout. Registration is posted only when the typed code equals the code in that stored reply.
 * The registration reply opens either the already-registered dialog or the success dialog.
 * initEvents needs initView to have run first, because it attaches listeners to the dialog buttons
 * that initView creates.
 */
package com.welsalix.ixh.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.common.MyWebActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.GetIdentifyCodeModel;
import com.welsalix.ixh.model.RegistModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MD5Util;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements OnNetResultListener, View.OnFocusChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request tags passed to OkGoUtil and switched on in onSuccessful.
     */
    public static final int CODE_IDENTIFY = 1001;
    public static final int CODE_REG = 1002;
    /**
     * Request body, replaced on each code request and each registration attempt.
     */
    private JSONObject jsonObject;
    @BindView(R.id.iv_reg_bg)
    ImageView mBackGroundIv;

    @BindView(R.id.et_reg_tel)
    EditText mTelEt;
    private String telNumber;

    @BindView(R.id.et_reg_identify_code)
    EditText mIdentifyCodeEt;
    @BindView(R.id.tv_reg_identify_code)
    TextView mIdentifyCodeTv;
    private String identifyCode;

    @BindView(R.id.et_reg_psd)
    EditText mPsdEt;
    /**
     * Plain-text password snapshot; it is hashed only when the registration request is built.
     */
    private String password;

    @BindView(R.id.iv_reg_eyes)
    CheckBox mEyesCb;

    @BindView(R.id.btn_reg)
    Button mRegistBtn;

    @BindView(R.id.tv_login_protocol)
    TextView mProtocolTv;
    

    /*****
     * data
     *****/
    private CountDownTimer countDownTimer;
    //获取验证码的bean
    private GetIdentifyCodeModel getIdentifyCodeModel;

    //注册成功的弹窗
    private Dialog mSuccessDialog;
    //注册后，已注册的弹窗
    private Dialog mAlreadyDialog;

    /**
     * Buttons inside the two dialog layouts. They are found in initView rather than bound, because
     * they are not part of the activity layout.
     */
    private Button mGotoLoginBtn;
    private Button mReRegisterBtn;
    private Button mLoginBtn;

    @Override
    protected void initView() {
        // Both dialog views are inflated without a parent; their window size is set afterwards by
        // setAttr.
        View mSuccessView = LayoutInflater.from(this).inflate(R.layout.view_pop_regist_success, null);
        View mAlreadyView = LayoutInflater.from(this).inflate(R.layout.view_pop_regist_already, null);
        mSuccessDialog = new Dialog(this, R.style.Dialog);
        mAlreadyDialog = new Dialog(this, R.style.Dialog);
        mSuccessDialog.setContentView(mSuccessView);
        mAlreadyDialog.setContentView(mAlreadyView);
        mGotoLoginBtn = mSuccessView.findViewById(R.id.btn_goto_login);
        mReRegisterBtn = mAlreadyView.findViewById(R.id.btn_regist_reset);
        mLoginBtn = mAlreadyView.findViewById(R.id.btn_go_login);
        // Each dialog must already have its content view before setAttr resizes its window.
        setAttr(mSuccessDialog);
        setAttr(mAlreadyDialog);
    }

    @Override
    protected void initEvents() {
        mEyesCb.setOnCheckedChangeListener(this);
        mPsdEt.setOnFocusChangeListener(this);
        mGotoLoginBtn.setOnClickListener(this);
        mReRegisterBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Initial snapshot only; every click path calls getInputInfo again before reading the
        // fields.
        getInputInfo();
    }

    private void getInputInfo() {
        telNumber = mTelEt.getText().toString();
        password = mPsdEt.getText().toString();
        identifyCode = mIdentifyCodeEt.getText().toString();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.tv_reg_identify_code, R.id.btn_reg,R.id.tv_login_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_protocol:
                //注册协议
                Intent intent=new Intent(RegisterActivity.this,MyWebActivity.class);
                intent.putExtra("tag","protocol");
                startActivity(intent);
                break;
            case R.id.tv_reg_identify_code:
                //获取验证码
                getInputInfo();
                // Same rule as the password screen: exactly 11 characters passes, and any other
                // length stops before a request is sent.
                if (telNumber.length() != 11) {
                    Toast.makeText(RegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile", telNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted with CODE_IDENTIFY so that onSuccessful stores the reply and starts the
                // lockout.
                OkGoUtil.getInstance().post("api/logic/code", CODE_IDENTIFY, jsonObject, RegisterActivity.this, RegisterActivity.this);
                break;
            case R.id.btn_reg:
                //注册
                jsonObject = new JSONObject();
                getInputInfo();
                //校验
                if (getIdentifyCodeModel == null) {
                    ToastUtil.showToast(this, "请输入验证码");
                    return;
                }
                // The typed code is compared with the code held in the stored reply; for example,
                // typed 1234 against a stored 1234 posts the registration, while anything else
                // shows the mismatch toast and sends nothing.
                if (identifyCode.equals(getIdentifyCodeModel.getData().getCode())) {
                    //验证码正确
                    try {
                        jsonObject.put("mobile", telNumber);
                        // The password is sent as MD5Util.Md5 of the typed text, never as plain
                        // text.
                        jsonObject.put("password", MD5Util.Md5(password));
                        jsonObject.put("code", identifyCode);
                        jsonObject.put("address", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkGoUtil.getInstance().post("api/user/reg", CODE_REG, jsonObject, RegisterActivity.this, RegisterActivity.this);
                } else {
                    //验证码错误
                    Toast.makeText(RegisterActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        switch (requestCode) {
            case CODE_IDENTIFY:
                //获取验证码成功
                getIdentifyCodeModel = GsonSingle.getGson().fromJson(result, GetIdentifyCodeModel.class);
                startTimeCounter();
                break;
            case CODE_REG:
                RegistModel mRegistModel = GsonSingle.getGson().fromJson(result, RegistModel.class);
                // Only an error message exactly equal to this string counts as already registered;
                // any other reply, including a missing message, shows the success dialog.
                if ("手机号已注册".equals(mRegistModel.getData().getError_msg())) {
                    mAlreadyDialog.show();
                } else {
                    mSuccessDialog.show();
                }
                break;
        }
    }

    @Override
    public void onError(String result, int requestCode) {
        // The server's error text is shown unchanged in a toast.
        ToastUtil.showToast(this, result);
    }

    @Override
    public void onFailure(String result, int requestCode, int errorCode) {
        showEffective();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain characters; unchecked masks it again.
        if (isChecked) {
            //显示密码的明文
            mPsdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            mPsdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, because replacing the transformation method
        // can move it.
        mPsdEt.setSelection(mPsdEt.getText().toString().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the header image depending on whether the password field has focus.
        if (hasFocus) {
            mBackGroundIv.setBackgroundResource(R.mipmap.login_bg_enter_the_password);
        } else {
            mBackGroundIv.setBackgroundResource(R.mipmap.login_bg_no_password);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both login exits cancel the timer before finish; btn_regist_reset only closes the
            // dialog so the user can edit the number and try again.
            case R.id.btn_go_login:
                //已注册，直接登录
                mAlreadyDialog.dismiss();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
                break;
            case R.id.btn_regist_reset:
                //已注册，关闭弹窗
                mAlreadyDialog.dismiss();
                break;
            case R.id.btn_goto_login:
                //注册成功，跳登录页
                mSuccessDialog.dismiss();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
                break;
        }
    }

    private void startTimeCounter() {
        // Cancels any earlier timer first, so a new code request restarts the 60-second count
        // instead of running two timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //再获取验证码会调用此方法
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mIdentifyCodeTv.setText(millisUntilFinished / 1000 + "秒后重新获取");
                //设置文本可点击的时候
                mIdentifyCodeTv.setClickable(false);
                //设置背景状态
                mIdentifyCodeTv.setBackgroundResource(R.mipmap.login_btn_acquiring_verification_code_orange);
                //设置文本颜色
                mIdentifyCodeTv.setTextColor(RegisterActivity.this.getResources().getColor(R.color.color_text_orange));
            }

            @Override
            public void onFinish() {
                // Only the text and clickability are reset here; the orange styling from the ticks
                // stays in place.
                mIdentifyCodeTv.setText("重新获取");
                //设置文本可点击的时候
                mIdentifyCodeTv.setClickable(true);
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks from updating the view after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Centres the dialog, removes its decor padding and sets it to full screen width with
     * wrap-content height; a dialog with no window is left unchanged.
     */
    public void setAttr(Dialog dialog) {
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.CENTER);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = mWindow.getAttributes();

            lp.width = this.getScreenWidthPixels(this);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            mWindow.setAttributes(lp);
        }
    }

    /**
     * Reads the default display's metrics through the given activity; the result is in pixels.
     */
    public int getScreenWidthPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Same lookup as getScreenWidthPixels, but returns the height.
     */
    public int getScreenHeightPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
