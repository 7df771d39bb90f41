/*
 * Covers the launch flow. SplashActivity compares the stub server's StubServer.version with the
 * installed version and either shows an update dialog or goes on to the guide, or to main once the
 * guide has been shown. Other tests cover the guide's pager, whose enter button appears only on
 * the last page, and the main shell's tabs, search icon and two-press Back exit. Each test leaves
 * StubServer.version set for what follows within it.
 */
package com.welsalix.ixh;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsalix.ixh.search.activity.SearchActivity;
import com.welsalix.ixh.splash.GuideActivity;
import com.welsalix.ixh.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at launch, the first-run guide and the main shell. */
public class LaunchTest extends AppTest {

    @Test
    public void launchChecksForUpdateThenOpensGuideOrMain() {
        StubServer.version = 2; // the installed app is version 1
        SplashActivity splash = start(SplashActivity.class);
        // The dialog appears only after the version reply arrives, so the test waits for it before
        // casting.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新本版", text(update, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("1. 新增错题本\n2. 优化视频播放", text(update, android.R.id.message));
        // The positive button opens a view intent for the download address rather than going on
        // into the app.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = awaitNext(splash);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.learning-app.example/download", download.getDataString());

        StubServer.version = 1;
        // With matching versions, a first launch goes to the guide. After GuideActivity has been
        // started once, the next splash goes straight to main.
        assertEquals(GuideActivity.class.getName(), awaitNext(start(SplashActivity.class)).getComponent().getClassName());
        start(GuideActivity.class);
        assertEquals(MainActivity.class.getName(), awaitNext(start(SplashActivity.class)).getComponent().getClassName());
    }

    /** Skipping an optional update, or an update check that fails, goes on as an up-to-date start and closes the splash. */
    @Test
    public void skippedUpdateOrFailedCheckOpensGuideAndClosesSplash() {
        StubServer.version = 2;
        SplashActivity splash = start(SplashActivity.class);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button skips an optional update. The splash then continues exactly as for
        // an up-to-date app and finishes itself.
        assertEquals(GuideActivity.class.getName(), awaitNext(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With the network off the version check fails, and the splash takes the same path as a
        // skip.
        network(false);
        SplashActivity offline = start(SplashActivity.class);
        assertEquals(GuideActivity.class.getName(), awaitNext(offline).getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void guideShowsFourPagesAndEntersMainOnce() {
        // The splash's first-launch intent is reused so the guide starts as it would from the
        // splash.
        Intent next = awaitNext(start(SplashActivity.class));
        GuideActivity guide = start(GuideActivity.class, next);
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide)).getChildAt(0);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // The enter button stays hidden until the last of the four pages, index 3.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // The click starts main with no waiting, and the guide finishes so that Back cannot return
        // to it.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        assertEquals(MainActivity.class.getName(), awaitNext(start(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void mainTabsKeepStateSearchOpensAndBackTwiceExits() {
        MainActivity main = start(MainActivity.class);
        TextView search = main.findViewById(R.id.et_home_search);
        search.setText("函数");
        main.findViewById(R.id.rb_personal_center).performClick();
        // The personal tab shows "未设置" when no class is set, and the home search box is hidden
        // while another tab is shown.
        await(() -> main.findViewById(R.id.user_class).isShown());
        assertFalse(search.isShown());
        assertEquals("未设置", text(main, R.id.user_class));
        main.findViewById(R.id.rb_learn_record).performClick();
        main.findViewById(R.id.rb_all_course).performClick();
        main.findViewById(R.id.rb_home).performClick();
        await(search::isShown);
        // Text typed before switching through every tab is still there, so tab switches keep the
        // home page's state.
        assertEquals("函数", text(main, R.id.et_home_search));

        main.findViewById(R.id.iv_find).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("", open.getStringExtra("content"));

        // The first Back only warns with a toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2001 ms, just past two seconds, the next press counts as a first press again and
        // only warns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press within the window finishes main.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Assumes the dialog holds a TextView with this id. A missing view fails with
     * NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
