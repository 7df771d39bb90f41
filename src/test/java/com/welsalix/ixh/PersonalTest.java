package com.welsalix.ixh;

import android.Manifest;
import android.app.Activity;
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
import android.app.AlertDialog;
import android.os.Looper;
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
import org.robolectric.util.ReflectionHelpers;
import okhttp3.Dispatcher;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal tab header (job 23), avatar (24), nickname (25) and grade (26). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest extends AppTest {

    private static final int RED = Color.rgb(220, 40, 40);
    private static final int BLUE = Color.rgb(40, 40, 220);

    private static MainActivity personalTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_personal_center).performClick();
        await(() -> main.findViewById(R.id.tv_user_name).isShown());
        return main;
    }

    /** FileProvider keeps the storage root of the first test that used it, but each test has its own. */
    @Before
    public void forgetStorageRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper until no request is in flight and every reply has been handled. */
    protected static void awaitQuiet() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Centre colour of the avatar on screen (the picture under a cross-fade). */
    private static int avatar(Activity main) {
        Drawable d = ((ImageView) main.findViewById(R.id.user_photo)).getDrawable();
        if (d == null) {
            return 0;
        }
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        Bitmap b = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 9, 9);
        d.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }

    private static boolean near(int colour, int expected) {
        return Math.abs(Color.red(colour) - Color.red(expected)) < 20 && Math.abs(Color.green(colour) - Color.green(expected)) < 20
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 20;
    }

    @Test
    public void headerShowsLoginPromptThenProfile() throws Exception {
        MainActivity main = personalTab();
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        assertEquals("未设置", text(main, R.id.user_class));

        main.findViewById(R.id.tv_user_name).performClick();
        Intent toLogin = awaitNext(main);
        LoginActivity login = start(LoginActivity.class, toLogin);
        ((TextView) login.findViewById(R.id.et_login_tel)).setText(PHONE);
        ((TextView) login.findViewById(R.id.et_login_psd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);

        await(() -> text(main, R.id.tv_user_name).equals("小明"));
        assertEquals("小学三年级", text(main, R.id.user_class));
        Bitmap seedAvatar;
        try (InputStream in = new URL(System.getProperty("ixh.server") + "img/avatar1.png").openStream()) {
            seedAvatar = BitmapFactory.decodeStream(in);
        }
        int expected = seedAvatar.getPixel(24, 24);
        await(() -> near(avatar(main), expected));
    }

    /** A noisy JPEG of about the given colour, well over Luban's 100 KB limit. */
    private static File picture(int colour) throws Exception {
        int w = 1600, h = 1200;
        int[] pixels = new int[w * h];
        Random noise = new Random(colour);
        for (int i = 0; i < pixels.length; i++) {
            int n = noise.nextInt(17) - 8;
            pixels[i] = Color.rgb(Math.max(0, Math.min(255, Color.red(colour) + n)), Math.max(0, Math.min(255, Color.green(colour) + n)),
                    Math.max(0, Math.min(255, Color.blue(colour) + n)));
        }
        File file = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** What the gallery's media store answers for any picked picture: the path of the given file. */
    private static void galleryHolds(File file) {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{file.getAbsolutePath()});
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Picks the photo in the avatar dialog's gallery. */
    private static void pickFromGallery(MainActivity main, File photo) {
        galleryHolds(photo);
        main.findViewById(R.id.user_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        Intent pick = awaitNext(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    /** The avatar file the server now serves for the seed user. */
    private static byte[] storedAvatar() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("ixh.server") + "api/person/index").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("{\"userid\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        try (InputStream reply = post.getInputStream()) {
            String url = new JSONObject(new String(reply.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data")
                    .getJSONObject(0).getString("headimg");
            try (InputStream in = new URL(url).openStream()) {
                return in.readAllBytes();
            }
        }
    }

    @Test
    public void avatarFromGalleryAndCamera() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = personalTab();
        await(() -> text(main, R.id.tv_user_name).equals("小明"));

        File photo = picture(RED);
        pickFromGallery(main, photo);
        await(() -> near(avatar(main), RED));
        assertTrue(storedAvatar().length < photo.length());

        main.findViewById(R.id.user_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        Intent camera = awaitNext(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output);
             InputStream in = new java.io.FileInputStream(picture(BLUE))) {
            in.transferTo(out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> near(avatar(main), BLUE));
    }

    @Test
    public void nicknameEditedEmptyRefused() {
        login();
        MainActivity main = personalTab();
        await(() -> text(main, R.id.tv_user_name).equals("小明"));
        main.findViewById(R.id.tv_user_name).performClick();
        Intent toEdit = awaitNext(main);
        EditUserNameActivity edit = start(EditUserNameActivity.class, toEdit);
        EditText name = edit.findViewById(R.id.et_input_user_name);
        assertEquals("小明", name.getHint().toString());
        edit.findViewById(R.id.tv_title_bar_right).performClick();
        assertEquals("昵称不能为空", awaitToast());
        assertFalse(edit.isFinishing());

        name.setText("小红");
        edit.findViewById(R.id.tv_title_bar_right).performClick();
        await(edit::isFinishing);
        shadowOf(main).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        await(() -> text(main, R.id.tv_user_name).equals("小红"));
    }

    @Test
    public void gradePickedFromList() {
        login();
        MainActivity main = personalTab();
        await(() -> text(main, R.id.user_class).equals("小学三年级"));
        awaitQuiet();
        main.findViewById(R.id.user_class).performClick();
        ListView grades = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(12, grades.getCount());
        assertEquals("初中二年级", grades.getItemAtPosition(7));
        grades.performItemClick(grades.getAdapter().getView(7, null, grades), 7, 7);
        await(() -> text(main, R.id.user_class).equals("初中二年级"));
    }

    @Test
    public void loggedOutRowsOpenLogin() {
        MainActivity main = personalTab();
        for (int row : new int[]{R.id.user_photo, R.id.user_class, R.id.my_wallet_layout, R.id.collect_special_layout,
                R.id.collect_teacher_layout, R.id.collect_courses_layout, R.id.my_flaw_sweeper_layout, R.id.setting}) {
            main.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), awaitNext(main).getComponent().getClassName());
        }
    }

    /** Answers the system's permission dialog for the request the screen made last; returns what was asked. */
    private static List<String> answerPermissions(Activity main, boolean grant) {
        Intent dialog = awaitNext(main);
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] answers = new int[asked.length];
        Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
        return Arrays.asList(asked);
    }

    @Test
    public void avatarWaitsForPermissions() throws Exception {
        login();
        MainActivity main = personalTab();
        await(() -> text(main, R.id.tv_user_name).equals("小明"));

        pickFromGallery(main, picture(RED));
        awaitQuiet();
        assertFalse(near(avatar(main), RED));
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), answerPermissions(main, true));
        await(() -> near(avatar(main), RED));

        main.findViewById(R.id.user_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        assertEquals(3, answerPermissions(main, false).size());
        assertNull(shadowOf(main).peekNextStartedActivity());
        main.findViewById(R.id.user_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        answerPermissions(main, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, awaitNext(main).getAction());
    }
}
