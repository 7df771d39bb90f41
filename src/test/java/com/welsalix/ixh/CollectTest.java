/*
 * Checks that the personal tab's course, teacher and subject collections start empty, then each
 * lists exactly the one item collected, and that its row opens the matching detail screen with the
 * item's id. collect posts straight to the server under the stored user_id, so login must have run
 * first.
 */
package com.welsalix.ixh;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.activity.SubjectDetailActivity;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.personal.activity.CourseCollectActivity;
import com.welsalix.ixh.personal.activity.SubjectCollectActivity;
import com.welsalix.ixh.personal.activity.TeacherCollectActivity;
import com.welsalix.ixh.util.SpUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Collections of courses, teachers and subjects from the personal tab. */
public class CollectTest extends AppTest {

    /** Opens a collection row of the personal tab. */
    private static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        tap(main.findViewById(row));
        // tap has already idled the looper, so the start is recorded by the time awaitNext checks.
        return start(screen, awaitNext(main, screen));
    }

    /** The logged-in user collects an item, as the detail screens do (api/other/coll). */
    private static void collect(int type, String id) {
        // type goes out as a bare number while id and userid are quoted strings; below, types 1, 2
        // and 3 land in the course, teacher and subject collections.
        post("api/other/coll", "{\"userid\":\"" + SpUtil.getString("ixuehui", "user_id", null) + "\",\"type\":" + type
                + ",\"id\":\"" + id + "\"}");
    }

    /** Checks the list shows exactly one item with this title, taps it and returns the intent of the screen it opens. */
    private static Intent only(Activity screen, int list, int title, String expected, Class<? extends Activity> detail) {
        RecyclerView rows = screen.findViewById(list);
        // Exactly one row also shows that nothing else landed in this collection.
        await(() -> rows(rows) == 1);
        assertEquals(expected, text(row(rows, 0), title));
        row(rows, 0).performClick();
        return awaitNext(screen, detail);
    }

    @Test
    public void collectionsListWhatWasCollected() {
        login();
        MainActivity main = personalTab();
        for (Activity none : new Activity[]{open(main, R.id.collect_courses_layout, CourseCollectActivity.class),
                open(main, R.id.collect_teacher_layout, TeacherCollectActivity.class),
                open(main, R.id.collect_special_layout, SubjectCollectActivity.class)}) {
            // rl_no_leave is the empty-state layout, and it must show on all three screens while
            // nothing is collected.
            await(() -> none.findViewById(R.id.rl_no_leave).isShown());
        }

        collect(1, "3");
        collect(2, "1");
        collect(3, "1");
        // New screens opened after collecting load fresh lists; the first three are left alone.
        Activity courses = open(main, R.id.collect_courses_layout, CourseCollectActivity.class);
        assertEquals("3", only(courses, R.id.rv_course_collect, R.id.tv_hot_title, "乘法口诀", CourseDetailActivity.class)
                .getStringExtra("id"));
        Activity teachers = open(main, R.id.collect_teacher_layout, TeacherCollectActivity.class);
        assertEquals("1", only(teachers, R.id.rv_collect_teacher, R.id.tv_teacher_title, "王老师", TeacherDeatilActivity.class)
                .getStringExtra("id"));
        Activity subjects = open(main, R.id.collect_special_layout, SubjectCollectActivity.class);
        Intent subject = only(subjects, R.id.rv_subject, R.id.tv_subject_title, "小学数学思维专题", SubjectDetailActivity.class);
        assertEquals("1", subject.getStringExtra("id"));
        // A subject row also passes the tag "hot".
        assertEquals("hot", subject.getStringExtra("tag"));
    }
}
