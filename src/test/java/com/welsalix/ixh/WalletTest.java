/*
 * Tests wallet top-up: reading the balance, choosing a payment method on PayActivity, and how
 * answers delivered to WXPayEntryActivity decide whether PaySuccessActivity opens. pay builds
 * PayActivity through a controller kept in payScreen and types the amount, and closePayScreen
 * destroys that controller after each test. weChatAnswer builds an answer intent carrying an error
 * code plus the message extras and checksum. An ERR_OK answer opens the success screen; a
 * cancelled answer or an intent without those extras only finishes the entry screen.
 */
package com.welsalix.ixh;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welsalix.ixh.personal.activity.MyWalletActivity;
import com.welsalix.ixh.personal.activity.PayActivity;
import com.welsalix.ixh.personal.activity.PaySuccessActivity;
import com.welsalix.ixh.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet balance and top-up, and the rules of paying. */
public class WalletTest extends AppTest {

    /**
     * Holds the latest PayActivity controller; each pay call overwrites it, so a test that opens
     * the screen twice must destroy the first one itself.
     */
    private ActivityController<PayActivity> payScreen;

    /** PayActivity stays registered on the app-wide EventBus until it is destroyed. */
    @After
    public void closePayScreen() {
        if (payScreen != null) {
            payScreen.destroy();
        }
    }

    private PayActivity pay(Intent intent, String amount) {
        // setup runs the activity through create, start and resume before the amount is typed.
        payScreen = Robolectric.buildActivity(PayActivity.class, intent).setup();
        ((EditText) payScreen.get().findViewById(R.id.et_wallet_money)).setText(amount);
        return payScreen.get();
    }

    /** WeChat's answer to a payment as WeChat hands it to WXPayEntryActivity (checksum by the SDK's own routine). */
    private static Intent weChatAnswer(int errCode) {
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        // The same content string goes into the extra and into the checksum, so the two must
        // match.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
    }

    @Test
    public void topUpByAlipayThenWeChat() {
        login();
        MainActivity main = personalTab();
        tap(main.findViewById(R.id.my_wallet_layout));
        MyWalletActivity wallet = start(MyWalletActivity.class, awaitNext(main, MyWalletActivity.class));
        // The balance arrives by request, so the test waits for 100.00.
        await(() -> text(wallet, R.id.tv_wallet_money).equals("100.00"));
        tap(wallet.findViewById(R.id.btn_wallet_pay));
        PayActivity pay = pay(awaitNext(wallet, PayActivity.class), "50");

        tap(pay.findViewById(R.id.ll_ali_pay));
        tap(pay.findViewById(R.id.btn_wallet_next));
        // Paying with the ali_pay option selected ends with the top-up failure toast.
        assertEquals("充值失败", awaitToast());
        ShadowToast.reset();
        // Back, and a new visit: it shows WeChat checked and pays by WeChat.
        payScreen.pause().stop().destroy();
        tap(wallet.findViewById(R.id.btn_wallet_pay));
        pay = pay(awaitNext(wallet, PayActivity.class), "50");
        tap(pay.findViewById(R.id.btn_wallet_next));
        // WeChat is not installed under Robolectric, so the not-installed toast shows; the payment
        // answer is injected next.
        assertEquals("不能进行微信支付，请检查是否安装微信。", awaitToast());

        start(WXPayEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK));
        // The ERR_OK answer reaches the waiting PayActivity, which starts the success screen with
        // the 50 typed earlier.
        PaySuccessActivity done = start(PaySuccessActivity.class, awaitNext(pay, PaySuccessActivity.class));
        assertEquals("¥50", text(done, R.id.tv_pay_temp));
        await(() -> text(done, R.id.tv_pay_balance).equals("¥100.00"));
        tap(done.findViewById(R.id.btn_pay_next));
        awaitNext(done, MainActivity.class);
    }

    /** No connection on the success screen: the balance request's error closes the progress and shows. */
    @Test
    public void balanceErrorClosesProgress() {
        login();
        network(false);
        start(PaySuccessActivity.class, new Intent().putExtra("money", "50"));
        // Offline, the balance request fails: its error toast shows and the progress dialog is
        // closed.
        assertEquals("网络连接失败,请检查网络", awaitToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void topUpAmountMustBePositive() {
        login();
        PayActivity pay = pay(new Intent(), "");
        tap(pay.findViewById(R.id.ll_wechat_pay));
        // An empty amount and then 0 are both refused silently: no toast and no next activity.
        tap(pay.findViewById(R.id.btn_wallet_next));
        ((EditText) pay.findViewById(R.id.et_wallet_money)).setText("0");
        tap(pay.findViewById(R.id.btn_wallet_next));
        awaitReplies();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void onlyPaidWeChatAnswerOpensSuccess() {
        login();
        PayActivity pay = pay(new Intent(), "50");
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        // Started with no extras, the entry screen still finishes.
        WXPayEntryActivity notFromWeChat = start(WXPayEntryActivity.class);
        assertTrue(cancelled.isFinishing() && notFromWeChat.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }
}
