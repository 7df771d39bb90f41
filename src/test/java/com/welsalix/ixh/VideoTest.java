/*
 * Checks the video detail screen: the player URL, the like and collect icons, the share permission
 * request, posting comments and their paging, and that taps do nothing when the video never
 * loaded. video starts VideoDetailActivity for a video id and waits for all replies. icon reads
 * the resource id a drawable was created from. comment focuses the message box, fills it, taps
 * send and waits. Comments page by ten, newest first, so the oldest of eleven appears only after
 * the tenth row binds.
 */
package com.welsalix.ixh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.welsalix.ixh.customview.CustomVideoView;
import com.welsalix.ixh.video.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video page. */
public class VideoTest extends AppTest {

    private static VideoDetailActivity video(String vid) {
        VideoDetailActivity video = start(VideoDetailActivity.class,
                new Intent().putExtra("id", vid).putExtra("description", "课程介绍"));
        awaitReplies();
        return video;
    }

    private static int icon(VideoDetailActivity video, int id) {
        return shadowOf(((ImageView) video.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void comment(VideoDetailActivity video, String content) {
        // Toasts are reset so that the toast after each post is the one this call produced.
        ShadowToast.reset();
        EditText box = video.findViewById(R.id.et_leave_message);
        box.requestFocus();
        shadowOf(video).setCurrentFocus(box); // Robolectric's getCurrentFocus reports only what it is told
        box.setText(content);
        video.findViewById(R.id.tv_leave_message).performClick();
        awaitReplies();
    }

    @Test
    public void videoIsSetUpAndLikedCollectedSharedAndCommented() {
        login();
        VideoDetailActivity video = video("2");
        CustomVideoView player = video.findViewById(R.id.video_player);
        assertEquals("https://media.learning-app.example/video/2.mp4", player.getCurrentUrl());

        // Like is tapped once; collect is tapped twice to show it turning on and back off.
        video.findViewById(R.id.iv_video_zan).performClick();
        awaitReplies();
        assertEquals(R.mipmap.home_video_icon_zan_sel, icon(video, R.id.iv_video_zan));
        video.findViewById(R.id.tv_video_star).performClick();
        awaitReplies();
        assertEquals(R.mipmap.home_video_icon_collect_sel, icon(video, R.id.tv_video_star));
        video.findViewById(R.id.tv_video_star).performClick();
        awaitReplies();
        assertEquals(R.mipmap.home_video_icon_collect_def, icon(video, R.id.tv_video_star));

        // Share asks for storage first, then opens the share board (a stand-in that shows nothing).
        video.findViewById(R.id.iv_video_share).performClick();
        // The share tap first asks for storage permission; the callback is then invoked directly.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(video).getLastRequestedPermission().requestedPermissions[0]);
        video.onRequestPermissionsResult(0, new String[0], new int[0]);

        // Comments: none yet, then eleven posted; the list shows the newest ten and loads the rest.
        RecyclerView comments = video.findViewById(R.id.rv_leave);
        // With no comments yet, the first row is the empty-state view.
        assertNotNull(row(comments, 0).findViewById(R.id.rl_no_leave));
        // A blank message is rejected with a toast.
        comment(video, "  ");
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 11; i++) {
            comment(video, "第" + i + "条留言");
            assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        }
        // The box is cleared after each successful post.
        assertEquals("", ((EditText) video.findViewById(R.id.et_leave_message)).getText().toString());
        assertEquals("第11条留言", text(row(comments, 0), R.id.tv_leave_content));
        assertEquals("小明", text(row(comments, 0), R.id.tv_leave_name));
        // Only ten rows show at first; binding row 9 loads the second page, which holds the oldest
        // comment.
        assertEquals(10, rows(comments));
        row(comments, 9);
        awaitReplies();
        assertEquals(11, rows(comments));
        assertEquals("第1条留言", text(row(comments, 10), R.id.tv_leave_content));
    }

    @Test
    public void tapsBeforeTheVideoLoadsDoNothingAndAFailedCommentPageLoadsLater() {
        // Course 3 is not bought: the video never loads.
        VideoDetailActivity locked = video("3");
        assertEquals("请先购买该课程", ShadowToast.getTextOfLatestToast());
        // While the course is not bought, none of these taps or the permission callback may start
        // an activity.
        locked.findViewById(R.id.tv_video_star).performClick();
        locked.findViewById(R.id.iv_video_zan).performClick();
        locked.findViewById(R.id.tv_test).performClick();
        locked.onRequestPermissionsResult(0, new String[0], new int[0]);
        comment(locked, "留言");
        assertNull(shadowOf(locked).getNextStartedActivity());

        for (int i = 1; i <= 11; i++) {
            // Eleven comments are posted straight to the API for video 2 as user 1, so the screen
            // opens with a first page of ten.
            post("api/other/gbook", "{\"userid\":\"1\",\"vid\":\"2\",\"content\":\"第" + i + "条留言\"}");
        }
        VideoDetailActivity video = video("2");
        RecyclerView comments = video.findViewById(R.id.rv_leave);
        network(false);
        // Binding row 9 offline makes the second page fail with the network error toast.
        row(comments, 9);
        assertEquals("网络连接失败,请检查网络", awaitToast());
        network(true);
        comments.setItemViewCacheSize(0); // scrolling back binds the last row again
        row(comments, 0);
        row(comments, 9);
        awaitReplies();
        // The retried page brings in the eleventh row, the oldest comment.
        assertEquals("第1条留言", text(row(comments, 10), R.id.tv_leave_content));
    }

    @Test
    public void videoWithoutTestHasNoTestButton() {
        login();
        VideoDetailActivity video = video("1");
        // Video 1 has no test, so its test button is not clickable, while video 2's is.
        assertFalse(video.findViewById(R.id.tv_test).isClickable());
        assertTrue(video("2").findViewById(R.id.tv_test).isClickable());
    }
}
