/*
 * Exercises the search screen against the test server. It opens with six hot words, and a query
 * made by the keyboard's search action or the search button fills three result tabs, each with its
 * own list, whose rows open their detail screens. A query with no hits shows the fail view,
 * emptying the box brings back the hot words, and a failed hot-word load shows the loading fail
 * view. The screen is reached either from the main screen's icon or from its home search box,
 * whose query it runs on opening.
 */
package com.welsalix.ixh;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.activity.SubjectDetailActivity;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.search.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search with its hot words, result tabs and fail view. */
public class SearchTest extends AppTest {

    /** Opens search through the search icon of the main screen and waits for the hot words. */
    private static SearchActivity search() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.iv_find).performClick();
        SearchActivity search = start(SearchActivity.class, awaitNext(main, SearchActivity.class));
        // Six hot words mark a finished load, so the rows of that list are counted until they
        // reach six.
        await(() -> rows(search.findViewById(R.id.hot_recommend_recyclerView)) == 6);
        return search;
    }

    private static boolean shown(SearchActivity search, int id) {
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The rows of the result tab (selected by a tap on it) with this list id. */
    private static RecyclerView tab(SearchActivity search, int position, int list) {
        ((TabLayout) search.findViewById(R.id.tab_search)).getTabAt(position).select();
        // The tab's list can be found only after selection, so the wait covers the time until it
        // appears.
        await(() -> search.findViewById(list) != null);
        return search.findViewById(list);
    }

    @Test
    public void searchShowsHotWordsThenResultTabsOrTheFailView() {
        SearchActivity search = search();
        RecyclerView hot = search.findViewById(R.id.hot_recommend_recyclerView);
        assertEquals("数学", text(row(hot, 0), R.id.hot_recommend_item));
        EditText box = search.findViewById(R.id.et_search);
        awaitReplies();
        // Width of the last of the six hot-word cells, measured after replies settle, is the
        // baseline for the reload check.
        int width = row(hot, 5).getWidth();
        for (int i = 0; i < 2; i++) {
            // Each emptied box loads the hot words again; their cells keep their width.
            box.setText("a");
            // Typing then clearing counts as emptying the box; two rounds let a change that builds
            // up over reloads show.
            box.setText("");
            awaitReplies();
        }
        assertEquals(width, row(hot, 5).getWidth());
        box.setText("数学");
        // The keyboard's search action runs the query; later queries use the tv_search button for
        // the same.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> shown(search, R.id.have_content_layout));
        TabLayout tabs = search.findViewById(R.id.tab_search);
        assertEquals(3, tabs.getTabCount());
        assertEquals("知识点", tabs.getTabAt(0).getText());
        assertEquals("活动专题", tabs.getTabAt(1).getText());
        assertEquals("老师", tabs.getTabAt(2).getText());

        RecyclerView know = tab(search, 0, R.id.knowledge_recyclerView);
        // Five courses match; the fifth opens course 13.
        assertEquals(5, rows(know));
        View course = row(know, 4);
        assertEquals("函数与导数", text(course, R.id.course_name));
        assertEquals("高中一年级-数学", text(course, R.id.course_class));
        course.performClick();
        assertEquals("13", awaitNext(search, CourseDetailActivity.class).getStringExtra("id"));
        View subject = row(tab(search, 1, R.id.dissertation_recyclerView), 0);
        assertEquals("小学数学思维专题", text(subject, R.id.course_name));
        subject.performClick();
        assertEquals("1", awaitNext(search, SubjectDetailActivity.class).getStringExtra("id"));
        View teacher = row(tab(search, 2, R.id.teacher_recyclerView), 0);
        assertEquals("王老师", text(teacher, R.id.course_name));
        teacher.performClick();
        assertEquals("1", awaitNext(search, TeacherDeatilActivity.class).getStringExtra("id"));

        // A query with no hits hides the results and shows the fail view.
        box.setText("没有这门课");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> shown(search, R.id.search_fail_layout));
        assertEquals(View.GONE, search.findViewById(R.id.have_content_layout).getVisibility());
    }

    @Test
    public void failViewGivesWayToResultsAndToHotWordsWhoseTapSearches() {
        SearchActivity search = search();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("没有这门课");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> shown(search, R.id.search_fail_layout));
        // A search with hits hides the fail view again.
        box.setText("物理");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> shown(search, R.id.have_content_layout));
        assertEquals(View.GONE, search.findViewById(R.id.search_fail_layout).getVisibility());

        // Emptying the box alone, with no search, swaps the results for the hot words.
        box.setText("");
        await(() -> shown(search, R.id.no_content_layout));
        assertEquals(View.GONE, search.findViewById(R.id.have_content_layout).getVisibility());
        // Tapping a hot word copies it into the box and searches at once.
        row(search.findViewById(R.id.hot_recommend_recyclerView), 3).performClick();
        assertEquals("函数", box.getText().toString());
        await(() -> shown(search, R.id.have_content_layout));
        assertEquals("函数与导数", text(row(tab(search, 0, R.id.knowledge_recyclerView), 0), R.id.course_name));
    }

    @Test
    public void hotWordsThatFailToLoadShowTheLoadingFailView() throws Exception {
        // Starting with no network and an empty query makes the hot-word load fail.
        network(false);
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("content", ""));
        awaitReplies();
        network(true);
        assertTrue(shown(search, R.id.loading_fail_layout));
        // The loading dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsOfAnEmptyCategoryShowTheirEmptyView() {
        MainActivity main = start(MainActivity.class);
        EditText home = main.findViewById(R.id.et_home_search);
        // The query typed on the home box is handed to search, which runs it as it opens.
        home.setText("电路");
        home.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivity search = start(SearchActivity.class, awaitNext(main, SearchActivity.class));
        await(() -> shown(search, R.id.have_content_layout));
        // 电路 finds one course and no subject or teacher.
        assertEquals("电路基础", text(row(tab(search, 0, R.id.knowledge_recyclerView), 0), R.id.course_name));
        // Each pair is a tab position and the id of that tab's list.
        for (int[] page : new int[][]{{1, R.id.dissertation_recyclerView}, {2, R.id.teacher_recyclerView}}) {
            RecyclerView list = tab(search, page[0], page[1]);
            // An empty tab hides its list and shows the sibling empty view.
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.rl_no_leave).getVisibility());
        }
    }
}
