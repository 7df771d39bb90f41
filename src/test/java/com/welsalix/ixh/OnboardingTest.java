/*
 * Walks a user through onboarding: pick a school level, then a year, then set an avatar and
 * nickname, and finish into main. It also checks the grade the server stores. Each step's screen
 * is started with the intent the previous screen launched, and results from the gallery picker and
 * the nickname editor are handed back by hand through receiveResult. The gallery is faked with a
 * ContentResolver cursor that returns a file path, or no row at all. savedGrade() reads the stored
 * level and year back from the server, and pickFirstThenLastYear() pairs that read with the year
 * buttons shown for each level.
 */
package com.welsalix.ixh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.personal.activity.EditUserNameActivity;
import com.welsalix.ixh.splash.NoviceEducationActivity;
import com.welsalix.ixh.splash.NoviceGradleActivity;
import com.welsalix.ixh.splash.NoviceNameActivity;
import com.welsalix.ixh.util.SpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user's onboarding (school level and year, avatar, nickname), and its grade arithmetic. */
public class OnboardingTest extends AppTest {

    /**
     * The six year buttons in order, so YEARS[i] stands for year i + 1.
     */
    private static final int[] YEARS = {R.id.iv_grade_one, R.id.iv_grade_two, R.id.iv_grade_three,
            R.id.iv_grade_four, R.id.iv_grade_five, R.id.iv_grade_six};

