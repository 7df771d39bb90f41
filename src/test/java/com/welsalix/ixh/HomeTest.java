/*
 * Drives the main screen's home feed against the stub server and checks where every tap leads.
 * Each test first uses home() to wait until the hot list, the teacher list, the gallery and the
 * search hint have their expected content. tap() clicks a view, takes the launch intent through
 * awaitNext and asserts its "id" and "tag" extras; the course and message tests reuse that intent
 * to start the next screen. pull() sends synthetic drags for refresh and load more, bannerPage()
 * swipes the banner to a page, and seedFirst() edits the server's static seed data by reflection
 * before the screens load it.
 */
package com.welsalix.ixh;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.activity.HotActivity;
import com.welsalix.ixh.homepage.activity.HotSubjectActivity;
import com.welsalix.ixh.homepage.activity.MessageActivity;
import com.welsalix.ixh.homepage.activity.SubjectDetailActivity;
import com.welsalix.ixh.homepage.activity.TeacherActivity;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.search.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, the course lists it opens and the messages. */
public class HomeTest extends AppTest {

    /** The main screen with the home feed filled in. */
    private static MainActivity home() {
        // The feed counts as loaded only when all four conditions hold at once: four hot rows,
        // four teacher rows, two gallery rows and the hint text. This keeps later taps from
        // reaching half-filled lists.
        MainActivity main = start(MainActivity.class);
        RecyclerView gallery = main.findViewById(R.id.gallery);
        EditText search = main.findViewById(R.id.et_home_search);
        await(() -> rows(main.findViewById(R.id.lv_home_hot)) == 4 && rows(main.findViewById(R.id.lv_home_teacher)) == 4
                && rows(gallery) == 2 && "数学".equals(String.valueOf(search.getHint())));
        return main;
    }

    /** Taps the view and checks the screen it opens and its extras. */
    private static Intent tap(Activity from, View view, Class<? extends Activity> screen, String id, String tag) {
        // The click comes before awaitNext. The returned intent is what the opened screen would
        // receive, so callers can start that screen with the same extras.
        view.performClick();
        Intent next = awaitNext(from, screen);
        // getStringExtra gives null for an extra that was never put. So a null argument here
        // asserts that the extra is absent, not that it is empty.
        assertEquals(id, next.getStringExtra("id"));
        assertEquals(tag, next.getStringExtra("tag"));
        return next;
    }

    /**
     * A shortcut for fixed header views that are looked up by id in the screen that holds them.
     */
    private static Intent tap(Activity from, int id, Class<? extends Activity> screen, String extraId, String tag) {
        return tap(from, from.findViewById(id), screen, extraId, tag);
    }

