/*
 * Covers the all-courses tab and its course list filters, the course detail, and buying by Alipay,
 * WeChat and balance against the server replacement. detail starts the detail screen by id and
 * returns only after every reply is handled; payDialog waits for the dialog holding
 * btn_wallet_next, and the buying tests read the balance from it. Prices are checked as the
 * screens format them, e.g. 9.90爱学币 on the detail and 9.90元 in the dialog.
 */
package com.welsalix.ixh;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.course.activity.CourseListActivity;
import com.welsalix.ixh.greendao.bean.LearnRecord;
import com.welsalix.ixh.greendao.dao.GreenDaoUtils;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.video.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The all-courses tab and course list, the course detail and buying a course. */
public class CourseTest extends AppTest {

    private static CourseDetailActivity detail(String vid) {
        // Only the id extra is set; awaitReplies makes the returned screen fully loaded.
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("id", vid));
        awaitReplies();
        return detail;
    }

    private static int icon(ImageView view) {
        // Compares the resource the drawable was made from, which tells the two star mipmaps
        // apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps the buy button and returns the pay dialog once the balance is in. */
    private static Dialog payDialog(CourseDetailActivity detail) {
        detail.findViewById(R.id.tv_course_detail_pay).performClick();
        // btn_wallet_next tells the pay dialog apart from any other dialog that may be the latest.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_wallet_next) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void awaitToast(String text) {
        // Waits for this exact text, so an older toast with other text does not end the wait.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void allCoursesTabOpensSubjectListFilteredByGradeAndSort() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_all_course).performClick();
        RecyclerView groups = main.findViewById(R.id.rv_course);
        // Three groups load; row scrolls to each one before it is read.
        await(() -> rows(groups) == 3);
        assertEquals("高中教育", text(row(groups, 2), R.id.tv_course_title));
        View primary = row(groups, 0);
        assertEquals("小学教育", text(primary, R.id.tv_course_title));
        // The grid is a GridView inside the row, so its cells come from getChildAt rather than
        // row; the second cell is maths.
        View maths = ((GridView) primary.findViewById(R.id.grid_course)).getChildAt(1);
        assertEquals("数学", text(maths, R.id.tv_course_child_name));
        maths.performClick();

        CourseListActivity list = start(CourseListActivity.class, awaitNext(main, CourseListActivity.class));
        assertEquals("小学数学", text(list, R.id.tv_title_bar));
        awaitReplies();
        Spinner grades = list.findViewById(R.id.sp_grade);
        // Six grade labels, the second at index 1; selecting it sends a new filtered request.
        assertEquals(6, grades.getCount());
        assertEquals("小学二年级", grades.getItemAtPosition(1));
        grades.setSelection(1);
        awaitReplies();
        RecyclerView courses = list.findViewById(R.id.rv_course_list);
        assertEquals(1, rows(courses));
        View course = row(courses, 0);
        assertEquals("100以内加减法", text(course, R.id.tv_hot_title));
        // The type line joins grade and subject with a hyphen.
        assertEquals("小学二年级-数学", text(course, R.id.tv_hot_type));

        // Sorting keeps the grade: still only that grade's course.
        Spinner sort = list.findViewById(R.id.sp_hot);
        assertEquals("按热度排序", sort.getItemAtPosition(1));
        sort.setSelection(1);
        awaitReplies();
        assertEquals(1, rows(courses));
        row(courses, 0).performClick();
        // The row passes its course id as the id extra.
        assertEquals("2", awaitNext(list, CourseDetailActivity.class).getStringExtra("id"));

        // 一年级 has no maths course.
        grades.setSelection(0);
        awaitReplies();
        // An empty result shows the empty layout and hides the list, rather than showing no rows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_no_leave).getVisibility());
        assertEquals(View.GONE, courses.getVisibility());
    }

    @Test
    public void filteredGradeLabelSearchesItsGradeAndFailedRequestsStopLoading() {
        // 初中化学 offers only 初中三年级 (gid 9).
        CourseListActivity list = start(CourseListActivity.class, new Intent()
                .putExtra("title", "初中化学").putExtra("level", 1).putExtra("text", "化学"));
        awaitReplies();
        Spinner grades = list.findViewById(R.id.sp_grade);
        // With one grade on offer, the spinner holds a single label.
        assertEquals(1, grades.getCount());
        assertEquals("初中三年级", grades.getItemAtPosition(0));
        // Sorting searches the grade that the label stands for.
        Spinner sort = list.findViewById(R.id.sp_hot);
        sort.setSelection(1);
        awaitReplies();
        RecyclerView courses = list.findViewById(R.id.rv_course_list);
        assertEquals(View.VISIBLE, courses.getVisibility());
        assertEquals(1, rows(courses));
        assertEquals("元素与化合物", text(row(courses, 0), R.id.tv_hot_title));

        // With the server unreachable, both a list request and a detail request end in the same
        // toast, with the loading dialog closed.
        network(false);
        sort.setSelection(2);
        assertEquals("网络连接失败,请检查网络", awaitToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clears the toast so the next wait sees only the detail screen's failure.
        ShadowToast.reset();
        detail("2");
        assertEquals("网络连接失败,请检查网络", awaitToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void courseDetailShowsInfoKnowledgeTeacherCollectsAndWatches() {
        login();
        CourseDetailActivity detail = detail("2");
        RecyclerView list = detail.findViewById(R.id.rv_course_detail);
        View head = row(list, 0);
        assertEquals("课程名称 : 100以内加减法", text(head, R.id.tv_head_course_detail_course_name));
        assertEquals("王老师", text(head, R.id.tv_course_detail_teacher_name));
        assertEquals("通过凑十法和破十法，快速掌握100以内的加减法。", text(head, R.id.tv_course_detail_introduce));
        // Course 2 already offers watching, so tapping the button later opens the video and not
        // the pay dialog.
        assertEquals("立即观看", text(detail, R.id.tv_course_detail_pay));
        // Rows after the head are knowledge points, each opening another course by id.
        assertEquals("乘法口诀", text(row(list, 1), R.id.tv_course_detail_knowledge));
        assertEquals("分数的运算", text(row(list, 2), R.id.tv_course_detail_knowledge));

        row(list, 1).performClick();
        assertEquals("3", awaitNext(detail, CourseDetailActivity.class).getStringExtra("id"));
        head.findViewById(R.id.iv_teacher_detail_head).performClick();
        assertEquals("1", awaitNext(detail, TeacherDeatilActivity.class).getStringExtra("id"));

        // Back on this course: collect, uncollect, watch; all of them are about this course.
        ImageView star = head.findViewById(R.id.iv_course_detail_collect);
        assertEquals(R.mipmap.home_courses_icon_collect_def, icon(star));
        // awaitReplies after each tap lets the reply settle before the icon is checked.
        star.performClick();
        awaitReplies();
        assertEquals(R.mipmap.home_courses_icon_collect_sel, icon(star));
        star.performClick();
        awaitReplies();
        assertEquals(R.mipmap.home_courses_icon_collect_def, icon(star));

        detail.findViewById(R.id.tv_course_detail_pay).performClick();
        Intent video = awaitNext(detail, VideoDetailActivity.class);
        assertEquals("2", video.getStringExtra("id"));
        // The video screen also receives the course description.
        assertEquals("通过凑十法和破十法，快速掌握100以内的加减法。", video.getStringExtra("description"));
        // Watching also stores one learning record in the local database with this course's id and
        // title.
        List<LearnRecord> records = GreenDaoUtils.getSingleton().queryLearnRecords();
        assertEquals(1, records.size());
        assertEquals("2", records.get(0).getVid());
        assertEquals("100以内加减法", records.get(0).getTitle());
    }

    @Test
    public void buyingACourseByAlipayWeChatAndBalance() {
        login();
        CourseDetailActivity detail = detail("3");
        // Course 3 is paid and not yet bought, so the price shows.
        assertEquals("9.90爱学币", text(detail, R.id.tv_course_detail_price));

        Dialog pay = payDialog(detail);
        // The dialog shows the price in 元, while the detail shows it in 爱学币.
        assertEquals("9.90元", text(pay.getWindow().getDecorView(), R.id.tv_course_money));
        assertEquals("余额支付:", text(pay.getWindow().getDecorView(), R.id.tv_balance_text));
        assertEquals("100.00元", text(pay.getWindow().getDecorView(), R.id.tv_balance));
        // The 100.00 balance covers 9.90, so balance starts checked.
        assertTrue(((CheckBox) pay.findViewById(R.id.vb_balance)).isChecked());

        // Alipay: the stand-in answers unpaid.
        pay.findViewById(R.id.ll_ali_pay).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_ali)).isChecked());
        pay.findViewById(R.id.btn_wallet_next).performClick();
        awaitToast("支付失败");
        awaitReplies();
        // The price still shows, so the failed payment bought nothing.
        assertEquals("9.90爱学币", text(detail, R.id.tv_course_detail_price));

        // WeChat: no WeChat app here.
        pay = payDialog(detail);
        pay.findViewById(R.id.ll_wechat_pay).performClick();
        pay.findViewById(R.id.btn_wallet_next).performClick();
        awaitToast("不能进行微信支付，请检查是否安装微信。");
        awaitReplies();
        assertTrue(pay.isShowing()); // open for another way to pay
        assertEquals("9.90爱学币", text(detail, R.id.tv_course_detail_price));

        // Balance: bought, then watched.
        pay = payDialog(detail);
        pay.findViewById(R.id.rl_balance).performClick();
        pay.findViewById(R.id.btn_wallet_next).performClick();
        // A balance purchase turns the button to watching, closes the dialog, hides the price and
        // shows a validity date in yyyy-MM-dd form.
        await(() -> "立即观看".equals(text(detail, R.id.tv_course_detail_pay)));
        assertFalse(pay.isShowing());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_course_detail_price).getVisibility());
        assertTrue(text(detail, R.id.tv_course_detail_time).matches("有效期:\\d{4}-\\d\\d-\\d\\d"));
        detail.findViewById(R.id.tv_course_detail_pay).performClick();
        // The bought course now opens its video.
        assertEquals("3", awaitNext(detail, VideoDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void balanceShortOfThePriceTurnsToWeChat() {
        login();
        // Course 7 (19.90) stays on sale after buying (type "1"): five buys leave 0.50.
        CourseDetailActivity detail = detail("7");
        // Each buy takes 19.90 from the 100.00 balance: 100.00 - 5 x 19.90 = 100.00 - 99.50.
        for (int i = 0; i < 5; i++) {
            Dialog pay = payDialog(detail);
            assertEquals("余额支付:", text(pay.getWindow().getDecorView(), R.id.tv_balance_text));
            pay.findViewById(R.id.btn_wallet_next).performClick();
            // Waits for the dialog to close and then for the replies, so the next dialog reads the
            // new balance.
            await(() -> !pay.isShowing());
            awaitReplies();
            assertEquals("19.90爱学币", text(detail, R.id.tv_course_detail_price));
        }
        Dialog pay = payDialog(detail);
        // 0.50 is below 19.90, so the label reads as short and WeChat, not balance, is
        // preselected.
        assertEquals("余额不足:", text(pay.getWindow().getDecorView(), R.id.tv_balance_text));
        assertEquals("0.50元", text(pay.getWindow().getDecorView(), R.id.tv_balance));
        assertTrue(((CheckBox) pay.findViewById(R.id.vb_wechat)).isChecked());
        assertFalse(((CheckBox) pay.findViewById(R.id.vb_balance)).isChecked());
        // Paying now goes to WeChat, which fails without the app.
        pay.findViewById(R.id.btn_wallet_next).performClick();
        awaitToast("不能进行微信支付，请检查是否安装微信。");
    }

    @Test
    public void paidCourseNotBoughtCannotBeWatched() {
        // Logged out: the buy button asks for a login.
        CourseDetailActivity detail = detail("3");
        assertEquals("立即购买", text(detail, R.id.tv_course_detail_pay));
        detail.findViewById(R.id.tv_course_detail_pay).performClick();
        awaitNext(detail, LoginActivity.class);

        // Logged in, not bought: the pay dialog, no video and no learning record.
        login();
        detail = detail("3");
        // payDialog returning proves the tap opened the pay dialog instead of the video.
        payDialog(detail);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // No screen was started and no learning record stored, unlike watching in the detail test.
        assertTrue(GreenDaoUtils.getSingleton().queryLearnRecords().isEmpty());
    }
}