    @Test
    public void newUserSetsGradeAvatarAndNicknameThenFinishes() throws Exception {
        newUser("13900000001", "abcdef");
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_login_tel)).setText("13900000001");
        ((TextView) login.findViewById(R.id.et_login_psd)).setText("abcdef");
        login.findViewById(R.id.btn_login).performClick();
        // The fresh account's login lands on the school-level step, not main.
        NoviceEducationActivity level = start(NoviceEducationActivity.class, awaitNext(login, NoviceEducationActivity.class));
        level.findViewById(R.id.iv_middle_school).performClick();
        NoviceGradleActivity year = start(NoviceGradleActivity.class, awaitNext(level, NoviceGradleActivity.class));
        year.findViewById(R.id.iv_grade_one).performClick();
        NoviceNameActivity novice = start(NoviceNameActivity.class, awaitNext(year, NoviceNameActivity.class));
        awaitReplies();
        // Before a nickname is set the field shows the placeholder, and Finish is refused with a
        // toast.
        assertEquals("编辑昵称", text(novice, R.id.et_user_name));
        novice.findViewById(R.id.tv_finish).performClick();
        assertEquals("请完善资料", awaitToast());

        novice.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        // Choosing a photo opens a pick intent that the test answers itself further down.
        Intent pick = awaitNext(novice);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Any small file will do. The fake cursor only needs to give the app a path to an existing
        // file.
        File photo = new File(novice.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        Uri picked = Uri.parse("content://gallery/images/1");
        // The cursor always has a row and returns the photo's path for any column.
        shadowOf(novice.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }

            @Override
            public void close() {
            }
        });
        // Storage permission is granted before the result arrives so that the app goes on with the
        // picked image.
        shadowOf(novice.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(novice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The dialog shown right after the result is the loading one. The upload is treated as
        // done once it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());

        novice.findViewById(R.id.et_user_name).performClick();
        Intent toName = awaitNext(novice, EditUserNameActivity.class);
        EditUserNameActivity edit = start(EditUserNameActivity.class, toName);
        ((TextView) edit.findViewById(R.id.et_input_user_name)).setText("小红");
        edit.findViewById(R.id.tv_title_bar_right).performClick();
        await(edit::isFinishing);
        // The editor's result code is passed back with no data intent. So the name shown next
        // cannot come from the result and has to come from the app itself.
        shadowOf(novice).receiveResult(toName, shadowOf(edit).getResultCode(), null);
        await(() -> text(novice, R.id.et_user_name).equals("小红"));

        novice.findViewById(R.id.tv_finish).performClick();
        MainActivity main = start(MainActivity.class, awaitNext(novice, MainActivity.class));
        main.findViewById(R.id.rb_personal_center).performClick();
        await(() -> text(main, R.id.tv_user_name).equals("小红"));
        // Middle school with the first year button shows as "初中一年级" on the personal tab.
        assertEquals("初中一年级", text(main, R.id.user_class));
    }

    /** Finish tapped when the profile could not be loaded; picked photos the gallery gives no row or no answer for. */
    @Test
    public void finishWithoutProfileAndPhotoWithoutPathChangeNothing() throws Exception {
        login();
        // The profile request fails offline. Finish is then tapped once the network is back, with
        // no profile loaded.
        network(false);
        NoviceNameActivity novice = start(NoviceNameActivity.class);
        awaitReplies();
        network(true);
        novice.findViewById(R.id.tv_finish).performClick();
        boolean[] closed = {false};
        // The image at .../2 has a cursor with no row; the image at .../3 has no cursor set at
        // all.
        shadowOf(novice.getContentResolver()).setCursor(Uri.parse("content://gallery/images/2"), new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
        for (String picked : new String[]{"content://gallery/images/2", "content://gallery/images/3"}) {
            novice.findViewById(R.id.iv_head).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
            shadowOf(novice).receiveResult(awaitNext(novice), Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        }
        // The cursor with no row must still be closed.
        assertTrue(closed[0]);
        awaitReplies();
    }

    /** Each school level's first and last year, picked one after the other (Back leads from the next step to the years). */
    @Test
    public void gradeSavedIsSchoolLevelPlusYearPicked() throws Exception {
        login();
        assertEquals(Arrays.asList("小学一年级", "小学六年级"), pickFirstThenLastYear(R.id.iv_elementary_school, 6));
        assertEquals(Arrays.asList("初中一年级", "初中三年级"), pickFirstThenLastYear(R.id.iv_middle_school, 3));
        assertEquals(Arrays.asList("高中一年级", "高中三年级"), pickFirstThenLastYear(R.id.iv_high_school, 3));
    }

    private static List<String> pickFirstThenLastYear(int level, int years) throws Exception {
        NoviceEducationActivity education = start(NoviceEducationActivity.class);
        education.findViewById(level).performClick();
        NoviceGradleActivity grade = start(NoviceGradleActivity.class, awaitNext(education, NoviceGradleActivity.class));
        // The visible year buttons match the level: six for elementary school and three for the
        // others, with the rest gone.
        for (int i = 0; i < YEARS.length; i++) {
            assertEquals(i < years ? View.VISIBLE : View.GONE, grade.findViewById(YEARS[i]).getVisibility());
        }
        grade.findViewById(YEARS[0]).performClick();
        awaitNext(grade, NoviceNameActivity.class);
        String first = savedGrade();
        // The same grade screen is used again for the last year. Both picks lead to the nickname
        // step, and each is read back from the server right away.
        grade.findViewById(YEARS[years - 1]).performClick();
        awaitNext(grade, NoviceNameActivity.class);
        return Arrays.asList(first, savedGrade());
    }

    /** The grade the server now holds for the user, named as the Personal tab names it. */
    private static String savedGrade() throws Exception {
        // The profile comes from the first element of the reply's "data" array for the stored user
        // id.
        JSONObject me = new JSONObject(post("api/person/index",
                "{\"userid\":\"" + SpUtil.getString("ixuehui", "user_id", null) + "\"}")).getJSONArray("data").getJSONObject(0);
        // pid picks the level prefix, 1 to 3. pid 2 with grade "一年级" gives "初中一年级". optInt gives
        // 0, and so no prefix, when pid is missing, and a pid above 3 throws
        // ArrayIndexOutOfBoundsException.
        return new String[]{"", "小学", "初中", "高中"}[me.optInt("pid")] + me.getString("grade");
    }
}
