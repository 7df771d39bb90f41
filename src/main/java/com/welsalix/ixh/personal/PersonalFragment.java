/*
 * Shows the profile tab: avatar, nickname and school grade of the saved user, or sign-in
 * placeholders when no user id is saved. Profile data comes from a CODE_PERSONAL post whose reply,
 * like every request here, arrives in onSuccessful and is routed by its tag. The grade picker is
 * filled from a CODE_GET_GRADE reply, and picking a grade posts the change and then reloads the
 * profile. A new avatar starts in the bottom dialog, goes through camera or gallery, is compressed
 * by Luban, uploaded in onSuccess(File), and the upload callbacks hide progress and reload the
 * profile.
 */
package com.welsalix.ixh.personal;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseFragment;
import com.welsalix.ixh.homepage.activity.HotActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.http.OnUploadListener;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.model.GradeModel;
import com.welsalix.ixh.model.PersonalModel;
import com.welsalix.ixh.model.UploadImageModel;
import com.welsalix.ixh.personal.activity.CourseCollectActivity;
import com.welsalix.ixh.personal.activity.EditUserNameActivity;
import com.welsalix.ixh.personal.activity.MyWalletActivity;
import com.welsalix.ixh.personal.activity.SettingActivity;
import com.welsalix.ixh.personal.activity.SubjectCollectActivity;
import com.welsalix.ixh.personal.activity.TeacherCollectActivity;
import com.welsalix.ixh.util.GlideManager;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@RuntimePermissions
public class PersonalFragment extends BaseFragment implements OnNetResultListener, View.OnClickListener,OnUploadListener,OnCompressListener{

    /**
     * Tags passed with each OkGoUtil request and handed back as tag to onSuccessful, which
     * switches on them to choose the model to parse.
     */
    public static final int CODE_PERSONAL = 1002;
    public static final int CODE_UPLOAD_IMG = 1003;
    public static final int CODE_GET_GRADE = 1004;
    public static final int CODE_CHANGE_GRADE=1005;
    /**
     * Same value as Activity.RESULT_OK, compared with resultCode in onActivityResult.
     */
    public static final int RESULT_OK = -1;
    @BindView(R.id.user_photo)
    CircleImageView mIconIv;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;
    @BindView(R.id.user_class)       //年级
    TextView mGradeTv;

    @BindView(R.id.my_wallet_layout)
    RelativeLayout myWalletRl;
    private Dialog dialog;
    private View chooseView;
    /**
     * Image being handled: set by useCamera before the capture and read again for CODE_TAKE_PHOTO
     * in onActivityResult, and replaced by selectPic for gallery picks.
     */
    private File file;

    /**
     * Null until the first CODE_PERSONAL reply is parsed; the nickname click checks for that.
     */
    private PersonalModel personalModel;

    /**
     * Picker labels built from the grade reply; the picked index is also used on
     * gradeModel.getData(), so both lists must stay in the same order.
     */
    private List<String> items;
    private OptionsPickerView pvOptions;
    private GradeModel gradeModel;
    /**
     * Activity request codes; 102, used for login, settings and nickname editing, is handled in
     * onActivityResult as a plain profile refresh.
     */
    public final int CODE_TAKE_PHOTO = 1;
    public final int CODE_SELECT_IMAGE = 2;
    @Override
    protected int setLayout() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView(View view) {
        // Inflated against the fragment root for its layout params but not attached, so initDialog
        // can make it the dialog content.
        chooseView = LayoutInflater.from(context).inflate(R.layout.view_choose_image, (ViewGroup) view,
                false);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // A saved user id means signed in; without one the placeholders are shown and no profile
        // request is sent.
        if (getSavedUserId() != null) {
            initPersonalInfo();
        } else {
            mIconIv.setImageResource(R.mipmap.me_image_head_portrait_def);
            mUserNameTv.setText("登录/注册");
            mGradeTv.setText("未设置");
        }
        // items must exist before initOptionPicker sends the grade request, because that reply
        // appends to items; initDialog relies on chooseView from initView.
        initWheelData();
        initOptionPicker();
        initDialog();
    }

    private void initDialog() {
        dialog =
                new Dialog(context,
                        R.style.position_dialog_theme);
        // Every button routes to onClick(View), which dismisses the dialog after any of them,
        // cancel included.
        Button choosePhotoBtn = chooseView.findViewById(R.id.choosePhoto);
        Button takePhotoBtn = chooseView.findViewById(R.id.takePhoto);
        Button cancelBtn = chooseView.findViewById(R.id.btn_cancel);

        choosePhotoBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        dialog.setContentView(chooseView);
    }

    //显示dialog
    public void showDialog() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置窗口出现的位置
        window.setWindowAnimations(R.style.dialog_style);//添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 20;  //设置Y轴的偏移位置，这里的值为手机屏幕的像素点值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗体宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗体高度
        window.setAttributes(lp);

