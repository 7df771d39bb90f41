/*
 * Exercises the in-class test: answering options, handing in, the result dialog's score text, and
 * the error book that keeps wrong answers and lets them be redone with analysis and full-size
 * pictures. test starts TestActivity with tag test and a video id, then waits for all replies.
 * answer picks an option by position and presses the next button, so each call moves on by one
 * question. result waits for a showing dialog that has the title view, and score joins that title
 * and the message with a space. The dialog's wording differs between all right, some wrong and all
 * wrong.
 */
package com.welsalix.ixh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welsalix.ixh.homepage.activity.HotActivity;
import com.welsalix.ixh.test.activity.AnalysisActivity;
import com.welsalix.ixh.test.activity.BigImageActivity;
import com.welsalix.ixh.test.activity.TestActivity;
import com.welsalix.ixh.video.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-class test and the error book; the score rule. */
public class TestingTest extends AppTest {

    private static TestActivity test(String vid) {
        TestActivity test = start(TestActivity.class, new Intent().putExtra("tag", "test").putExtra("vid", vid));
        awaitReplies();
        return test;
    }

    /** Picks the option at this position (A = 0) and taps 下一题 / 交卷. */
    private static void answer(TestActivity test, int option) {
        // The same next button reads hand-in on the last question, so the last answer call submits
        // the test.
        row(test.findViewById(R.id.rv_test), option).findViewById(R.id.cb_test).performClick();
        test.findViewById(R.id.tv_test_next).performClick();
    }

    /** The result dialog after handing in: its title and score line. */
    private static Dialog result() {
        // Requiring the title view passes over any latest dialog that is not the result layout.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_test_dialog_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String score(Dialog result) {
        return text(result.getWindow().getDecorView(), R.id.tv_test_dialog_title) + " "
                + text(result.getWindow().getDecorView(), R.id.tv_test_dialog_message);
    }

    @Test
    public void inClassTestIsAnsweredHandedInAndWrongAnswersGoToTheErrorBook() {
        login();
        VideoDetailActivity video = start(VideoDetailActivity.class, new Intent().putExtra("id", "2"));
        awaitReplies();
        video.findViewById(R.id.tv_test).performClick();
        // The test button on video 2's page starts TestActivity with tag test and vid 2.
        // Robolectric only records started activities, so the intent is then started by hand.
        Intent next = awaitNext(video, TestActivity.class);
        assertEquals("test", next.getStringExtra("tag"));
        assertEquals("2", next.getStringExtra("vid"));
        TestActivity test = start(TestActivity.class, next);
        awaitReplies();
        assertEquals("随堂测试", text(test, R.id.tv_title_bar));
        // In a live test the analysis button is hidden; in the error-book redo it is visible.
        assertEquals(View.GONE, test.findViewById(R.id.iv_analysis).getVisibility());
        assertEquals("1/3题", text(test, R.id.tv_test_current));
        assertEquals("25 + 38 = ?", text(test, R.id.tv_test_question));
        assertEquals("63", text(row(test.findViewById(R.id.rv_test), 1), R.id.tv_test_title));
        answer(test, 1);
        assertEquals("2/3题", text(test, R.id.tv_test_current));
        answer(test, 0); // wrong: 72 - 45 is 27 (C)
        assertEquals("3/3题", text(test, R.id.tv_test_current));
        assertEquals("交卷", text(test, R.id.tv_test_next));
        // The third question is a picture, which opens full size.
        row(test.findViewById(R.id.rv_test), 0).findViewById(R.id.cb_test).performClick();
        test.findViewById(R.id.iv_test_img).performClick();
        assertTrue(awaitNext(test, BigImageActivity.class).getStringExtra("img_url").endsWith("img/question3.png"));
        test.findViewById(R.id.tv_test_next).performClick();

        Dialog result = result();
        assertEquals("恭喜你 答对：2/3题", score(result));
        // Confirming a score that has wrong answers opens the error book instead of closing; the
        // book lists course 2 as its single row.
        result.findViewById(R.id.btn_test_dialog_confirm).performClick();
        HotActivity book = start(HotActivity.class, awaitNext(test, HotActivity.class));
        assertEquals("我的错题本", text(book, R.id.tv_title_bar));
        RecyclerView list = book.findViewById(R.id.rv_hot);
        await(() -> rows(list) == 1);
        assertEquals("100以内加减法", text(row(list, 0), R.id.tv_hot_title));
    }

