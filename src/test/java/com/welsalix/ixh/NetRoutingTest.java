/*
 * Checks how server replies reach the screen. Replies are shown by status, inline or as toasts,
 * and a login on another device makes the token this phone holds stale, which opens a
 * login-expired dialog at launch. The tests switch servers through the "ixh.server" system
 * property. answerEveryCall() points it at a local HttpServer with one canned reply, and the
 * @After method puts it back to a freshly started StubServer. loginElsewhere() posts a login
 * directly to the server, not through the app.
 */
package com.welsalix.ixh;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welsalix.ixh.base.DialogActivity;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.splash.GuideActivity;
import com.welsalix.ixh.splash.SplashActivity;
import com.welsalix.ixh.util.MD5Util;
import com.welsalix.ixh.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login expired, and the rules every call rests on: how replies reach the screen, and when a token is stale. */
public class NetRoutingTest extends AppTest {

    /**
     * Holds the canned-reply server between answerEveryCall and teardown. It is null when the test
     * never used one.
     */
    private HttpServer other;

    @After
    public void backToServerReplacement() throws IOException {
        // StubServer.start(0) runs on a new port and returns the base address that the property
        // takes. The canned-reply server is stopped afterwards so that its port is freed.
        System.setProperty("ixh.server", StubServer.start(0));
        if (other != null) {
            other.stop(0);
        }
    }

    /** The same account logs in on another phone, which makes the token this phone holds stale. */
    private static void loginElsewhere() {
        // The password is sent as its MD5 hash, built with MD5Util. The JSON is built by string
        // concatenation, so PHONE and PASSWORD must not contain quotes.
        post("api/user/login", "{\"username\":\"" + PHONE + "\",\"password\":\"" + MD5Util.Md5(PASSWORD) + "\"}");
    }

    private static void typePassword(LoginActivity login, String password) {
        ((TextView) login.findViewById(R.id.et_login_psd)).setText(password);
    }

    @Test
    public void staleTokenOpensLoginExpiredDialog() {
        login();
        loginElsewhere();
        // The expired intent is kept so a second dialog can be started from it later to test the
        // negative button.
        Intent expired = awaitNext(start(SplashActivity.class), DialogActivity.class);
        DialogActivity dialog = start(DialogActivity.class, expired);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录失效", ((TextView) shown.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("该账号已在其他设备登录,请重新登录", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // Showing the dialog has already removed the token, user id and password, so getString
        // falls back to null for all three.
        assertNull(SpUtil.getString("ixuehui", "token", null));
        assertNull(SpUtil.getString("ixuehui", "user_id", null));
        assertNull(SpUtil.getString("ixuehui", "user_pwd", null));

        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = start(LoginActivity.class, awaitNext(dialog, LoginActivity.class));
        assertTrue(dialog.isFinishing());
        // The phone number survives the cleared login and is filled into the login form.
        assertEquals(PHONE, text(login, R.id.et_login_tel));
        typePassword(login, PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        awaitNext(login, MainActivity.class);

        // The negative button leaves for main instead of login, and that dialog finishes as well.
        DialogActivity again = start(DialogActivity.class, expired);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitNext(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void tokenHoldsUntilANewerLoginAndNoTokenIsNeverStale() {
        // A login elsewhere before this phone holds any token changes nothing; the splash still
        // goes to the guide.
        loginElsewhere();
        awaitNext(start(SplashActivity.class), GuideActivity.class);
        login();
        awaitNext(start(SplashActivity.class), GuideActivity.class);
        loginElsewhere();
        awaitNext(start(SplashActivity.class), DialogActivity.class);
        // With the token removed, the earlier stale login no longer matters, and a fresh login
        // launches normally.
        SpUtil.clearSingle("ixuehui", "token");
        login();
        awaitNext(start(SplashActivity.class), GuideActivity.class);
    }

    @Test
    public void repliesReachTheScreenByStatusAndBrokenOnesAsReadableErrors() throws IOException {
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_login_tel)).setText(PHONE);
        typePassword(login, "654321");
        tap(login.findViewById(R.id.btn_login));
        // A wrong password shows an inline error and no toast.
        await(() -> login.findViewById(R.id.tv_psd_error).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.et_login_tel)).setText("13900000009");
        assertEquals("该手机号未注册", toastOnLogin(login));

        // A 200 status whose body is not JSON gives the data-error toast.
        answerEveryCall(200, "<html>维护中</html>");
        assertEquals("服务器数据异常", toastOnLogin(login));
        // A 500 status gives the server-error toast with the code, even though the body is valid
        // JSON. So the status is checked before the body.
        answerEveryCall(500, "{\"status\":200}");
        assertEquals("服务器异常(500)", toastOnLogin(login));
        network(false);
        assertEquals("网络连接失败,请检查网络", toastOnLogin(login));
    }

    private static String toastOnLogin(LoginActivity login) {
        // Clearing recorded toasts makes sure the text returned comes from this tap, not an
        // earlier one.
        ShadowToast.reset();
        tap(login.findViewById(R.id.btn_login));
        return awaitToast();
    }

    /** Points the app at a server that answers every call with this HTTP status and body. */
    private void answerEveryCall(int status, String body) throws IOException {
        // Only one canned server runs at a time. The previous one is stopped before the field is
        // replaced.
        if (other != null) {
            other.stop(0);
        }
        // Port 0 lets the system choose a free port, read back below. It is bound only to the
        // loopback address.
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            // The length sent is the UTF-8 byte count, which is larger than the character count
            // for the Chinese body.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        // The app then sends every call to this server until the next answerEveryCall or the
        // teardown.
        System.setProperty("ixh.server", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
    }
}
