/*
 * Covers the teacher lists and the teacher detail: the id each row passes on, the detail's info
 * and paged videos, the collect star, and how load-more behaves on failure and at the last page.
 * fromHome waits for the four home teacher rows before clicking. detail waits for both the name
 * and more than one video row, so each check runs on loaded data. star reads the collect state as
 * the mipmap resource the ImageView's drawable was created from. One test enlarges the
 * StubServer's static teacher and course maps by reflection before starting any screen, so that
 * each list gets a second page.
 */
package com.welsalix.ixh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.activity.TeacherActivity;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teacher lists and the teacher detail with its videos and collect star. */
public class TeacherTest extends AppTest {

    /** Taps the view with this id (or that row of teachers) on the home feed; returns the next screen's intent. */
    private static Intent fromHome(int id, int row) {
        MainActivity main = start(MainActivity.class);
        RecyclerView teachers = main.findViewById(R.id.lv_home_teacher);
        // All four home teacher rows must be bound before row(teachers, row) can click one; rows 0
        // and 2 are the ones used.
        await(() -> rows(teachers) == 4);
        (id == R.id.lv_home_teacher ? row(teachers, row) : main.findViewById(id)).performClick();
        return awaitNext(main);
    }

    /** Opens the teacher detail from this intent and waits for the teacher and the videos. */
    private static TeacherDeatilActivity detail(Intent intent, String name) {
        TeacherDeatilActivity detail = start(TeacherDeatilActivity.class, intent);
        // The check is more than one row because row 0 is not a video; the first course sits at
        // row 1.
        await(() -> rows(detail.findViewById(R.id.rv_teacher_detail)) > 1 && name.equals(text(detail, R.id.tv_teacher_name)));
        return detail;
    }

    private static int star(TeacherDeatilActivity detail) {
        // Robolectric's drawable shadow records the resource id the drawable came from, so the
        // star's state is compared with the two collect mipmaps rather than with pixels.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_video_star)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void teacherListsOpenTheTeacherDetail() {
        // The hot list and the more list share TeacherActivity under different titles. Both show
        // five rows, but row 2 gives id 4 in one and id 3 in the other, so their order differs.
        TeacherActivity hot = start(TeacherActivity.class, fromHome(R.id.tv_hot_teacher, 0));
        assertEquals("热门老师", text(hot, R.id.tv_title_bar));
        RecyclerView list = hot.findViewById(R.id.rv_home_teacher);
        await(() -> rows(list) == 5);
        assertEquals("王老师", text(row(list, 0), R.id.tv_teacher_title));
        View third = row(list, 2);
        assertEquals("刘老师", text(third, R.id.tv_teacher_title));
        assertEquals("物理高级教师", text(third, R.id.tv_teacher_type));
        third.performClick();
        assertEquals("4", awaitNext(hot, TeacherDeatilActivity.class).getStringExtra("id"));

        TeacherActivity more = start(TeacherActivity.class, fromHome(R.id.tv_home_teacher_more, 0));
        assertEquals("名师课", text(more, R.id.tv_title_bar));
        RecyclerView moreList = more.findViewById(R.id.rv_home_teacher);
        await(() -> rows(moreList) == 5);
        View zhang = row(moreList, 2);
        assertEquals("张老师", text(zhang, R.id.tv_teacher_title));
        zhang.performClick();
        assertEquals("3", awaitNext(more, TeacherDeatilActivity.class).getStringExtra("id"));
    }

    @Test
    public void teacherDetailShowsInfoAndVideosAndCollectsTheTeacher() {
        login();
        Intent intent = fromHome(R.id.lv_home_teacher, 0);
        // Home row 0 carries teacher id 1, whose name the detail then shows.
        assertEquals("1", intent.getStringExtra("id"));
        TeacherDeatilActivity detail = detail(intent, "王老师");
        assertEquals("数学高级教师", text(detail, R.id.tv_teacher_info));
        assertEquals("2010人购买", text(detail, R.id.tv_teacher_pay_count));
        assertEquals("5节课程", text(detail, R.id.tv_teacher_course_count));
        assertEquals("毕业于师范大学数学系，擅长把抽象的概念讲得通俗易懂。", text(detail, R.id.expand_text_view));
        RecyclerView videos = detail.findViewById(R.id.rv_teacher_detail);
        // Six rows: the leading row plus the teacher's five courses, which also make the full
        // first page checked in the last test.
        assertEquals(6, rows(videos));
        View first = row(videos, 1);
        assertEquals("100以内加减法", text(first, R.id.tv_hot_title));
        assertEquals("小学二年级-数学", text(first, R.id.tv_hot_type));
        first.performClick();
        assertEquals("2", awaitNext(detail, CourseDetailActivity.class).getStringExtra("id"));

        assertEquals(R.mipmap.home_courses_icon_collect_def, star(detail));
        detail.findViewById(R.id.iv_video_star).performClick();
        // The star switches to the selected mipmap only after the reply, hence the await.
        await(() -> star(detail) == R.mipmap.home_courses_icon_collect_sel);
        // Opened again, the teacher shows as collected; a tap removes it.
        TeacherDeatilActivity again = detail(intent, "王老师");
        // A fresh screen for the same intent reads the collected state back; its tap then clears
        // the star.
        await(() -> star(again) == R.mipmap.home_courses_icon_collect_sel);
        again.findViewById(R.id.iv_video_star).performClick();
        await(() -> star(again) == R.mipmap.home_courses_icon_collect_def);
    }