    @Test
    public void errorBookRedoesWrongQuestionsWithAnalysisAndBigImage() {
        login();
        // Answering A three times gets questions 1 and 2 wrong, so course 2's book holds two
        // questions and the redo counter reads 1/2.
        TestActivity first = test("2");
        answer(first, 0);
        answer(first, 0);
        answer(first, 0); // right (A); the first two are wrong
        result();

        MainActivity main = start(MainActivity.class);
        // This time the book is reached through the personal-center tab, not through the dialog.
        main.findViewById(R.id.rb_personal_center).performClick();
        main.findViewById(R.id.my_flaw_sweeper_layout).performClick();
        HotActivity book = start(HotActivity.class, awaitNext(main, HotActivity.class));
        RecyclerView list = book.findViewById(R.id.rv_hot);
        await(() -> rows(list) == 1);
        row(list, 0).performClick();
        Intent next = awaitNext(book, TestActivity.class);
        assertEquals("error", next.getStringExtra("tag"));
        TestActivity redo = start(TestActivity.class, next);
        awaitReplies();
        assertEquals("我的错题本", text(redo, R.id.tv_title_bar));
        assertEquals("1/2题", text(redo, R.id.tv_test_current));
        assertEquals("25 + 38 = ?", text(redo, R.id.tv_test_question));

        assertEquals(View.VISIBLE, redo.findViewById(R.id.iv_analysis).getVisibility());
        redo.findViewById(R.id.iv_analysis).performClick();
        AnalysisActivity analysis = start(AnalysisActivity.class, awaitNext(redo, AnalysisActivity.class));
        await(() -> !text(analysis, R.id.tv_analysis_subject).isEmpty());
        assertEquals("个位5加8得13，向十位进1；十位2加3再加1得6，所以是63。", text(analysis, R.id.tv_analysis_subject));
        // Question 1's analysis has no picture, so its image view is gone; question 2's analysis
        // has one, checked next.
        assertEquals(View.GONE, analysis.findViewById(R.id.iv_analysis_pic).getVisibility());

        // Option B (63) fixes question 1, and option C at the third answer call fixes question 2.
        answer(redo, 1);
        assertEquals("72 - 45 = ?", text(redo, R.id.tv_test_question));
        redo.findViewById(R.id.iv_analysis).performClick();
        AnalysisActivity second = start(AnalysisActivity.class, awaitNext(redo, AnalysisActivity.class));
        await(() -> !text(second, R.id.tv_analysis_subject).isEmpty());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_analysis_pic).getVisibility());
        second.findViewById(R.id.iv_analysis_pic).performClick();
        Intent big = awaitNext(second, BigImageActivity.class);
        assertTrue(big.getStringExtra("img_url").endsWith("img/analysis2.png"));
        start(BigImageActivity.class, big);

        answer(redo, 2);
        Dialog result = result();
        // With everything right, the dialog uses the all-correct title and the 2题/2题 form, and
        // confirming finishes the redo.
        assertEquals("太棒啦 答对：2题/2题", score(result));
        result.findViewById(R.id.btn_test_dialog_confirm).performClick();
        assertTrue(redo.isFinishing());
        // Back in the book, which reloads: nothing is left wrong.
        shadowOf(book).receiveResult(next, shadowOf(redo).getResultCode(), shadowOf(redo).getResultIntent());
        await(() -> book.findViewById(R.id.rl_no_leave).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedLoadsEndTheProgressAndEarlyTapsDoNothing() {
        login();
        // Course 2's error book is empty: the server refuses it.
        TestActivity book = start(TestActivity.class, new Intent().putExtra("tag", "error").putExtra("vid", "2"));
        assertEquals("本课没有错题", awaitToast());
        // After the refusal the progress dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no question loaded, taps on analysis and picture start nothing.
        book.findViewById(R.id.iv_analysis).performClick();
        book.findViewById(R.id.iv_test_img).performClick();
        assertNull(shadowOf(book).getNextStartedActivity());

        // No such exercise: no analysis, and its picture opens nothing.
        AnalysisActivity analysis = start(AnalysisActivity.class, new Intent().putExtra("id", "999"));
        awaitReplies();
        // With no analysis loaded, the picture tap starts nothing.
        analysis.findViewById(R.id.iv_analysis_pic).performClick();
        assertNull(shadowOf(analysis).getNextStartedActivity());
    }

    @Test
    public void scoreDialogFollowsTheCountOfWrongAnswers() {
        login();
        // No choice: not handed in. One question, answered wrong: all wrong.
        TestActivity one = test("13");
        assertEquals("交卷", text(one, R.id.tv_test_next));
        one.findViewById(R.id.tv_test_next).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        answer(one, 0);
        Dialog result = result();
        // The single wrong answer gives 0/1, and confirming opens the error book with tag error.
        assertEquals("很遗憾 答对：0/1题", score(result));
        result.findViewById(R.id.btn_test_dialog_confirm).performClick();
        assertEquals("error", awaitNext(one, HotActivity.class).getStringExtra("tag"));

        // The last choice counts (B, then A); all right: no error book, the test closes.
        TestActivity two = test("8");
        RecyclerView options = two.findViewById(R.id.rv_test);
        // B is tapped before the answer call picks A on question 1, so only the last choice may
        // count.
        row(options, 1).findViewById(R.id.cb_test).performClick();
        answer(two, 0);
        answer(two, 2);
        result = result();
        assertEquals("太棒啦 答对：2题/2题", score(result));
        result.findViewById(R.id.btn_test_dialog_confirm).performClick();
        // With no wrong answers, confirming finishes the test with RESULT_OK and starts no
        // activity.
        assertTrue(two.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        assertNull(shadowOf(two).getNextStartedActivity());
    }
}
