/*
 * Checks the settings screen reached from the personal tab. The contact form sends feedback and
 * closes, the about row opens the web screen on the introduction URL, and the password row opens
 * the password screen. Confirming log out clears the stored user id and token and resets the
 * header, while cancelling keeps the login. The contact form refuses empty content with a toast
 * and shows nothing for content made only of spaces.
 */
package com.welsalix.ixh;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.welsalix.ixh.common.MyWebActivity;
import com.welsalix.ixh.config.ProtocolConst;
import com.welsalix.ixh.personal.activity.ContactActivity;
import com.welsalix.ixh.personal.activity.SettingActivity;
import com.welsalix.ixh.register.FindPwdActivity;
import com.welsalix.ixh.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Settings: contact form, about page, change password, log out; and the rules they rest on. */
public class SettingTest extends AppTest {

    /** Taps 退出登录 and answers the confirmation with the given button. */
    private static void exit(SettingActivity settings, int button) {
        tap(settings.findViewById(R.id.rl_exit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The title match makes sure the dialog answered is the log-out confirmation.
        assertEquals("确定要退出?", shadowOf(confirm).getTitle());
        confirm.getButton(button).performClick();
        // Idling the main looper runs whatever the button click posted before the caller checks
        // the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contactAboutPasswordLogout() {
        login();
        MainActivity main = personalTab();
        await(() -> text(main, R.id.tv_user_name).equals("小明"));
        tap(main.findViewById(R.id.setting));
        Intent toSettings = awaitNext(main, SettingActivity.class);
        SettingActivity settings = start(SettingActivity.class, toSettings);

        tap(settings.findViewById(R.id.rl_contact_us));
        ContactActivity contact = start(ContactActivity.class, awaitNext(settings, ContactActivity.class));
        ((EditText) contact.findViewById(R.id.et_contact_content)).setText("希望多一些英语课");
        ((EditText) contact.findViewById(R.id.et_contact_qq)).setText("12345");
        // With content and the QQ field filled, sending reports success and closes the form.
        contact.findViewById(R.id.btn_send).performClick();
        assertEquals("发送成功", awaitToast());
        await(contact::isFinishing);

        tap(settings.findViewById(R.id.rl_introduce));
        MyWebActivity about = start(MyWebActivity.class, awaitNext(settings, MyWebActivity.class));
        assertEquals("关于我们", text(about, R.id.tv_title_bar));
        // The web view is checked through the URL it last loaded, which must be the introduction
        // constant.
        assertEquals(ProtocolConst.URL_INTRODUCE, shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());

        tap(settings.findViewById(R.id.rl_forget_pwd));
        FindPwdActivity password = start(FindPwdActivity.class, awaitNext(settings, FindPwdActivity.class));
        assertEquals("修改密码", text(password, R.id.tv_title_bar));

        // Confirming log out finishes settings; its result code is forwarded to the main screen
        // before the header is read.
        exit(settings, AlertDialog.BUTTON_POSITIVE);
        await(settings::isFinishing);
        shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        assertEquals("未设置", text(main, R.id.user_class));
        // Both keys in the ixuehui store read as null after log out.
        assertNull(SpUtil.getString("ixuehui", "user_id", null));
        assertNull(SpUtil.getString("ixuehui", "token", null));
    }

    @Test
    public void contactNeedsContent() {
        // No login is needed here; an empty form is refused with a toast.
        ContactActivity contact = start(ContactActivity.class);
        contact.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", awaitToast());
        ShadowToast.reset();
        ((EditText) contact.findViewById(R.id.et_contact_content)).setText("   ");
        contact.findViewById(R.id.btn_send).performClick();
        // Spaces-only content gets no toast at all and the form stays open; the reset above makes
        // a null latest toast mean none came.
        awaitReplies();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
    }

    @Test
    public void logoutCancelledKeepsLogin() {
        login();
        SettingActivity settings = start(SettingActivity.class);
        // Cancelling leaves settings open and the token in place.
        exit(settings, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(settings.isFinishing());
        assertNotNull(SpUtil.getString("ixuehui", "token", null));
    }
}
