/*
 * Final onboarding step, where the user sets an avatar and a nickname and then confirms through
 * api/user/first. initPersonalInfo fetches the profile into personalModel, which the finish button
 * checks. A new avatar comes from the gallery or the camera through onActivityResult, is
 * compressed by Luban, uploaded in onSuccess, and the profile is reloaded in onFinish. Camera and
 * storage access go through NoviceNameActivityPermissionsDispatcher, so onRequestPermissionsResult
 * must forward each result to it.
 */
package com.welsalix.ixh.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welsalix.ixh.MainActivity;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnUploadListener;
import com.welsalix.ixh.model.PersonalModel;
import com.welsalix.ixh.model.UpdateFirstModel;
import com.welsalix.ixh.model.UploadImageModel;
import com.welsalix.ixh.personal.activity.EditUserNameActivity;
import com.welsalix.ixh.util.GlideManager;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.utils.DeviceConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@RuntimePermissions
public class NoviceNameActivity extends BaseActivity implements View.OnClickListener, OnCompressListener, OnUploadListener {

    private TextView mFinishTv;
    private CircleImageView mChooseHeadIv;
    private Dialog dialog;
    private Button choosePhoto;
    private Button takePhoto;
    private Button cancel;
    /**
     * Request codes for startActivityForResult; the nickname editor uses the literal 102 instead,
     * and onActivityResult handles it.
     */
    public final int CODE_TAKE_PHOTO = 0x1;
    public final int CODE_SELECT_IMAGE = 0x2;
    /**
     * Shared state: useCamera sets it to the capture target before starting the camera,
     * onActivityResult compresses that same file on CODE_TAKE_PHOTO, and selectPic overwrites it
     * with the picked file.
     */
    private File file;
    private TextView mUserNameTv;
    /**
     * Latest parsed profile; each CODE_PERSONAL reply replaces it, so it shows the last reload
     * after an avatar upload or a name edit.
     */
    private PersonalModel personalModel;
    public static final int CODE_PERSONAL = 0x3e9;
    public static final int CODE_UPLOAD_IMG = 0x3ea;
    public static final int CODE_FIRST = 0x3eb;

    @Override
    protected void initView() {
        // The chooser view is inflated without a parent and placed in the dialog only once here;
        // showDialog just positions and shows it, so the same three buttons serve every tap.
        View view = LayoutInflater.from(this).inflate(R.layout.view_choose_image, null);
        choosePhoto = view.findViewById(R.id.choosePhoto);
        takePhoto = view.findViewById(R.id.takePhoto);
        cancel = view.findViewById(R.id.btn_cancel);
        dialog = new Dialog(this, R.style.position_dialog_theme);
        dialog.setContentView(view);

        mFinishTv = findViewById(R.id.tv_finish);
        mChooseHeadIv = findViewById(R.id.iv_head);
        mUserNameTv = findViewById(R.id.et_user_name);
    }

    @Override
    protected void initEvents() {
        mFinishTv.setOnClickListener(this);
        mChooseHeadIv.setOnClickListener(this);
        choosePhoto.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mUserNameTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initPersonalInfo();
    }

