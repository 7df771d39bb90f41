/*
 * Tops up a wallet through one of two payment channels. initData registers with EventBus and
 * resets the channel. Tapping a row picks WeChat (payChannel 0) or Alipay (payChannel 1), and the
 * next button posts the trimmed amount to the matching server endpoint. onSuccessful gets both
 * replies, told apart by request code, and passes a status "200" order either to the Alipay SDK on
 * a worker thread, whose result returns through mHandler, or to the WeChat API as a PayReq.
 * PaySuccessActivity is opened with the amount from the input field, either after an Alipay "9000"
 * result or when getMoney receives a String posted on EventBus.
 */
package com.welsalix.ixh.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.ALiPayModel;
import com.welsalix.ixh.model.WeChatPayModel;
import com.welsalix.ixh.util.CommonUtil;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.PayResult;
import com.welsalix.ixh.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements OnNetResultListener {
    /**
     * Tag for the Alipay result message, so handleMessage can tell it apart from any other message
     * sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request codes passed to OkGoUtil.post and handed back to onSuccessful, which switches on
     * them to pick the response model; the two must stay distinct.
     */
    public static final int CODE_ALI_PAY = 1001;
    public static final int CODE_WECHAT_PAY = 1002;
    @BindView(R.id.back)
    TextView mBackTv;
    @BindView(R.id.tv_title_bar)
    TextView mTitleTv;
    @BindView(R.id.vb_wechat)
    CheckBox mWechatCb;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout mWechatLl;
    @BindView(R.id.cb_ali)
    CheckBox mAliCb;
    @BindView(R.id.ll_ali_pay)
    LinearLayout mAliLl;
    @BindView(R.id.et_wallet_money)
    EditText mMoneyEt;
    @BindView(R.id.btn_wallet_next)
    Button mNextBtn;
    /**
     * Created in initData; onSendTOWx sends nothing while it is null.
     */
    private IWXAPI mWxApi;
    /**
     * Selected channel: 0 is WeChat, 1 is Alipay. initData sets it back to 0, so each visit
     * starts with WeChat, as the layout shows it checked, until Alipay is tapped.
     */
    public static int payChannel;
    private List<CheckBox> checkBoxes;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mTitleTv.setText("钱包充值");
        payChannel = 0;
        mWxApi = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID");

        // The list order matches payChannel: index 0 holds the WeChat box and index 1 the Alipay
        // box.
        checkBoxes = new ArrayList<>();
        checkBoxes.add(mWechatCb);
        checkBoxes.add(mAliCb);
    }

    @Override
    protected void initView() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_pay;
    }

    /**
     * One handler for all four clickable views, dispatched on view id. Each row tap sets
     * payChannel and both check boxes together, so the stored channel and the checked box always
     * agree.
     */
    @OnClick({R.id.back, R.id.btn_wallet_next, R.id.ll_ali_pay, R.id.ll_wechat_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_ali_pay:
                payChannel = 1;
                mAliCb.setChecked(true);
                mWechatCb.setChecked(false);
                mAliCb.setChecked(true);
                break;
            case R.id.ll_wechat_pay:
                payChannel = 0;
                mWechatCb.setChecked(true);
                mWechatCb.setChecked(true);
                mAliCb.setChecked(false);
                break;
            case R.id.btn_wallet_next:
                // The amount goes out as the trimmed text with no parsing or check here, so an
                // empty field sends an empty "money" value.
                String money = mMoneyEt.getText().toString().trim();
                // Any payChannel value other than 0 or 1 sends nothing.
                switch (payChannel) {
                    case 0:
                        weChatPay(money);
                        break;
                    case 1:
                        requestAliPayOrder(money);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds the WeChat order request from the user id, scene "2", the amount and the device IP
     * from CommonUtil. It posts to api/pay/wechat with this activity as both context and listener,
     * so the reply comes back to onSuccessful tagged CODE_WECHAT_PAY.
     */
    private void weChatPay(String money) {
        JSONObject jsonObject = new JSONObject();
        // When getSavedUserId() returns null, the request is still posted with an empty JSON body.
        if (getSavedUserId() != null) {
            try {
                jsonObject.put("userid", getSavedUserId());
                jsonObject.put("scene", "2");
                jsonObject.put("money", money);
                jsonObject.put("spbill_create_ip", CommonUtil.getIPAddress(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkGoUtil.getInstance().post("api/pay/wechat", CODE_WECHAT_PAY,
                jsonObject, this, this);
    }
    /**
     * Same request as weChatPay but without the IP field, posted to api/pay/alipay; the reply
     * comes back tagged CODE_ALI_PAY.
     */
    private void requestAliPayOrder(String money) {
        JSONObject jsonObject = new JSONObject();
        if (getSavedUserId() != null) {
            try {
                jsonObject.put("userid", getSavedUserId());
                jsonObject.put("scene", "2");
                jsonObject.put("money", money);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkGoUtil.getInstance().post("api/pay/alipay", CODE_ALI_PAY, jsonObject, this, this);
    }
    @Override
    public void onError(String error, int code) {

    }
    @Override
    public void onSuccessful(String result, int code) {
        // The shared Gson from GsonSingle parses both reply types.
        Gson gson = GsonSingle.getGson();
        switch (code) {
            case CODE_ALI_PAY:
                ALiPayModel aLiPayModel = gson.fromJson(result, ALiPayModel.class);
                // Only status "200" goes on to payment. A reply with status "500", for example, is
                // parsed and then dropped with no message.
                if ("200".equals(aLiPayModel.getStatus())) {
                    aliPay(aLiPayModel.getData().getOrderstr());
                }
                break;
            case CODE_WECHAT_PAY:
                WeChatPayModel chatPayModel = gson.fromJson(result, WeChatPayModel.class);
                if ("200".equals(chatPayModel.getStatus())) {
                    onSendTOWx(chatPayModel);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onFailure(String result, int code, int failCode) {
        showEffective();
    }

    /**
     * 调起支付宝支付
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with no-argument Handler() while the activity is being built on the main thread, so
     * it uses the main looper and handleMessage runs on the UI thread, where toasts and
     * startActivity are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(PayActivity.this,
                                PaySuccessActivity.class);
                        // The amount shown on the success screen is read again from the input
                        // field now, not taken from the request that was sent.
                        intent.putExtra("money", mMoneyEt.getText().toString());
                        hideProgress();
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showToast(PayActivity.this, "充值失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 调起微信支付
     */
    public void onSendTOWx(WeChatPayModel chatModel) {
        if (mWxApi != null) {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = chatModel.getData().getRes().getPartnerid();
            req.prepayId = chatModel.getData().getRes().getPrepayid();
            req.nonceStr = chatModel.getData().getRes().getNoncestr();
            req.timeStamp = String.valueOf(chatModel.getData().getRes().getTimestamp());
            req.packageValue = chatModel.getData().getRes().getPackageX();
            req.sign = chatModel.getData().getRes().getSign();
            if (!mWxApi.sendReq(req)) {
                ToastUtil.showToast(this, "不能进行微信支付，请检查是否安装微信。");
            }
        }
    }

    /**
     * EventBus delivers any posted String here. The string itself is ignored: the amount comes
     * from the input field, and PaySuccessActivity opens as on the Alipay success path.
     */
    @Subscribe
    public void getMoney(String money) {
        Intent intent = new Intent(PayActivity.this,
                PaySuccessActivity.class);
        intent.putExtra("money", mMoneyEt.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so EventBus stops holding this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
