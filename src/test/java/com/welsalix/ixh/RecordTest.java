/*
 * Checks the learning record tab of the main screen: watching a course from its detail screen adds
 * a row, rows appear oldest first, a tap on a row reopens the course, its delete button removes
 * it, and an empty record shows the empty view instead of the list. Watching is done by starting
 * the detail screen directly with the course id.
 */
package com.welsalix.ixh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.video.activity.VideoDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The learning record tab. */
public class RecordTest extends AppTest {

    /** Opens the course and taps 立即观看. */
    private static void watch(String vid) {
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("id", vid));
        // Waiting for the label means the click goes to the loaded button.
        await(() -> "立即观看".equals(text(detail, R.id.tv_course_detail_pay)));
        detail.findViewById(R.id.tv_course_detail_pay).performClick();
        awaitNext(detail, VideoDetailActivity.class);
    }

    /** Shows the record tab again (after another tab), which re-reads the records. */
    private static RecyclerView recordTab(MainActivity main) {
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.rb_learn_record).performClick();
        await(() -> true);
        return main.findViewById(R.id.rv_record);
    }

    private static View empty(RecyclerView list) {
        // The empty view is a sibling of the list, found through their shared parent.
        return ((View) list.getParent()).findViewById(R.id.rl_no_leave);
    }

    @Test
    public void recordTabListsWatchedCoursesOpensAndDeletesThem() {
        login();
        MainActivity main = start(MainActivity.class);
        RecyclerView list = recordTab(main);
        // Before any watch the record is empty.
        assertEquals(View.VISIBLE, empty(list).getVisibility());

        watch("1");
        watch("2");
        // The list is fetched again after the watches so its rows come from the reload.
        list = recordTab(main);
        assertEquals(2, rows(list));
        View first = row(list, 0);
        assertEquals("拼音入门", text(first, R.id.tv_hot_title));
        assertEquals("小学一年级-语文", text(first, R.id.tv_hot_type));
        assertEquals("100以内加减法", text(row(list, 1), R.id.tv_hot_title));

        row(list, 1).findViewById(R.id.ll_item).performClick();
        // Row 1 is course 2, the second one watched.
        assertEquals("2", awaitNext(main, CourseDetailActivity.class).getStringExtra("id"));
        row(list, 0).findViewById(R.id.btn_record_delete).performClick();
        await(() -> true);
        assertEquals(1, rows(list));
        assertEquals("100以内加减法", text(row(list, 0), R.id.tv_hot_title));
        row(list, 0).findViewById(R.id.btn_record_delete).performClick();
        await(() -> true);
        // When the last row goes, the list itself is hidden, not just emptied.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty(list).getVisibility());
    }

    @Test
    public void watchingAgainKeepsOneRowAndMovesItLast() {
        login();
        watch("1");
        watch("2");
        // Course 1 is watched again; it must stay a single row and move behind course 2.
        watch("1");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = recordTab(main);
        assertEquals(2, rows(list));
        assertEquals("100以内加减法", text(row(list, 0), R.id.tv_hot_title));
        assertEquals("拼音入门", text(row(list, 1), R.id.tv_hot_title));
    }
}