    /**
     * Called from initData, after a nickname edit, after a gallery pick and from onFinish when an
     * upload ends, so personalModel and the header views are refreshed each time.
     */
    private void initPersonalInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtil.getInstance().post("api/person/index", CODE_PERSONAL, jsonObject, DeviceConfig.context, this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_novice_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                showDialog();
                break;
            case R.id.choosePhoto:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CODE_SELECT_IMAGE);
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                // The camera opens only when CAMERA and both storage permissions are held;
                // otherwise the dispatcher asks for them, and useCamera runs from
                // onRequestPermissionsResult if all are granted.
                NoviceNameActivityPermissionsDispatcher.useCameraWithPermissionCheck(this);
                dialog.dismiss();
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.et_user_name:
                Intent intent = new Intent(this, EditUserNameActivity.class);
                // Sends an empty user_name; when request code 102 returns RESULT_OK, the profile
                // is reloaded to show the new name.
                intent.putExtra("user_name","");
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_finish:
                // This does nothing until the CODE_PERSONAL response has arrived and checks only
                // the first data entry. If any of gid, headimg or name is empty, the user is
                // prompted to complete the profile.
                if (personalModel == null) {
                    return;
                }
                if (TextUtils.isEmpty(personalModel.getData().get(0).getGid()) || TextUtils.isEmpty(personalModel.getData().get(0).getHeadimg()) || TextUtils.isEmpty(personalModel.getData().get(0).getName())) {
                    ToastUtil.showToast(this, "请完善资料");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userid", getSavedUserId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkGoUtil.getInstance().post("api/user/first", CODE_FIRST, jsonObject, this, this);
                }
                break;
        }
    }

    public void showDialog() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 获取图片路径 响应startActivityForResult
     */
    private void selectPic(Intent data) {
        // Resolves the picked content URI to a file path through the DATA column. Without a
        // cursor, a row, the column or a path, nothing is uploaded.
        Uri uri = data.getData();
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = this.getContentResolver().query(uri, filePathColumns, null, null, null);
        if (c == null) {
            return;
        }
        // A false moveToFirst or a missing DATA column both give index -1, so filePath stays null
        // and the method returns before file is changed.
        int columnIndex = c.moveToFirst() ? c.getColumnIndex(filePathColumns[0]) : -1;
        String filePath = columnIndex < 0 ? null : c.getString(columnIndex);
        c.close();
        if (filePath == null) {
            return;
        }
        file = new File(filePath);

        // Compression and upload start only with write-storage permission; without it the file is
        // held in a pending request and uploaded once the permission result grants it.
        NoviceNameActivityPermissionsDispatcher.uploadImgWithPermissionCheck(this, file);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    protected void useCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Names the file after the current time in milliseconds, in a camera folder on external
        // storage; mkdirs creates that folder if it is missing.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // The authority must match a FileProvider declared for the app, or getUriForFile throws;
        // the camera app writes the photo to this URI.
        Uri contentUri = FileProvider.getUriForFile(DeviceConfig.context, "com.welsalix.ixh.fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(intent, CODE_TAKE_PHOTO);
    }


    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void uploadImg(File file) {
        showProgressWithoutOutside(getString(R.string.loading));
        // Luban leaves files under 100 KB uncompressed and reports to this activity's onSuccess or
        // onError(Throwable).
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(this)
                .launch();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onMultiDenied() {
        ToastUtil.showToast(DeviceConfig.context, "授权失败,已拒绝申请访问");
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onNeverAskAgain() {
        ToastUtil.showToast(DeviceConfig.context, "授权失败,请在设置中开启应用权限");
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what resumes useCamera or the pending upload after the user answers
        // the permission prompt.
        NoviceNameActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Declared public so this one method serves as both Activity.onStart and the compress
     * listener's onStart; it only calls super.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Compression succeeded: the compressed file is sent as the image part with the user id as id,
     * and the reply comes back through onSuccessful under CODE_UPLOAD_IMG.
     */
    @Override
    public void onSuccess(File file) {
        HttpParams params = new HttpParams();
        params.put("id", getSavedUserId());
        params.put("image", file);
        OkGoUtil.getInstance().upload(DeviceConfig.context, "api/logic/headimg", CODE_UPLOAD_IMG, params, this);
    }

    @Override
    public void onError(Throwable e) {
        // Compression failed: the progress shown in uploadImg is hidden and the exception message
        // is shown as a toast.
        hideProgress();
        ToastUtil.showToast(this, e.getMessage());
    }

    @Override
    public void onError(Response response) {
        ToastUtil.showToast(this, response.message());
    }

    @Override
    public void onFinish() {
        // Runs when the upload ends. It hides progress and fetches the profile again, so
        // personalModel gets the new headimg that the finish check needs.
        hideProgress();
        initPersonalInfo();
    }

    @Override
    public void onUpload(Progress progress) {

    }

    @Override
    public void onSuccessful(String result, int code) {
        Gson gson = GsonSingle.getGson();
        switch (code) {
            case CODE_PERSONAL:
                personalModel = gson.fromJson(result, PersonalModel.class);

                // Fills the avatar and nickname from the first data entry only; a null or empty
                // name shows the edit prompt text instead.
                GlideManager.getsInstance().loadImageToUrL(this,personalModel.getData().get(0).getHeadimg(),mChooseHeadIv);

                if (personalModel.getData().get(0).getName() == null || "".equals(personalModel.getData().get(0).getName())) {
                    mUserNameTv.setText("编辑昵称");
                } else {
                    mUserNameTv.setText(personalModel.getData().get(0).getName());
                }
                break;
            case CODE_UPLOAD_IMG:
                UploadImageModel uploadImageModel = gson.fromJson(result, UploadImageModel.class);
                // Shows the uploaded image URL at once; onFinish then reloads the profile from the
                // server.
                GlideManager.getsInstance().loadImageToUrL(this,uploadImageModel.getData().getUrl(),mChooseHeadIv);
                hideProgress();
                break;
            case CODE_FIRST:
                UpdateFirstModel updateFirstModel = gson.fromJson(result, UpdateFirstModel.class);
                // MainActivity opens only when the state is exactly the string success; any other
                // state shows error_msg in a toast and stays on this screen.
                if (updateFirstModel.getData().getState().equals("success")) {
                    startActivity(new Intent(NoviceNameActivity.this, MainActivity.class));
                } else {
                    ToastUtil.showToast(NoviceNameActivity.this, updateFirstModel.getData().getError_msg());
                }
                break;
        }

    }

    @Override
    public void onFailure(String data, int code, int errorCode) {
        showEffective();
    }

    @Override
    public void onError(String data, int code) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_SELECT_IMAGE:
                    selectPic(data);
                    // The profile fetch runs right after selectPic starts the upload, and onFinish
                    // fetches again after the upload ends.
                    initPersonalInfo();
                    break;
                case CODE_TAKE_PHOTO:
                    // The camera path compresses straight away with no permission check, because
                    // useCamera already needed the storage permissions; it shows none of the
                    // progress that uploadImg shows.
                    Luban.with(this).load(file).ignoreBy(100).setCompressListener(this).launch();
                    break;
                case 102:
                    initPersonalInfo();
                    break;
            }
        }
    }
}
