/*
 * Shows the user's wallet balance and links to the pay screen. All four views are bound through
 * annotations, so initView and initEvents are empty. initData uses mTitleTv, so binding must
 * already have happened when it runs. It then requests api/person/wallet with the saved user id.
 * onSuccessful parses the reply into WalletModel and writes the money into moneyTv only when the
 * status is 200.
 */
package com.welsalix.ixh.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.WalletModel;
import com.welsalix.ixh.util.GsonSingle;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements OnNetResultListener {

    public static final int CODE_WALLET = 1001;
    @BindView(R.id.back)
    TextView mBackTv;
    @BindView(R.id.tv_title_bar)
    TextView mTitleTv;
    @BindView(R.id.btn_wallet_pay)
    Button mPayBtn;
    @BindView(R.id.tv_wallet_money)
    TextView moneyTv;

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        mTitleTv.setText("钱包");
        initMoney();
    }

    private void initMoney() {
        JSONObject object=new JSONObject();
        try {
            object.put("userid",getSavedUserId());
            // The post is inside the try, so it is not sent if adding the user id throws.
            OkGoUtil.getInstance().post("api/person/wallet",CODE_WALLET,object,this,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_mywallet;
    }

    @OnClick({R.id.back, R.id.btn_wallet_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_wallet_pay:
                // The pay button only opens PayActivity; the balance here is not refreshed when
                // that screen returns.
                startActivity(new Intent(this,PayActivity.class));
                break;
        }
    }

    @Override
    public void onError(String error, int resultCode) {

    }

    @Override
    public void onSuccessful(String result, int resultCode) {
        Gson gson = GsonSingle.getGson();
        WalletModel walletModel;

        switch (resultCode){
            case CODE_WALLET:
                result.toString();
                walletModel=gson.fromJson(result,WalletModel.class);
                // A reply whose status is not 200 leaves the balance text unchanged and shows
                // nothing. For example, status 500 keeps whatever moneyTv already held.
                if (walletModel.getStatus()==200){
                    // getData() is used without a null check, so a 200 reply needs a data object.
                    moneyTv.setText(walletModel.getData().getMoney());
                }
                break;

        }
    }

    /**
     * A network failure goes to the base class's showEffective. onError is empty, so error replies
     * change nothing on screen.
     */
    @Override
    public void onFailure(String error, int resultCode,int id) {
        showEffective();
    }
}
