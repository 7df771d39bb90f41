/*
 * Drives the personal tab of the main screen under Robolectric against the test server: the
 * logged-out header, login and profile load, avatar changes from the gallery and the camera,
 * nickname and grade edits, and the runtime permission requests behind the avatar. Avatar checks
 * draw the photo view's picture and compare its centre colour with a solid-colour JPEG the test
 * writes, within a tolerance that absorbs JPEG noise and recompression. Gallery picks go through a
 * stub media provider that maps the picked URI to the file. Camera shots are written into the
 * output URI the screen hands out, which is why the FileProvider cache is emptied before each
 * test.
 */
package com.welsalix.ixh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.personal.activity.EditUserNameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal tab: header, avatar, nickname, grade, and the rules they rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest extends AppTest {

    /**
     * Both colours keep every channel between 30 and 225, as picture requires, so the ±8 noise
     * never carries into a neighbouring channel.
     */
    private static final int RED = Color.rgb(220, 40, 40);
    private static final int BLUE = Color.rgb(40, 40, 220);

    /** FileProvider keeps the storage root of the first test that used it, but each test has its own. */
    @Before
    public void forgetStorageRoots() {
        // Emptying the static map makes the next lookup build its roots again from this test's
        // directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Centre colour of the avatar on screen (of the new picture while it fades in). */
    private static int avatar(Activity main) {
        Drawable shown = ((ImageView) main.findViewById(R.id.user_photo)).getDrawable();
        // Layer 0 of a TransitionDrawable is the picture being replaced, so reading layer 1 lets a
        // check pass as soon as the new one is set.
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        // A fresh bitmap starts transparent, so with no drawable the result is 0, which is near
        // neither test colour; at 9x9, pixel (4,4) is the exact centre.
        Bitmap pixels = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        if (shown != null) {
            shown.setBounds(0, 0, 9, 9);
            shown.draw(new Canvas(pixels));
        }
        return pixels.getPixel(4, 4);
    }

    private static boolean near(int colour, int expected) {
        // Every channel must be within 19 of the expected one, and alpha is ignored. Example: a
        // red channel of 228 against 220 differs by 8 and passes, while 241 would not.
        return Math.abs(Color.red(colour) - Color.red(expected)) < 20 && Math.abs(Color.green(colour) - Color.green(expected)) < 20
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 20;
    }

    /** A 1600x1200 JPEG of about this colour (channels 30..225), noisy so that it is far over Luban's 100 KB. */
    private static File picture(int colour) throws Exception {
        int[] pixels = new int[1600 * 1200];
        Random noise = new Random();
        for (int i = 0; i < pixels.length; i++) {
            // 0x010101 times an offset in -8..8 adds the same amount to red, green and blue; for
            // RED an offset of -8 gives rgb(212, 32, 32), so no channel borrows from its neighbour
            // or from alpha.
            pixels[i] = colour + 0x010101 * (noise.nextInt(17) - 8);
        }
        File file = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the file large, which the stored-size comparison in
            // avatarFromGalleryAndCamera depends on.
            Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Picks the photo in the avatar dialog's gallery: the media store resolves the picked item to its path. */
    private static void pickFromGallery(MainActivity main, File photo) {
        // The stub answers any query under the media authority with one row whose DATA column is
        // the photo's path, ignoring URI, projection and selection, so the id in the result URI
        // below is never looked at.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{photo.getAbsolutePath()});
                return cursor;
            }

            // The gallery is only read.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        tap(main.findViewById(R.id.user_photo));
        // The latest dialog is the one opened by the tap on the avatar; its choosePhoto entry
        // makes the screen start a pick intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        Intent pick = awaitNext(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned data URI lies under MediaStore's external images, which is the authority
        // the stub above answers.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    /** Taps 拍照 in the avatar dialog. */
    private static void takePhoto(MainActivity main) {
        tap(main.findViewById(R.id.user_photo));
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
    }

    private static void grantAll() {
        // Granting up front keeps the screen from starting a permission request;
        // avatarWaitsForPermissions leaves this out so it can see those requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void headerShowsLoginPromptThenProfile() throws Exception {
        MainActivity main = personalTab();
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        assertEquals("未设置", text(main, R.id.user_class));

        // Logged out, a tap on the name row opens login, which the test then starts itself from
        // the captured intent.
        tap(main.findViewById(R.id.tv_user_name));
        Intent toLogin = awaitNext(main, LoginActivity.class);
        LoginActivity login = start(LoginActivity.class, toLogin);
        ((TextView) login.findViewById(R.id.et_login_tel)).setText(PHONE);
        ((TextView) login.findViewById(R.id.et_login_psd)).setText(PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        // Robolectric does not return a result by itself; forwarding the login screen's result
        // code to main is what precedes the header change awaited below.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);

        await(() -> text(main, R.id.tv_user_name).equals("小明"));
        assertEquals("小学三年级", text(main, R.id.user_class));
        // The seed avatar is fetched straight from the server named by the ixh.server system
        // property, and its pixel at (24,24) is the colour the photo view must reach.
        try (InputStream seedAvatar = new URL(System.getProperty("ixh.server") + "img/avatar1.png").openStream()) {
            int colour = BitmapFactory.decodeStream(seedAvatar).getPixel(24, 24);
            await(() -> near(avatar(main), colour));
        }
    }

    @Test
    public void avatarFromGalleryAndCamera() throws Exception {
        login();
        grantAll();
        MainActivity main = personalTab();
        File photo = picture(RED);
        // The original file's length is the reference size for the stored copy checked below.
        pickFromGallery(main, photo);
        await(() -> near(avatar(main), RED));
        // Reads the stored avatar URL back from the profile API for user 1, at data[0].headimg.
        String url = new JSONObject(post("api/person/index", "{\"userid\":\"1\"}")).getJSONArray("data").getJSONObject(0)
                .getString("headimg");
        try (InputStream stored = new URL(url).openStream()) {
            // The stored image must be smaller than the picked JPEG, so the upload does not send
            // the file as it is.
            assertTrue(stored.readAllBytes().length < photo.length());
        }

        takePhoto(main);
        Intent camera = awaitNext(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent carries an output URI; writing a blue JPEG through the content
        // resolver stands in for the camera, and resolving that URI relies on this test's
        // FileProvider roots.
        try (OutputStream out = main.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
             InputStream in = new FileInputStream(picture(BLUE))) {
            in.transferTo(out);
        }
        // Null data is enough because the shot is already at the output URI.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> near(avatar(main), BLUE));
    }

    @Test
    public void nicknameEditedEmptyRefused() {
        login();
        MainActivity main = personalTab();
        await(() -> text(main, R.id.tv_user_name).equals("小明"));
        tap(main.findViewById(R.id.tv_user_name));
        Intent toEdit = awaitNext(main, EditUserNameActivity.class);
        EditUserNameActivity edit = start(EditUserNameActivity.class, toEdit);
        EditText name = edit.findViewById(R.id.et_input_user_name);
        // The hint, not the text, holds the current nickname, so the box starts empty and the
        // first save is the empty case.
        assertEquals("小明", name.getHint().toString());
        tap(edit.findViewById(R.id.tv_title_bar_right));
        assertEquals("昵称不能为空", awaitToast());
        assertFalse(edit.isFinishing());
        // Spaces pass the screen's check; the server's refusal closes the progress and shows.
        ShadowToast.reset();
        // The toast list was reset just above, so the toast checked next can only come from this
        // attempt.
        name.setText("  ");
        tap(edit.findViewById(R.id.tv_title_bar_right));
        assertEquals("昵称不能为空", awaitToast());
        // The latest dialog is the progress opened for this save.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || edit.isFinishing());

        name.setText("小红");
        tap(edit.findViewById(R.id.tv_title_bar_right));
        await(edit::isFinishing);
        // Forwarding the edit screen's result code is what precedes the header change awaited
        // next.
        shadowOf(main).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        await(() -> text(main, R.id.tv_user_name).equals("小红"));
    }

    /** No connection, so the profile never comes: a tap on the name does nothing. */
    @Test
    public void nicknameTapBeforeProfile() {
        login();
        // Because login() ran first, a tap on the name cannot go to login; with no profile it must
        // start nothing, and peekNextStartedActivity returns null when no activity was started.
        network(false);
        MainActivity main = personalTab();
        awaitReplies();
        tap(main.findViewById(R.id.tv_user_name));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void gradePickedFromList() {
        login();
        MainActivity main = personalTab();
        awaitReplies();
        assertEquals("小学三年级", text(main, R.id.user_class));
        tap(main.findViewById(R.id.user_class));
        ListView grades = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Twelve grades are listed; position 7 is picked by passing its adapter view, position and
        // id, as a real tap would.
        assertEquals(12, grades.getCount());
        assertEquals("初中二年级", grades.getItemAtPosition(7));
        grades.performItemClick(grades.getAdapter().getView(7, null, grades), 7, 7);
        // The label is awaited rather than read at once, since the change may not be immediate.
        await(() -> text(main, R.id.user_class).equals("初中二年级"));
    }

    @Test
    public void loggedOutRowsOpenLogin() {
        MainActivity main = personalTab();
        // Logged out, each of these eight rows must open the login screen instead of its own page.
        for (int row : new int[]{R.id.user_photo, R.id.user_class, R.id.my_wallet_layout, R.id.collect_special_layout,
                R.id.collect_teacher_layout, R.id.collect_courses_layout, R.id.my_flaw_sweeper_layout, R.id.setting}) {
            tap(main.findViewById(row));
            awaitNext(main, LoginActivity.class);
        }
    }

    /** Answers the system's permission dialog for the screen's last request; returns what was asked. */
    private static List<String> answerPermissions(Activity main, boolean grant) {
        Intent dialog = awaitNext(main);
        // The request shows up as a started intent carrying the asked names in this extra.
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] answers = new int[asked.length];
        // Every asked permission gets the same answer; a mixed answer cannot be given through this
        // helper.
        Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow application too keeps later permission checks in line with
            // the answer; a denial leaves earlier grants as they were.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // The reply carries the names and results extras that the activity reads as the outcome of
        // its request.
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
        return Arrays.asList(asked);
    }

    @Test
    public void avatarWaitsForPermissions() throws Exception {
        login();
        MainActivity main = personalTab();
        // Without grantAll the pick must not change the avatar until the permission request is
        // answered.
        pickFromGallery(main, picture(RED));
        awaitReplies();
        assertFalse(near(avatar(main), RED));
        // The gallery path asks only for storage write.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), answerPermissions(main, true));
        await(() -> near(avatar(main), RED));

        takePhoto(main);
        // The camera asks for three permissions even though storage write was granted above;
        // denying them starts nothing.
        assertEquals(3, answerPermissions(main, false).size());
        assertNull(shadowOf(main).peekNextStartedActivity());
        takePhoto(main);
        // A new tap starts a new request, and granting it leads straight to the capture intent.
        answerPermissions(main, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, awaitNext(main).getAction());
    }
}
