/*
 * Screen where the user types a message plus optional phone, QQ and email, and posts them to
 * api/other/contact. initView looks up the views, which initEvents then wires (back, title, send),
 * so initView has to run first. Pressing send reads all four inputs and rejects an empty message
 * with a toast. Otherwise it builds a JSON body with the saved user id and posts it tagged
 * CODE_CONTACT_US. The result returns through this activity's listener methods, which close the
 * screen on success.
 */
package com.welsalix.ixh.personal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends BaseActivity implements View.OnClickListener, OnNetResultListener {

    /**
     * Tag passed to post and echoed back as resultCode, so onSuccessful can tell which request
     * finished.
     */
    public static final int CODE_CONTACT_US = 1001;
    private TextView mBackTv;
    private TextView mTitleTv;
    private Button sendBtn;
    private EditText mContentEt;
    private EditText mTelEt;
    private EditText mQQet;
    private EditText mEmailEt;

    @Override
    protected void initView() {
        mBackTv = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.tv_title_bar);
        sendBtn = findViewById(R.id.btn_send);

        mContentEt = findViewById(R.id.et_contact_content);
        mTelEt = findViewById(R.id.et_contact_tel);
        mQQet = findViewById(R.id.et_contact_qq);
        mEmailEt = findViewById(R.id.et_contact_email);

    }

    @Override
    protected void initEvents() {
        // Back closes the screen without sending anything.
        mBackTv.setOnClickListener((View v) -> finish());
        mTitleTv.setText("联系我们");
        sendBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_contact;
    }

    @Override
    public void onClick(View v) {
        // Only btn_send is registered with this listener in this class, so the other branch is not
        // reached from this screen's own wiring.
        switch (v.getId()) {
            case R.id.btn_send:
                send(mContentEt.getText().toString(),
                        mTelEt.getText().toString(),
                        mQQet.getText().toString(),
                        mEmailEt.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Only content is required; phone, qq and email are sent as typed, including empty strings.
     * For example, content "hi" with blank fields posts content "hi", phone "", qq "", email ""
     * and the saved userid.
     */
    public void send(String content, String phone, String qq, String email) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入内容");
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("content", content);
                obj.put("phone", phone);
                obj.put("qq", qq);
                obj.put("email", email);
                obj.put("userid", getSavedUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both trailing arguments are this activity, and the reply comes back through the
            // OnNetResultListener methods below.
            OkGoUtil.getInstance().post("api/other/contact", CODE_CONTACT_US, obj, this, this);
        }
    }

    @Override
    public void onSuccessful(String result, int resultCode) {
        switch (resultCode) {
            case CODE_CONTACT_US:
                ToastUtil.showToast(this, "发送成功");
                finish();
                break;
        }
    }

    @Override
    public void onError(String error, int resultCode) {

    }

    /**
     * A network failure is handed to the base class's showEffective. onError is empty, so an error
     * reply leaves the form as it is.
     */
    @Override
    public void onFailure(String error, int resultCode, int id) {
        showEffective();
    }
}
