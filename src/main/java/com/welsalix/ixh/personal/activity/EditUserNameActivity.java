/*
 * Screen for changing the user's nickname. The current name arrives as the "user_name" intent
 * extra and is shown only as the input's hint, so the field starts empty. Tapping the title bar's
 * right text posts the typed name with the saved user id to api/other/person, with a progress
 * dialog showing. On success the activity sets RESULT_OK and closes; an error reply hides the
 * progress dialog and toasts the error text.
 */
package com.welsalix.ixh.personal.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserNameActivity extends BaseActivity implements OnNetResultListener {

    public static final int CODE_CHANGE_NAME=1001;
    @BindView(R.id.back)
    TextView mBackTv;
    private TextView mTitleTv;
    @BindView(R.id.et_input_user_name)
    EditText mUserNameEt;
    private TextView rightTv;

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_title_bar);
        rightTv = findViewById(R.id.tv_title_bar_right);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        mTitleTv.setText("昵称");
        rightTv.setText("确定");
        rightTv.setVisibility(View.VISIBLE);
        // Because the old name is only a hint, confirming without typing fails the empty-name
        // check rather than resending the old name.
        mUserNameEt.setHint(getIntent().getStringExtra("user_name"));
    }

    @Override
    public int setLayout() {
        return R.layout.activity_edit_username;
    }

    /**
     * The binding class wires both ids to this method.
     */
    @OnClick({R.id.back, R.id.tv_title_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_title_bar_right:
                // Only an empty string is rejected; a name made of spaces passes and is sent as
                // typed.
                if (mUserNameEt.getText().toString().isEmpty()){
                    ToastUtil.showToast(this,"昵称不能为空");
                }else {
                    // onSuccessful and onError both hide this progress dialog.
                    showNormalProgress(getString(R.string.loading));
                    JSONObject object=new JSONObject();
                    try {
                        object.put("userid",getSavedUserId());
                        object.put("name",mUserNameEt.getText().toString());
                        // The post is inside the try, so it is skipped if building the JSON body
                        // throws.
                        OkGoUtil.getInstance().post("api/other/person",CODE_CHANGE_NAME,object,this,this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccessful(String result, int resultCode) {
        switch (resultCode){
            case CODE_CHANGE_NAME:
                hideProgress();
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onError(String error, int resultCode) {
        hideProgress();
        ToastUtil.showToast(this, error);
    }

    @Override
    public void onFailure(String error, int resultCode,int id) {
        showEffective();
    }
}
