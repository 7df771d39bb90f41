/*
 * Drives the hot-subject and activity lists and the subject detail from the home feed. The tests
 * check the extras each tap puts on the next intent, the detail's page and videos, and the collect
 * toggle. fromHome starts MainActivity, waits for the gallery to fill and clicks one view, then
 * returns the intent that click produced. detail starts SubjectDetailActivity from that intent and
 * waits for both the title and the videos, so assertions run on loaded data. The collect state is
 * read back by building a fresh detail from the same intent.
 */
package com.welsalix.ixh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.activity.HotSubjectActivity;
import com.welsalix.ixh.homepage.activity.SubjectDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot subject and activity lists and the subject detail. */
public class SubjectTest extends AppTest {

    /** Opens the home feed and taps the view with this id (or the gallery card); returns the next screen's intent. */
    private static Intent fromHome(int id, int card) {
        MainActivity main = start(MainActivity.class);
        RecyclerView gallery = main.findViewById(R.id.gallery);
        // Both gallery rows must be bound before the click, because row(gallery, card) needs the
        // row to exist; only cards 0 and 1 are used.
        await(() -> rows(gallery) == 2);
        (id == R.id.gallery ? row(gallery, card) : main.findViewById(id)).performClick();
        return awaitNext(main);
    }

    /** Opens the subject detail from this intent and waits for its title and videos. */
    private static SubjectDetailActivity detail(Intent intent, String title) {
        SubjectDetailActivity detail = start(SubjectDetailActivity.class, intent);
        // The check is more than one row, not more than zero, because row 0 is not a video (the
        // first video is read at row 1); one row alone means the videos have not arrived.
        await(() -> title.equals(text(detail, R.id.tv_title_bar)) && rows(detail.findViewById(R.id.rv_subject_detail)) > 1);
        return detail;
    }

    private static void tapExpecting(HotSubjectActivity list, View view, String tag, String id) {
        // Each call clicks on the list screen, waits for the SubjectDetailActivity intent it
        // starts, and checks that intent's tag and id extras.
        view.performClick();
        Intent next = awaitNext(list, SubjectDetailActivity.class);
        assertEquals(tag, next.getStringExtra("tag"));
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void hotSubjectsAndActivitiesOpenTheirDetail() {
        // The hot list has two rows, and the big image and row 1 lead to different ids (1 and 3),
        // so both entry points are checked.
        HotSubjectActivity hot = start(HotSubjectActivity.class, fromHome(R.id.tv_hot_subject, 0));
        assertEquals("热门专题", text(hot, R.id.tv_title_bar));
        RecyclerView list = hot.findViewById(R.id.rv_subject);
        await(() -> rows(list) == 2);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.card_hot_subject).getVisibility());
        View second = row(list, 1);
        assertEquals("高考冲刺专题", text(second, R.id.tv_subject_title));
        tapExpecting(hot, second, "hot", "3");
        tapExpecting(hot, hot.findViewById(R.id.iv_subject_big), "hot", "1");

        // The same HotSubjectActivity opened from the activity link shows one row, and its detail
        // intents carry the tag activity instead of hot.
        HotSubjectActivity activities = start(HotSubjectActivity.class, fromHome(R.id.tv_activity, 0));
        assertEquals("活动", text(activities, R.id.tv_title_bar));
        RecyclerView activityList = activities.findViewById(R.id.rv_subject);
        await(() -> rows(activityList) == 1);
        View first = row(activityList, 0);
        assertEquals("英语朗读大赛", text(first, R.id.tv_subject_title));
        tapExpecting(activities, first, "activity", "5");
        tapExpecting(activities, activities.findViewById(R.id.iv_subject_big), "activity", "4");
    }

    @Test
    public void subjectDetailShowsItsPageAndVideosAndCollects() {
        login();
        Intent intent = fromHome(R.id.gallery, 0);
        SubjectDetailActivity detail = detail(intent, "初中物理实验专题");
        WebView page = detail.findViewById(R.id.web_subject_detail);
        // Subject 2's page is loaded from a URL ending in /special/2, and mixed content must be
        // refused.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/special/2"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        RecyclerView videos = detail.findViewById(R.id.rv_subject_detail);
        // There are three rows: a leading row and two videos, with the first video at position 1
        // and course id 9.
        assertEquals(3, rows(videos));
        View first = row(videos, 1);
        assertEquals("力与运动", text(first, R.id.tv_hot_title));
        assertEquals("初中二年级-物理", text(first, R.id.tv_hot_type));
        first.performClick();
        assertEquals("9", awaitNext(detail, CourseDetailActivity.class).getStringExtra("id"));

        // Collect is shown and toggled through the right-hand title text; the await covers the
        // reply that arrives after the click.
        assertEquals("收藏", text(detail, R.id.tv_title_bar_right));
        detail.findViewById(R.id.tv_title_bar_right).performClick();
        await(() -> "已收藏".equals(text(detail, R.id.tv_title_bar_right)));
        // Opened again, the subject shows as collected, and a tap removes it.
        SubjectDetailActivity again = detail(intent, "初中物理实验专题");
        assertEquals("已收藏", text(again, R.id.tv_title_bar_right));
        again.findViewById(R.id.tv_title_bar_right).performClick();
        await(() -> "收藏".equals(text(again, R.id.tv_title_bar_right)));
        // A third fresh screen confirms the removal holds beyond the label on the screen that was
        // tapped.
        assertEquals("收藏", text(detail(intent, "初中物理实验专题"), R.id.tv_title_bar_right));
    }

    @Test
    public void collectTappedAfterTheSubjectFailedToLoadDoesNothing() throws Exception {
        // With the network off, the subject never loads.
        network(false);
        SubjectDetailActivity detail = start(SubjectDetailActivity.class, new Intent().putExtra("tag", "hot").putExtra("id", "2"));
        awaitReplies();
        // The network is back on before the tap, so an empty label afterwards comes from the tap
        // doing nothing, not from a failing request.
        network(true);
        tap(detail.findViewById(R.id.tv_title_bar_right));
        awaitReplies();
        assertEquals("", text(detail, R.id.tv_title_bar_right));
    }

    @Test
    public void onlyALoggedInUserCollectsAndActivitiesHaveNoCollectButton() {
        // Without login(), a collect tap on gallery card 1 leaves the label unchanged even after
        // all replies have arrived.
        SubjectDetailActivity subject = detail(fromHome(R.id.gallery, 1), "高考冲刺专题");
        subject.findViewById(R.id.tv_title_bar_right).performClick();
        awaitReplies();
        assertEquals("收藏", text(subject, R.id.tv_title_bar_right));

        HotSubjectActivity activities = start(HotSubjectActivity.class, fromHome(R.id.tv_activity, 0));
        await(() -> rows(activities.findViewById(R.id.rv_subject)) == 1);
        activities.findViewById(R.id.iv_subject_big).performClick();
        SubjectDetailActivity activity = detail(awaitNext(activities), "暑期学习打卡活动");
        // An activity's detail, opened from the big image, hides the collect control and loads a
        // page ending in /special/4.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title_bar_right).getVisibility());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_subject_detail)).getLastLoadedUrl().endsWith("/special/4"));
    }
}
