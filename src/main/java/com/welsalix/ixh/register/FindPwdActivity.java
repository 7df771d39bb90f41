/*
 * Drives the forgot-password and change-password screen. The user enters a phone number and
 * requests a verification code, then moves on to ResetPwdActivity carrying the number and code.
 * Clicks arrive in onViewClicked. The code request is posted through OkGoUtil with this activity
 * as the listener, so its reply comes back to onSuccessful tagged with CODE_IDENTIFY. A reply with
 * an OK status starts a 60-second CountDownTimer that locks the code button and shows the
 * remaining seconds. The timer is kept in a field so that a repeated request or onDestroy can
 * cancel it.
 */
package com.welsalix.ixh.register;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.NetResulyCallBack;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.GetIdentifyCodeModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends BaseActivity implements OnNetResultListener {
    /**
     * Request tag handed to OkGoUtil and matched in onSuccessful to recognise the code reply.
     */
    public static final int CODE_IDENTIFY = 1001;
    /**
     * Request body, rebuilt on every code request.
     */
    private JSONObject jsonObject;

    @BindView(R.id.tv_title_bar)
    TextView mTitleTv;


    @BindView(R.id.et_find_tel)
    EditText mTelEt;
    /**
     * Snapshot of the phone field, refreshed by getInputInfo before it is validated.
     */
    private String telNumber;


    @BindView(R.id.et_find_identify_code)
    EditText mIdentifyCodeEt;
    @BindView(R.id.tv_find_identify_code)
    TextView mIdentifyCodeTv;
    private String identifyCode;


    @BindView(R.id.btn_next)
    Button mNextBtn;

    /*****
     * 数据变量
     ***/
    private CountDownTimer countDownTimer;
    /**
     * Last parsed code reply; onSuccessful reads only its status.
     */
    private GetIdentifyCodeModel getIdentifyCodeModel;

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

        // The caller's "tag" extra picks one of two titles; any other value leaves the title text
        // from the layout unchanged.
        String title=getIntent().getStringExtra("tag");
        if (title.equals("修改密码")){
            mTitleTv.setText("修改密码");
        }else if (title.equals("忘记密码")){
            mTitleTv.setText("忘记密码");
        }

    }

    @Override
    public int setLayout() {
        return R.layout.activity_find_pwd;
    }

    /**
     * Reads both inputs at click time, so validation always sees the current text rather than what
     * was there at startup.
     */
    private void getInputInfo() {
        telNumber = mTelEt.getText().toString();
        identifyCode = mIdentifyCodeEt.getText().toString();
    }

    @OnClick({R.id.back, R.id.tv_find_identify_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_find_identify_code:
                getInputInfo();
                // Only the length is checked, not the characters: exactly 11 characters passes,
                // while 10 shows the format toast and sends nothing.
                if (telNumber.length() != 11) {
                    Toast.makeText(FindPwdActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                jsonObject=new JSONObject();
                try {
                    jsonObject.put("mobile",telNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Asynchronous post; this activity serves as both context and listener, so the
                // reply arrives in onSuccessful, onError or onFailure with CODE_IDENTIFY.
                OkGoUtil.getInstance().post("api/user/find_code",CODE_IDENTIFY,jsonObject,FindPwdActivity.this,FindPwdActivity.this);
                break;
            case R.id.btn_next:
                // Only the phone field is checked for emptiness; the code field is forwarded as
                // typed, even when empty.
                if (TextUtils.isEmpty(mTelEt.getText().toString())){
                    ToastUtil.showToast(this,"请输入手机号");
                    return;
                }

                Intent intent = new Intent(FindPwdActivity.this, ResetPwdActivity.class);
                // ResetPwdActivity receives the values under the "mobile" and "code" extras.
                intent.putExtra("mobile",mTelEt.getText().toString());
                intent.putExtra("code",mIdentifyCodeEt.getText().toString());
                startActivity(intent);


                break;
        }
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        switch (requestCode) {
            case CODE_IDENTIFY:
                //获取验证码成功
                getIdentifyCodeModel = GsonSingle.getGson().fromJson(result, GetIdentifyCodeModel.class);
                // The countdown starts only when the parsed status equals
                // NetResulyCallBack.STATUS_OK; any other status leaves the button clickable for
                // another try.
                if (getIdentifyCodeModel.getStatus()==NetResulyCallBack.STATUS_OK){
                    startTimeCounter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String result, int requestCode) {

    }

    @Override
    public void onFailure(String result, int requestCode, int errorCode) {
        // Transport failures are handed to BaseActivity's showEffective.
        showEffective();
    }

    /**
     * Cancels a running timer before creating a new one, so two countdowns never write to the
     * button at once.
     */
    private void startTimeCounter() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //再获取验证码会调用此方法
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are integer-divided by 1000, so 59400 ms is shown as 59
                // seconds.
                mIdentifyCodeTv.setText(millisUntilFinished / 1000 + "秒后重新获取");
                //设置文本可点击的时候
                mIdentifyCodeTv.setClickable(false);
                //设置背景状态
                mIdentifyCodeTv.setBackgroundResource(R.mipmap.login_btn_acquiring_verification_code_orange);
                //设置文本颜色
                mIdentifyCodeTv.setTextColor(FindPwdActivity.this.getResources().getColor(R.color.color_text_orange));
            }

            @Override
            public void onFinish() {
                // Only the text and clickability are reset here; the orange background and text
                // colour set during the ticks stay in place.
                mIdentifyCodeTv.setText("重新获取");
                //设置文本可点击的时候
                mIdentifyCodeTv.setClickable(true);
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops later ticks from touching the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
