/*
 * Shows the result of a wallet top-up. initData puts the "money" extra into the paid-amount label,
 * then initBalance posts the user id to api/person/balance while a progress dialog shows.
 * onSuccessful displays the first balance entry, and onError closes the dialog and toasts the
 * error text. Both the back text and the next button start MainActivity.
 */
package com.welsalix.ixh.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsalix.ixh.MainActivity;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.BalanceModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity implements OnNetResultListener {
    /**
     * Handed back by OkGoUtil to onSuccessful; it is the only code this screen sends or handles.
     */
    public static final int CODE_QUERY_BALANCE = 1001;
    @BindView(R.id.back)
    TextView mBackTv;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_pay_temp)
    TextView tvPayAmount;
    @BindView(R.id.tv_pay_balance)
    TextView tvPayBalance;
    @BindView(R.id.btn_pay_next)
    Button btnPayNext;

    @Override
    protected void initData() {
        String money = getIntent().getStringExtra("money");

        tvTitleBar.setText(getString(R.string.pay_success));
        // When the extra is absent the label reads "¥null", because string concatenation prints a
        // null reference as "null".
        tvPayAmount.setText("¥" + money);
        initBalance();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_pay_success;
    }

    @OnClick({R.id.back, R.id.btn_pay_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.btn_pay_next:
                // Back and next share this branch; both start MainActivity, and this screen does
                // not call finish here.
                startActivity(new Intent(PaySuccessActivity.this,MainActivity.class));
                break;
            default:
                break;
        }
    }

    private void initBalance() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress shown here is closed in onSuccessful or onError.
        showNormalProgress(getString(R.string.loading));
        OkGoUtil.getInstance().post("api/person/balance", CODE_QUERY_BALANCE,
                jsonObject, this, this);
    }

    @Override
    public void onError(String error, int code) {
        hideProgress();
        ToastUtil.showToast(this, error);
    }

    @Override
    public void onSuccessful(String result, int code) {
        Gson gson = GsonSingle.getGson();
        hideProgress();
        switch (code) {
            // Only the first entry of the reply's data list is shown, prefixed with ¥.
            case CODE_QUERY_BALANCE:
                BalanceModel model = gson.fromJson(result, BalanceModel.class);
                tvPayBalance.setText("¥" + model.getData().get(0).getBalance());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error, int code, int result) {
        showEffective();
    }
}
