package com.welsalix.ixh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.lzy.okgo.OkGo;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.util.SpUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app talks to the server replacement on 127.0.0.1 through the ixh.server setting,
 * and replies reach the screens on the main looper, which await() runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("ixh.server", StubServer.start(0));
    }

    @Before
    public void resetServer() {
        StubServer.reset();
        network(true);
    }

    /** Takes the network down (the app reaches only a closed port) or brings it back up. */
    protected static void network(boolean up) {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("ixh.server", up ? StubServer.start(0) : "http://127.0.0.1:" + closed.getLocalPort() + "/");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the activity opens another screen and returns its intent. */
    protected static Intent awaitNext(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until a toast shows and returns its text. */
    protected static String awaitToast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen as the server's ready-made user. */
    protected static void login() {
        login(PHONE, PASSWORD);
    }

    protected static void login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_login_tel)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_psd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> SpUtil.getString("ixuehui", "token", null) != null);
    }

    /** A test that ended right after a tap leaves ButterKnife's click debounce shut, which would drop every later tap. */
    @Before
    public void reopenClickDebounce() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Taps the view and runs the main looper: until then ButterKnife ignores any further tap. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen and switches to its personal tab (PersonalFragment). */
    protected static MainActivity personalTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_personal_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until no request is in flight and every reply has been handled. */
    protected static void awaitReplies() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** Waits until the activity opens the given screen and returns its intent. */
    protected static Intent awaitNext(Activity activity, Class<? extends Activity> screen) {
        Intent next = awaitNext(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Number of rows the list shows (0 before it has an adapter). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to the row at this adapter position and returns the row's view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Posts a JSON body straight to the server replacement, as another phone would, and returns the reply. */
    protected static String post(String path, String json) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("ixh.server") + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return reply.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user on the server (code, then reg), who is new until onboarding is done. */
    protected static void newUser(String phone, String password) {
        post("api/logic/code", "{\"mobile\":\"" + phone + "\"}");
        post("api/user/reg", "{\"mobile\":\"" + phone + "\",\"password\":\""
                + com.welsalix.ixh.util.MD5Util.Md5(password) + "\"}");
    }
}
