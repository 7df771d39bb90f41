/*
 * Drives the login, register and forgotten-password screens against the server replacement by
 * typing and tapping, then checks toasts, the ixuehui preferences and the next started intent.
 * Started screens do not launch on their own, so each test builds the next screen from the intent
 * its caller recorded, via awaitNext. A toast read at once comes from a check made before any
 * request, while an awaited toast arrives with a reply.
 */
package com.welsalix.ixh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welsalix.ixh.common.MyWebActivity;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.register.FindPwdActivity;
import com.welsalix.ixh.register.RegisterActivity;
import com.welsalix.ixh.register.ResetPwdActivity;
import com.welsalix.ixh.splash.NoviceEducationActivity;
import com.welsalix.ixh.util.MD5Util;
import com.welsalix.ixh.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration, and forgotten password. */
public class AccountTest extends AppTest {

    /**
     * Sets the text directly, with no key events; the view with this id must be a TextView.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits until a dialog with this button shows. */
    private static Dialog awaitDialogWith(int button) {
        // Also requiring the button keeps an earlier or different dialog from ending the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loginChecksPhoneAndPasswordThenReturnsOrStartsOnboarding() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_tel, "1380000000");
        type(login, R.id.et_login_psd, PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        // Ten digits fail the phone check before any request, so the toast is already there after
        // tap.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_tel, PHONE);
        type(login, R.id.et_login_psd, "654321");
        tap(login.findViewById(R.id.btn_login));
        // A wrong password shows the error line and stores no token.
        await(() -> login.findViewById(R.id.tv_psd_error).isShown());
        assertNull(SpUtil.getString("ixuehui", "token", null));

        type(login, R.id.et_login_psd, PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        // The right password finishes the screen with RESULT_OK; the stored password is the MD5
        // hash, not the plain text.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", SpUtil.getString("ixuehui", "user_id", null));
        assertEquals(MD5Util.Md5(PASSWORD), SpUtil.getString("ixuehui", "user_pwd", null));

        // A user registered straight on the server counts as new, so logging in as them opens
        // onboarding; the fresh login screen is first pre-filled with the last phone.
        newUser("13900000001", "abcdef");
        LoginActivity next = start(LoginActivity.class);
        assertEquals(PHONE, text(next, R.id.et_login_tel));
        type(next, R.id.et_login_tel, "13900000001");
        type(next, R.id.et_login_psd, "abcdef");
        tap(next.findViewById(R.id.btn_login));
        awaitNext(next, NoviceEducationActivity.class);
    }

    @Test
    public void registerWithSmsCodeThenSamePhoneIsTaken() {
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_register));
        Intent toRegister = awaitNext(login, RegisterActivity.class);
        // toRegister is kept to build a second register screen at the end.
        RegisterActivity register = start(RegisterActivity.class, toRegister);
        tap(register.findViewById(R.id.tv_login_protocol));
        MyWebActivity protocol = start(MyWebActivity.class, awaitNext(register, MyWebActivity.class));
        assertEquals("注册协议", text(protocol, R.id.tv_title_bar));

        type(register, R.id.et_reg_tel, "13900000003");
        tap(register.findViewById(R.id.tv_reg_identify_code));
        // Lets the first code request finish, then advances the clock 60 s so its countdown runs
        // out and the button takes a second request.
        awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(register, R.id.et_reg_tel, "13900000002");
        tap(register.findViewById(R.id.tv_reg_identify_code));
        await(() -> text(register, R.id.tv_reg_identify_code).endsWith("秒后重新获取"));
        // the code texted to the second number does not register the first
        type(register, R.id.et_reg_tel, "13900000003");
        // sentCode gives the code the server stored for that number, as the user would read it
        // from the SMS.
        type(register, R.id.et_reg_identify_code, StubServer.sentCode("13900000002"));
        type(register, R.id.et_reg_psd, "abcdef");
        tap(register.findViewById(R.id.btn_reg));
        // The server catches this mismatch, so the toast arrives with a reply.
        assertEquals("验证码错误", awaitToast());
        type(register, R.id.et_reg_tel, "13900000002");
        type(register, R.id.et_reg_identify_code, "12345");
        type(register, R.id.et_reg_psd, "abcdef");
        tap(register.findViewById(R.id.btn_reg));
        // This wrong code is refused before any request, so the toast is read at once.
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_reg_identify_code, StubServer.sentCode("13900000002"));
        tap(register.findViewById(R.id.btn_reg));
        awaitDialogWith(R.id.btn_goto_login).findViewById(R.id.btn_goto_login).performClick();
        // The dialog's go-to-login button closes the register screen; the login after it proves
        // the new account works.
        assertTrue(register.isFinishing());
        login("13900000002", "abcdef");