    /** Waits for the banner's pages, swipes to the page and returns its view once it is laid out. */
    private static View bannerPage(MainActivity main, int page) {
        // The banner widget's first child is assumed to be its ViewPager. The cast fails with
        // ClassCastException if that layout changes.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        // setCurrentItem is called only once the adapter holds more than page items, so the
        // requested index is always in range.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > page);
        pager.setCurrentItem(page, false);
        // A one-element array lets the lambda below hand the found view back, because a lambda
        // cannot assign a local variable.
        View[] shown = new View[1];
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // Pages sit side by side, so page n starts at n times the pager width. For
                // example, page 2 in a 480-wide pager starts at left 960. The width and layout
                // checks reject children that have not been measured yet, because an unmeasured
                // child with left 0 and width 0 would also match page 0.
                if (pager.getWidth() > 0 && !child.isLayoutRequested() && child.getLeft() == page * pager.getWidth()) {
                    shown[0] = child;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Pulls the list down (dy > 0: refresh) or up (dy < 0: load more). */
    private static void pull(View layout, float dy) {
        // Every event shares t as its down time, and the event times step by 10 ms. This makes the
        // four events one gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves in two steps, first a tenth of dy and then all of it. For dy = -200 it
        // goes to y-20 and then y-200, so the layout sees a drag in progress before the release.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void homeFeedShowsItsSectionsAndEachTapOpensItsScreen() {
        MainActivity main = home();
        View course = row(main.findViewById(R.id.lv_home_hot), 0);
        assertEquals("函数与导数", text(course, R.id.tv_hot_title));
        assertEquals("王老师", text(course, R.id.tv_hot_teacher_name));
        assertEquals("高中一年级-数学", text(course, R.id.tv_hot_type));
        View teacher = row(main.findViewById(R.id.lv_home_teacher), 1);
        assertEquals("李老师", text(teacher, R.id.tv_teacher_title));

        // The first hot course carries id 13 and no tag.
        tap(main, course, CourseDetailActivity.class, "13", null);
        tap(main, teacher, TeacherDeatilActivity.class, "2", null);
        // Gallery rows open the subject detail screen, here the second row with id 3 and tag
        // "hot".
        tap(main, row(main.findViewById(R.id.gallery), 1), SubjectDetailActivity.class, "3", "hot");
        // Banner page 0 leads to the same course, id 13, as the first hot row.
        tap(main, bannerPage(main, 0), CourseDetailActivity.class, "13", null);
        // The header links send no id. Only the tag tells apart the two HotActivity,
        // TeacherActivity and HotSubjectActivity entries.
        tap(main, R.id.tv_day_course, HotActivity.class, null, "everyday");
        tap(main, R.id.tv_home_hot_more, HotActivity.class, null, "hot");
        tap(main, R.id.tv_hot_teacher, TeacherActivity.class, null, "hot");
        tap(main, R.id.tv_home_teacher_more, TeacherActivity.class, null, "more");
        tap(main, R.id.tv_hot_subject, HotSubjectActivity.class, null, "hot");
        tap(main, R.id.tv_activity, HotSubjectActivity.class, null, "activity");
        tap(main, R.id.iv_home_message, MessageActivity.class, null, null);

        EditText search = main.findViewById(R.id.et_home_search);
        search.setText("函数");
        // Pressing the search action with text in the box passes that text to the search screen as
        // "content".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("函数", awaitNext(main, SearchActivity.class).getStringExtra("content"));
    }

    @Test
    public void courseListsFromHomeOpenCourseDetail() {
        MainActivity main = home();
        // HotActivity is started with the intent the tap produced, so the "everyday" tag decides
        // the title and list shown.
        HotActivity everyday = start(HotActivity.class, tap(main, R.id.tv_day_course, HotActivity.class, null, "everyday"));
        assertEquals("每日一课", text(everyday, R.id.tv_title_bar));
        RecyclerView list = everyday.findViewById(R.id.rv_hot);
        await(() -> rows(list) == 10);
        assertEquals("函数与导数", text(row(list, 0), R.id.tv_hot_title));
        tap(everyday, row(list, 3), CourseDetailActivity.class, "3", null);

        // The same screen class with tag "hot" shows a different title and ordering. Its fourth
        // row is a different course, id 2, from the everyday list's fourth row, id 3.
        HotActivity hot = start(HotActivity.class, tap(main, R.id.tv_home_hot_more, HotActivity.class, null, "hot"));
        assertEquals("热门课程", text(hot, R.id.tv_title_bar));
        RecyclerView hotList = hot.findViewById(R.id.rv_hot);
        await(() -> rows(hotList) == 10);
        View fourth = row(hotList, 3);
        assertEquals("100以内加减法", text(fourth, R.id.tv_hot_title));
        assertEquals("小学二年级-数学", text(fourth, R.id.tv_hot_type));
        tap(hot, fourth, CourseDetailActivity.class, "2", null);
    }

    @Test
    public void messagesRefreshLoadMoreAndOpenTheirItem() {
        MainActivity main = home();
        MessageActivity messages = start(MessageActivity.class, tap(main, R.id.iv_home_message, MessageActivity.class, null, null));
        assertEquals("通知中心", text(messages, R.id.tv_title_bar));
        RecyclerView list = messages.findViewById(R.id.rv_message);
        View layout = messages.findViewById(R.id.smart_refresh_layout_message);
        await(() -> rows(list) == 10);
        assertEquals("新课上线：函数与导数", text(row(list, 0), R.id.tv_message_info));

        // The returned row is not used. The call is made for its effect on the list before the
        // pull, just as row(list, 0) is fetched before pulling down.
        row(list, 9);
        // A negative dy means load more. Going from 10 to 12 rows shows that the second page holds
        // two messages.
        pull(layout, -200);
        await(() -> rows(list) == 12);
        View more = row(list, 10);
        assertEquals("陈老师的化学课更新了", text(more, R.id.tv_message_info));
        // Message rows route by their own type as banners do. This one opens a teacher, id 5.
        tap(messages, more, TeacherDeatilActivity.class, "5", null);

        row(list, 0);
        // A positive dy means refresh, which drops the loaded second page back to the first 10
        // rows.
        pull(layout, 200);
        await(() -> rows(list) == 10);
        tap(messages, row(list, 0), CourseDetailActivity.class, "13", null);
        // A third message type opens subject detail with id 3 and tag "hot", the same extras the
        // gallery sends.
        tap(messages, row(list, 2), SubjectDetailActivity.class, "3", "hot");
        // Refreshing starts the paging over: the next pull loads the second page again.
        row(list, 9);
        pull(layout, -200);
        await(() -> rows(list) == 12);
        assertEquals("新课上线：高考作文", text(row(list, 11), R.id.tv_message_info));
    }

    @Test
    public void bannerPagesOpenTheScreenOfTheirType() {
        MainActivity main = home();
        // Banner pages 1 to 3 each open the screen of their type. The subject pages differ by tag,
        // "hot" or "activity".
        tap(main, bannerPage(main, 1), TeacherDeatilActivity.class, "1", null);
        tap(main, bannerPage(main, 2), SubjectDetailActivity.class, "1", "hot");
        tap(main, bannerPage(main, 3), SubjectDetailActivity.class, "4", "activity");
    }

    /** Puts an entry first in this list of the server's seed data (the next test's reset drops it). */
    private static void seedFirst(String list, String... pairs) {
        // pairs alternates key and value, so ("type", "4", "link", "13") becomes {type=4,
        // link=13}. An odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1].
        Map<String, String> entry = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            entry.put(pairs[i], pairs[i + 1]);
        }
        // Reads the static "seed" object, then its field named by list. The list is changed in
        // place, so it must be mutable and must be the one the server serves from.
        List<Map<String, String>> entries = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(StubServer.class, "seed"), list);
        entries.add(0, entry);
    }