    @Test
    public void collectingATeacherWhileLoggedOutOpensLogin() {
        TeacherDeatilActivity detail = detail(fromHome(R.id.lv_home_teacher, 2), "张老师");
        detail.findViewById(R.id.iv_video_star).performClick();
        // Logged out, the star tap starts LoginActivity instead, and after all replies the star is
        // still the default.
        awaitNext(detail, LoginActivity.class);
        awaitReplies();
        assertEquals(R.mipmap.home_courses_icon_collect_def, star(detail));
    }

    /** The list's next page fails on the network: the error shows, and the next scroll to the end loads that page. */
    private static void failOnce(RecyclerView list, int shown) throws Exception {
        // Toasts are reset first, so awaitToast sees only the error from this failed page.
        ShadowToast.reset();
        network(false);
        // Binding the last shown row while the network is off makes the next-page request fail
        // with the network error toast.
        await(() -> rows(list) == shown);
        row(list, shown - 1);
        assertEquals("网络连接失败,请检查网络", awaitToast());
        network(true);
        // No cached rows, as on a longer list: scrolling back to the end binds the last row again.
        list.setItemViewCacheSize(0);
        row(list, 0);
        row(list, shown - 1);
        // In both uses the second page holds exactly one row, hence shown + 1.
        await(() -> rows(list) == shown + 1);
    }

    @Test
    public void aFailedLoadMoreShowsTheErrorAndThatPageLoadsLater() throws Exception {
        // Eleven teachers (王老师 six more times) and a sixth course of 王老师's: each list gets a second page of one.
        Map<String, Object> teachers = ReflectionHelpers.getStaticField(StubServer.class, "teachers");
        // Keys t6 to t11 all map to teacher 1's entry. That makes eleven teachers, so a first page
        // of ten leaves one for page two.
        for (int i = 6; i <= 11; i++) {
            teachers.put("t" + i, teachers.get("1"));
        }
        Map<String, Object> courses = ReflectionHelpers.getStaticField(StubServer.class, "courses");
        // Setting course 16's tid to 1 gives teacher 1 a sixth course, one past the first page of
        // five.
        ReflectionHelpers.setField(courses.get("16"), "tid", "1");
        // The more list pages by ten, and the video list by five after its leading row; that is
        // why the shown counts are 10 and 6.
        failOnce(start(TeacherActivity.class, new Intent().putExtra("tag", "more")).findViewById(R.id.rv_home_teacher), 10);
        failOnce(start(TeacherDeatilActivity.class, new Intent().putExtra("id", "1")).findViewById(R.id.rv_teacher_detail), 6);
    }

    @Test
    public void teacherListAndVideosStopAtTheLastPageWithoutRepeats() {
        TeacherActivity more = start(TeacherActivity.class, fromHome(R.id.tv_home_teacher_more, 0));
        RecyclerView list = more.findViewById(R.id.rv_home_teacher);
        await(() -> rows(list) == 5);
        assertEquals("陈老师", text(row(list, 4), R.id.tv_teacher_title));
        // After the fifth teacher binds, every reply is awaited and the count stays at five, so no
        // further page adds or repeats rows.
        awaitReplies();
        assertEquals(5, rows(list));

        // 王老师 has five courses: one full page of five, then an empty one.
        TeacherDeatilActivity detail = detail(fromHome(R.id.lv_home_teacher, 0), "王老师");
        RecyclerView videos = detail.findViewById(R.id.rv_teacher_detail);
        // Binding row 5 reaches the end of the full first page; the empty page that follows must
        // leave the count at six.
        assertEquals("函数与导数", text(row(videos, 5), R.id.tv_hot_title));
        awaitReplies();
        assertEquals(6, rows(videos));
    }
}