        // Registering the ready-made phone again ends in a different dialog, whose button is
        // btn_go_login.
        RegisterActivity again = start(RegisterActivity.class, toRegister);
        type(again, R.id.et_reg_tel, PHONE);
        tap(again.findViewById(R.id.tv_reg_identify_code));
        // Also waits for the stored code, so sentCode below is not null.
        await(() -> StubServer.sentCode(PHONE) != null && text(again, R.id.tv_reg_identify_code).endsWith("秒后重新获取"));
        type(again, R.id.et_reg_identify_code, StubServer.sentCode(PHONE));
        type(again, R.id.et_reg_psd, "abcdef");
        tap(again.findViewById(R.id.btn_reg));
        awaitDialogWith(R.id.btn_go_login).findViewById(R.id.btn_go_login).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void forgottenPasswordIsSetByCodeAndTwoEqualEntries() {
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_forget_psd));
        FindPwdActivity find = start(FindPwdActivity.class, awaitNext(login, FindPwdActivity.class));
        assertEquals("忘记密码", text(find, R.id.tv_title_bar));
        type(find, R.id.et_find_tel, PHONE);
        // Going on without a code still opens a reset screen, which then refuses with a toast and
        // opens nothing.
        tap(find.findViewById(R.id.btn_next));
        ResetPwdActivity noCode = start(ResetPwdActivity.class, awaitNext(find, ResetPwdActivity.class));
        type(noCode, R.id.et_find_psd, "abc123");
        type(noCode, R.id.et_find_psd_again, "abc123");
        tap(noCode.findViewById(R.id.btn_find_pwd_finish));
        assertEquals("请先获取验证码", awaitToast());
        assertNull(shadowOf(noCode).getNextStartedActivity());

        // The code is requested on the find screen, which is still alive behind the first reset
        // screen.
        tap(find.findViewById(R.id.tv_find_identify_code));
        await(() -> text(find, R.id.tv_find_identify_code).endsWith("秒后重新获取"));
        type(find, R.id.et_find_identify_code, StubServer.sentCode(PHONE));
        tap(find.findViewById(R.id.btn_next));

        // This second reset screen is built from the intent sent after the code was entered.
        ResetPwdActivity reset = start(ResetPwdActivity.class, awaitNext(find, ResetPwdActivity.class));
        type(reset, R.id.et_find_psd, "abc123");
        type(reset, R.id.et_find_psd_again, "abc124");
        tap(reset.findViewById(R.id.btn_find_pwd_finish));
        // Both password checks run before any request, so each toast is read at once.
        assertEquals("两次密码不相同,请重新输入", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_find_psd, "abc12");
        type(reset, R.id.et_find_psd_again, "abc12");
        tap(reset.findViewById(R.id.btn_find_pwd_finish));
        assertEquals("请输入至少六位密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_find_psd, "abc123");
        type(reset, R.id.et_find_psd_again, "abc123");
        tap(reset.findViewById(R.id.btn_find_pwd_finish));
        // Success opens the main screen and stores the new password's hash; logging in with it
        // then gets a token.
        awaitNext(reset, MainActivity.class);
        assertEquals(MD5Util.Md5("abc123"), SpUtil.getString("ixuehui", "user_pwd", null));
        login(PHONE, "abc123");
    }
}