    @Test
    public void unknownBannerAndMessageTypesOpenNothingAndAFailedPageLoadsAgain() throws Exception {
        // Seeding happens before home() starts the screen, so the first load already sees the
        // type-4 banner at index 0.
        seedFirst("banners", "url", "img/banner1.png", "type", "4", "link", "13");
        seedFirst("messages", "msg_title", "新版本上线", "type", "3", "link", "13");
        MainActivity main = home();
        bannerPage(main, 0).performClick();
        // For an unknown type, the click starts no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_message);
        View layout = messages.findViewById(R.id.smart_refresh_layout_message);
        await(() -> rows(list) == 10);
        row(list, 0).performClick();
        assertNull(shadowOf(messages).getNextStartedActivity());

        // The offline pull must fail with the toast and keep the rows already shown.
        network(false);
        row(list, 9);
        pull(layout, -200);
        assertEquals("网络连接失败,请检查网络", awaitToast());
        network(true);
        pull(layout, -200);
        // The seeded message makes 11 first-page entries, so the first 10 show and the second page
        // now holds 3. Reaching 13 shows that the failed pull did not move paging past page two.
        await(() -> rows(list) == 13);
    }

    @Test
    public void homeSearchOpensSearchOnlyWithTextAndTheSearchKey() {
        MainActivity main = home();
        EditText search = main.findViewById(R.id.et_home_search);
        // The user is typing in the box (Robolectric reports focus only as set here).
        search.requestFocus();
        shadowOf(main).setCurrentFocus(search);
        // With an empty box, the search action shows a toast instead of opening search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的内容", awaitToast());
        search.setText("函数");
        // Text is present but the action is DONE, so nothing may open. Only IME_ACTION_SEARCH
        // counts.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The condition already holds. The call is made only so that whatever await processes runs
        // before the null check below.
        await(() -> true);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void courseListLoadsTheNextPageAtItsEndAndStopsAfterTheLast() {
        MainActivity main = home();
        HotActivity hot = start(HotActivity.class, tap(main, R.id.tv_home_hot_more, HotActivity.class, null, "hot"));
        RecyclerView list = hot.findViewById(R.id.rv_hot);
        await(() -> rows(list) == 10);
        // Reaching the last row loads the next page with no pull. The total goes from 10 to 16, so
        // page two holds six courses.
        row(list, 9);
        await(() -> rows(list) == 16);
        assertEquals("元素与化合物", text(row(list, 10), R.id.tv_hot_title));
        assertEquals("古诗词赏析", text(row(list, 15), R.id.tv_hot_title));
        // After every pending reply has run, the count stays at 16, so no request follows the last
        // page.
        awaitReplies();
        assertEquals(16, rows(list));
        tap(hot, row(list, 11), CourseDetailActivity.class, "6", null);
    }
}