        dialog.show();
    }

    private void initPersonalInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer arrives in onSuccessful under CODE_PERSONAL; also sent after a grade change,
        // after an upload finishes, on resume and when the tab is shown again.
        OkGoUtil.getInstance().post("api/person/index", CODE_PERSONAL, jsonObject, context, this);
    }

    private void initWheelData() {
        items = new ArrayList<>();
    }

    private void initOptionPicker() {
        // The grade list arrives later in onSuccessful; until then the picker has nothing to
        // choose.
        OkGoUtil.getInstance().post("api/cla/grade", CODE_GET_GRADE, context, this);
        pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", getSavedUserId());
                // options1 is the row picked in items. Entries whose pid is not 1, 2 or 3 get no
                // label, so the row lines up with gradeModel.getData() only while every entry has
                // one of those pids.
                jsonObject.put("grade", gradeModel.getData().get(options1).getGid());
                // The CODE_CHANGE_GRADE reply only triggers a profile reload, which redraws the
                // grade text.
                OkGoUtil.getInstance().post("api/other/person", CODE_CHANGE_GRADE, jsonObject, context, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).build();
    }

    @OnClick({R.id.collect_special_layout, R.id.collect_teacher_layout, R.id.collect_courses_layout, R.id.setting
            , R.id.tv_user_name, R.id.my_flaw_sweeper_layout, R.id.my_wallet_layout, R.id.user_photo, R.id.user_class})
    public void onViewClicked(View view) {

        // Signed out: whichever bound view was tapped, login opens instead, and its result comes
        // back as 102.
        if (getSavedUserId() == null) {
            startActivityForResult(new Intent(context, LoginActivity.class), 102);
        } else {
            switch (view.getId()) {
                case R.id.my_wallet_layout:
                    startActivity(new Intent(context, MyWalletActivity.class));
                    break;
                case R.id.collect_special_layout:   //收藏的专题
                    startActivity(new Intent(context, SubjectCollectActivity.class));
                    break;
                case R.id.collect_teacher_layout:   //收藏的老师
                    startActivity(new Intent(context, TeacherCollectActivity.class));
                    break;
                case R.id.collect_courses_layout:   //收藏的课程
                    startActivity(new Intent(context, CourseCollectActivity.class));
                    break;
                case R.id.setting:   //设置界面
                    startActivityForResult(new Intent(context, SettingActivity.class), 102);
                    break;
                case R.id.tv_user_name:  //编辑昵称
                    Intent intent_edit = new Intent(context, EditUserNameActivity.class);
                    // Reads the first data entry, so a tap before the CODE_PERSONAL response has
                    // been handled does nothing.
                    if (personalModel == null) {
                        break;
                    }
                    intent_edit.putExtra("user_name", personalModel.getData().get(0).getName());
                    startActivityForResult(intent_edit, 102);
                    break;
                case R.id.my_flaw_sweeper_layout:   //我的扫把
                    Intent intent = new Intent(context, HotActivity.class);
                    intent.putExtra("tag", "error");
                    startActivity(intent);
                    break;
                case R.id.user_photo:
                    showDialog();
                    break;
                case R.id.user_class:
                    // Shows nothing to pick until the CODE_GET_GRADE reply has called setPicker.
                    pvOptions.show();
                    break;
            }
        }
    }

    @Override
    public void onSuccessful(String object, int tag) {
        Gson gson = GsonSingle.getGson();
        switch (tag) {
            case CODE_PERSONAL:
                // Only the first data entry is used; an empty data list makes get(0) throw.
                personalModel = gson.fromJson(object, PersonalModel.class);
                GlideManager.getsInstance().loadImageToUrL(context,
                        personalModel.getData().get(0).getHeadimg(),
                        mIconIv);
                mUserNameTv.setText(personalModel.getData().get(0).getName());
                String pid = personalModel.getData().get(0).getPid();
                // pid picks the school stage prefix: pid "3" with grade G shows "高中G". Any other
                // pid leaves the previous grade text, and a null pid throws in the String switch.
                switch (pid) {
                    case "1":
                        mGradeTv.setText("小学" + personalModel.getData().get(0).getGrade());
                        break;
                    case "2":
                        mGradeTv.setText("初中" + personalModel.getData().get(0).getGrade());
                        break;
                    case "3":
                        mGradeTv.setText("高中" + personalModel.getData().get(0).getGrade());
                        break;
                }
                break;
            case CODE_UPLOAD_IMG:
                // Shows the uploaded image straight from the returned URL; onFinish also reloads
                // the whole profile.
                UploadImageModel uploadImageModel = gson.fromJson(object, UploadImageModel.class);
                GlideManager.getsInstance().loadImageToUrL(context,
                        uploadImageModel.getData().getUrl(),
                        mIconIv);
                hideProgress();
                break;
            case CODE_GET_GRADE:
                gradeModel = gson.fromJson(object, GradeModel.class);
                // Labels use the same stage prefixes as the profile grade text; entries with
                // another pid are skipped.
                for (GradeModel.DataBean dataBean : gradeModel.getData()) {
                    switch (dataBean.getPid()) {
                        case "1":
                            items.add("小学" + dataBean.getGrade());
                            break;
                        case "2":
                            items.add("初中" + dataBean.getGrade());
                            break;
                        case "3":
                            items.add("高中" + dataBean.getGrade());
                            break;
                    }
                }
                // Hands the filled label list to the picker.
                pvOptions.setPicker(items);
                break;
            case CODE_CHANGE_GRADE:
                initPersonalInfo();
                break;
        }
    }

    @Override
    public void onFailure(String msg, int tag, int statusCode) {
        showEffective();
    }

    @Override
    public void onError(String msg, int tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled camera or gallery screens return another result code and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_TAKE_PHOTO:
                    // The camera wrote into file through the FileProvider URI; Luban skips
                    // compressing files under 100 KB and reports to onSuccess(File) or
                    // onError(Throwable). No progress dialog is opened on this path.
                    Luban.with(context).load(file).ignoreBy(100).setCompressListener(this).launch();
                    break;

                case CODE_SELECT_IMAGE:
                    selectPic(data);
                    // falls through to refresh the profile
                case 102:
                    if (getSavedUserId() != null) {
                        initPersonalInfo();
                    } else {
                        mIconIv.setImageResource(R.mipmap.me_image_head_portrait_def);
                        mUserNameTv.setText("登录/注册");
                        mGradeTv.setText("未设置");
                    }
                    break;
            }
        }

    }

    /**
     * Turns the gallery content URI into a file path through the MediaStore DATA column of the
     * first row, then hands the file to the permission-checked upload.
     */
    private void selectPic(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = context.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
        c.moveToFirst();
        int columnIndex = c.getColumnIndex(filePathColumns[0]);
        String imagePath = c.getString(columnIndex);
        c.close();

        file = new File(imagePath);
        PersonalFragmentPermissionsDispatcher.uploadImgWithPermissionCheck(this, file);

    }

    /**
     * Luban compression failed; closes the progress dialog and shows the exception message.
     */
    @Override
    public void onError(Throwable e) {
        hideProgress();
        ToastUtil.showToast(context, "上传失败," + e.getMessage());
    }

    /**
     * The upload request failed; the toast shows the response body.
     */
    @Override
    public void onError(Response response) {
        hideProgress();
        ToastUtil.showToast(context, "上传失败," + response.body());
    }

    /**
     * Upload finished; the profile reload also refreshes the avatar from the server.
     */
    @Override
    public void onFinish() {
        hideProgress();
        initPersonalInfo();
    }

    @Override
    public void onSuccess(File file) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", getSavedUserId());
        httpParams.put("image", file);
        OkGoUtil.getInstance().upload(context, "api/logic/headimg", CODE_UPLOAD_IMG, httpParams, this);
    }

    @Override
    public void onUpload(Progress progress) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosePhoto:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, CODE_SELECT_IMAGE);
                break;

            case R.id.takePhoto:
                PersonalFragmentPermissionsDispatcher.useCameraWithPermissionCheck(this);
                break;
        }
        // Runs after every button, so the dialog closes before the gallery or camera opens.
        dialog.dismiss();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE})
    protected void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Timestamped name so each capture gets a new file.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/" + System
                .currentTimeMillis()
                + ".jpg");
        // Creates the camera folder if it is missing so the capture has a directory to write into.
        file.getParentFile().mkdirs();
        // The authority must match the app's declared FileProvider, and that provider must expose
        // this directory.
        Uri fileUri = FileProvider.getUriForFile(context, "com.welsalix.ixh.fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CODE_TAKE_PHOTO);

    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void uploadImg(File file) {
        // A progress dialog that a tap outside cannot dismiss. It closes again in onSuccessful,
        // onError(Response), onError(Throwable) or onFinish.
        showProgressWithoutOutside(R.string.loading);
        // Same Luban settings as the camera path; the compressed file reaches onSuccess(File).
        Luban.with(context).load(file).ignoreBy(100).setCompressListener(this).launch();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onMultiDenied() {
        ToastUtil.showToast(context, "授权失败,已拒绝申请访问");
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onNeverAskAgain() {
        ToastUtil.showToast(context, "授权失败,请在设置中开启应用权限");
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can run the pending upload or the camera once the user
        // grants the permissions.
        PersonalFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, repeating the signed-in check from
        // initData.
        if (!hidden){
            if (getSavedUserId() != null) {
                initPersonalInfo();
            } else {
                mIconIv.setImageResource(R.mipmap.me_image_head_portrait_def);
                mUserNameTv.setText("登录/注册");
                mGradeTv.setText("未设置");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the profile request on every resume, whether or not a user id is saved.
        initPersonalInfo();
    }
}
