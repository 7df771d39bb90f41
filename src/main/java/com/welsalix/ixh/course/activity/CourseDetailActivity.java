/*
 * Shows one course's detail screen and takes payment for it by account balance, WeChat Pay or
 * Alipay. initCourseDetail posts the course id, and onSuccessful parses the reply by request code
 * and fills the header, the lesson list and the bottom pay dialog through initCourse. Tapping the
 * pay text on a paid course first queries the balance, then shows the dialog; the pay button sends
 * the order for the chosen payChannel. The fields id, detailModel and payChannel are shared by all
 * handlers, and every path that changes purchase or collect state ends by reloading the detail
 * with the loaded vid.
 */
package com.welsalix.ixh.course.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.course.adapter.CourseDetailAdapter;
import com.welsalix.ixh.greendao.bean.LearnRecord;
import com.welsalix.ixh.greendao.dao.GreenDaoUtils;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.model.ALiPayModel;
import com.welsalix.ixh.model.BalanceModel;
import com.welsalix.ixh.model.CourseDetailModel;
import com.welsalix.ixh.model.WeChatPayModel;
import com.welsalix.ixh.util.CommonUtil;
import com.welsalix.ixh.util.GlideManager;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.PayResult;
import com.welsalix.ixh.util.ToastUtil;
import com.welsalix.ixh.video.activity.VideoDetailActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity implements OnNetResultListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Request codes passed to OkGoUtil.post and switched on in onSuccessful to route each reply,
     * so every code must stay distinct.
     */
    public static final int CODE_COURSE_DETAIL = 1001;
    public static final int CODE_COLLECT = 1002;
    public static final int CODE_ALI_PAY = 1003;
    public static final int CODE_WECHAT_PAY = 1004;
    public static final int CODE_BALANCE_PAY = 1005;
    public static final int CODE_QUERY_BALANCE = 1006;
    public static final int CODE_COLLECT_CANCEL = 1007;

    private RecyclerView mCourseDetailRv;
    private CourseDetailAdapter courseDetailAdapter;
    private LinearLayout root;
    private TextView mPriceTv;
    private View headView;
    private TextView mPayTv;
    private TextView mTimeTv;
    private TextView mCountTv;
    private TextView mNameTv;
    private TextView mZanCountTv;
    private CircleImageView iconIv;
    private TextView mTeacherDescTv;
    private TextView mIntroduceTv;
    private TextView mCourseTitleTv;
    private ImageView mCollectIv;
    private ImageView mBackgroundIv;
    private Button mPayButton;
    private CheckBox mAliCb;
    private CheckBox mWechatCb;
    private LinearLayout mWechatLl;
    private LinearLayout mAliPayLl;
    private RelativeLayout mBalanceRl;
    private TextView mCourseNameTv;
    private TextView mHeadCourseNameTv;
    private CheckBox mBalanceCb;
    private TextView mBalanceTv;
    private TextView mCourseMoneyTv;
    /**
     * Course id sent with every request; it comes from the "id" intent extra and is reassigned
     * from the loaded model's vid before each reload.
     */
    private String id;
    /**
     * Payment method used by the pay button: 0 balance, 1 WeChat, 2 Alipay; set by the row clicks
     * and by the balance check.
     */
    public int payChannel;
    private TextView mBalanceLabelTv;
    private Dialog mDialog;
    /**
     * Last parsed detail reply; it stays null until the first detail request succeeds, yet the
     * pay, handler and item-click paths read it directly.
     */
    private CourseDetailModel detailModel;
    /**
     * Flags for insertIntoDb: whether a learn record with the current vid exists and its index in
     * the queried list.
     */
    private boolean isHas;
    private int pos;
    /**
     * 支付宝支付结果消息
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Reloads the detail before the result is checked, so purchase state on screen
                    // is refreshed whether payment succeeded or not.
                    id = detailModel.getData().getVid();
                    initCourseDetail(id);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CourseDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CourseDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * WeChat API handle created in initData; onSendTOWx skips sending while it is null.
     */
    private IWXAPI mWxApi;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        mCourseDetailRv = findViewById(R.id.rv_course_detail);
        mPriceTv = findViewById(R.id.tv_course_detail_price);
        headView = LayoutInflater.from(this).inflate(R.layout.head_course_detail, null);
        root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_pay, null);
        mPayTv = findViewById(R.id.tv_course_detail_pay);
        mNameTv = headView.findViewById(R.id.tv_course_detail_teacher_name);
        mCountTv = headView.findViewById(R.id.tv_course_detail_count);
        mZanCountTv = headView.findViewById(R.id.tv_course_detail_zan_count);
        mTimeTv = findViewById(R.id.tv_course_detail_time);
        mTeacherDescTv = headView.findViewById(R.id.tv_course_detail_teacher_description);
        mIntroduceTv = headView.findViewById(R.id.tv_course_detail_introduce);
        iconIv = headView.findViewById(R.id.iv_teacher_detail_head);
        mBackgroundIv = headView.findViewById(R.id.iv_teacher_detail_background);
        mCourseTitleTv = headView.findViewById(R.id.tv_course_detail_title);
        mCollectIv = headView.findViewById(R.id.iv_course_detail_collect);


        /**
         * 支付窗口底部的控件
         */
        mPayButton = root.findViewById(R.id.btn_wallet_next);
        mAliCb = root.findViewById(R.id.cb_ali);
        mWechatCb = root.findViewById(R.id.vb_wechat);
        mBalanceCb = root.findViewById(R.id.vb_balance);
        mWechatLl = root.findViewById(R.id.ll_wechat_pay);
        mAliPayLl = root.findViewById(R.id.ll_ali_pay);
        mBalanceRl = root.findViewById(R.id.rl_balance);
        mCourseNameTv = root.findViewById(R.id.tv_course_name);
        mHeadCourseNameTv = headView.findViewById(R.id.tv_head_course_detail_course_name);
        mCourseMoneyTv = root.findViewById(R.id.tv_course_money);
        mBalanceTv = root.findViewById(R.id.tv_balance);
        mBalanceLabelTv = root.findViewById(R.id.tv_balance_text);
    }

    @Override
    protected void initEvents() {
        mPayButton.setOnClickListener(this);
        mWechatLl.setOnClickListener(this);
        mAliPayLl.setOnClickListener(this);
        mBalanceRl.setOnClickListener(this);
        mCollectIv.setOnClickListener(this);
        mPayTv.setOnClickListener(this);
        iconIv.setOnClickListener(this);
        courseDetailAdapter.setOnItemClickListener(this);
        // The system can show the navigation bar again when the dialog gains focus or is touched;
        // this listener reapplies hidden-bar flags only while the dialog is showing.
        Objects.requireNonNull(mDialog.getWindow()).getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if (mDialog.isShowing()) {
                int uiOptions;
                // 对话框显示时重新隐藏导航栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }

                mDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mDialog = new Dialog(this, R.style.my_dialog);
        mCourseDetailRv.setLayoutManager(new LinearLayoutManager(this));
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        courseDetailAdapter = new CourseDetailAdapter(R.layout.item_course_detail);
        courseDetailAdapter.addHeaderView(headView);
        id = getIntent().getStringExtra("id");
        initCourseDetail(id);
    }

    /**
     * Posts the user id for a balance lookup; the reply under CODE_QUERY_BALANCE decides the
     * preselected method and opens the pay dialog.
     */
    private void initBalance() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showNormalProgress(getString(R.string.loading));
        OkGoUtil.getInstance().post("api/person/balance", CODE_QUERY_BALANCE, json, this, this);
    }

    /**
     * Posts the user id and course id; a JSONException only prints a trace, and the request is
     * still sent with whatever fields were set.
     */
    private void initCourseDetail(String courseId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", getSavedUserId());
            json.put("id", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showNormalProgress(getString(R.string.loading));
        OkGoUtil.getInstance().post("api/video/content", CODE_COURSE_DETAIL, json, this, this);
    }

    @Override
    public void onSuccessful(String data, int requestCode) {
        Gson gson = GsonSingle.getGson();
        switch (requestCode) {
            case CODE_COURSE_DETAIL:
                detailModel = gson.fromJson(data, CourseDetailModel.class);
                initCourse(detailModel);
                break;
            case CODE_COLLECT:
                // The filled icon is shown at once, then the reload through initCourse sets the
                // icon from coll_state again.
                mCollectIv.setImageResource(R.mipmap.home_courses_icon_collect_sel);
                id = detailModel.getData().getVid();
                initCourseDetail(id);
                break;
            case CODE_COLLECT_CANCEL:
                id = detailModel.getData().getVid();
                initCourseDetail(id);
                break;
            case CODE_ALI_PAY:
                ALiPayModel aLiPayModel = gson.fromJson(data, ALiPayModel.class);
                // Alipay order string signed on the server; aliPay hands it unchanged to the SDK
                // on a worker thread.
                final String orderInfo = aLiPayModel.getData().getOrderstr();
                aliPay(orderInfo);
                break;
            case CODE_WECHAT_PAY:
                WeChatPayModel weChatPayModel = gson.fromJson(data, WeChatPayModel.class);
                onSendTOWx(weChatPayModel);
                break;
            case CODE_BALANCE_PAY:
                id = detailModel.getData().getVid();
                initCourseDetail(id);
                // Balance payment completes without an external app, so the dialog is closed here
                // after the reload is requested.
                mDialog.dismiss();
                break;
            case CODE_QUERY_BALANCE:
                BalanceModel balanceModel = gson.fromJson(data, BalanceModel.class);
                // Only the first entry of the balance list is read; an empty list would throw
                // here.
                mBalanceTv.setText(balanceModel.getData().get(0).getBalance() + "元");
                // Both strings are parsed as doubles, for example balance "5.00" against price
                // "9.90" gives 5.0 < 9.9 and marks the balance as insufficient; a non-numeric
                // string throws NumberFormatException.
                if (Double.valueOf(balanceModel.getData().get(0).getBalance()) < Double.valueOf(detailModel.getData().getPrice())) {
                    mBalanceLabelTv.setText("余额不足:");
                    mBalanceLabelTv.setTextColor(ContextCompat.getColor(this, R.color.color_text_orange_dark));
                    mBalanceTv.setTextColor(ContextCompat.getColor(this, R.color.color_text_orange_dark));
                    // With too little balance, WeChat becomes the preselected method (payChannel 1)
                    // and the balance row stops responding to clicks. The dialog is then shown with
                    // that choice.
                    payChannel = 1;
                    mWechatCb.setChecked(true);
                    mBalanceCb.setChecked(false);
                    mAliCb.setChecked(false);
                    mBalanceRl.setClickable(false);
                }
                // Reached in both branches, so with enough balance the dialog opens with whatever
                // channel and checkboxes were last set.
                showPay();
                break;
            default:
                break;
        }
        hideProgress();
    }

    @Override
    public void onFailure(String data, int requestCode, int errorCode) {
        showEffective();
    }

    /**
     * Fills the header, the pay panel and the lesson list from one reply; it runs again on every
     * reload, so each view is overwritten rather than appended to.
     */
    public void initCourse(CourseDetailModel detailModel) {
        String desc = detailModel.getData().getDescription();
        // Carriage-return line breaks are stripped and written back into the model, so the intro
        // text, the learn record and the extra passed to the video screen all carry the stripped
        // text.
        if (desc.contains("\r\n")) {
            desc = desc.replace("\r\n", "");
        }
        detailModel.getData().setDescription(desc);
        GlideManager.getsInstance().loadImageToUrL(this, detailModel.getData().getThumbnail(), mBackgroundIv);
        GlideManager.getsInstance().loadImageToUrL(this, detailModel.getData().getTeacher_img(), iconIv);
        mCourseNameTv.setText(detailModel.getData().getTitle());
        mHeadCourseNameTv.setText("课程名称 : " + detailModel.getData().getTitle());
        mCourseMoneyTv.setText(detailModel.getData().getPrice() + "元");
        mCourseTitleTv.setText(detailModel.getData().getTeach_des());
        mZanCountTv.setText(detailModel.getData().getGet_up());
        mCountTv.setText(detailModel.getData().getBuy_count());
        mNameTv.setText(detailModel.getData().getTeacher_title());
        mTeacherDescTv.setText(detailModel.getData().getTeach_title());
        mIntroduceTv.setText(detailModel.getData().getDescription());
        // Exact string match: a price of "0.00" shows the watch button with no price or expiry,
        // while "0" or "0.0" would fall into the paid branch.
        if ("0.00".equals(detailModel.getData().getPrice())) {
            mPriceTv.setVisibility(View.GONE);
            mPayTv.setText("立即观看");
            mPayTv.setVisibility(View.VISIBLE);
            mPayTv.setGravity(Gravity.CENTER);
            mTimeTv.setVisibility(View.GONE);
        } else {
            // Same test as the pay click: buy_state 0 or type "1" shows the price with the pay
            // action, otherwise the course counts as owned and its end time is shown.
            if (detailModel.getData().getBuy_state() == 0 || detailModel.getData().getType().equals("1")) {
                mPayTv.setGravity(Gravity.CENTER);
                mPriceTv.setText(detailModel.getData().getPrice() + "爱学币");
            } else {
                mPriceTv.setVisibility(View.GONE);
                mPayTv.setText("立即观看");
                mPayTv.setVisibility(View.VISIBLE);
                mPayTv.setGravity(Gravity.CENTER);
                mTimeTv.setText("有效期:" + detailModel.getData().getEndtime());
                mTimeTv.setVisibility(View.VISIBLE);
            }
        }
        if (detailModel.getData().getColl_state() == 0) {
            mCollectIv.setImageResource(R.mipmap.home_courses_icon_collect_def);
        } else {
            mCollectIv.setImageResource(R.mipmap.home_courses_icon_collect_sel);
        }
        // New data is set and the adapter attached on each load; the header added in initData
        // stays in place.
        courseDetailAdapter.setNewData(detailModel.getData().getKnowledge());
        mCourseDetailRv.setAdapter(courseDetailAdapter);
        hideProgress();
    }

    private void insertIntoDb() {
        // Keeps one learn record per vid: when a matching record exists only its time is
        // refreshed, otherwise a new record is inserted with the current time.
        List<LearnRecord> list = GreenDaoUtils.getSingleton().queryLearnRecords();
        LearnRecord learnRecord = new LearnRecord(null, id, detailModel.getData().getVideo_img(), detailModel.getData()
                .getTitle(), detailModel.getData().getTeacher_title(), detailModel.getData().getDescription(),
                detailModel.getData().getGradet(), detailModel.getData().getText(), System.currentTimeMillis());
        if (list.size() == 0) {
            GreenDaoUtils.getSingleton().insertLearnRecord(learnRecord);
        } else {
            // The loop does not break, so with duplicate vids pos ends on the last match.
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getVid(), learnRecord.getVid())) {
                    isHas = true;
                    pos = i;
                }
            }
            if (isHas) {
                list.get(pos).setTime(System.currentTimeMillis());
                GreenDaoUtils.getSingleton().updateLearnRecord(list.get(pos));
            } else {
                GreenDaoUtils.getSingleton().insertLearnRecord(learnRecord);
            }
        }
    }

    /**
     * Adds this course to the user's collection; type 1 is sent with the id, and the reply goes to
     * CODE_COLLECT.
     */
    private void collect() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", getSavedUserId());
            json.put("type", 1);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/coll", CODE_COLLECT, json, this, this);
    }

    /**
     * Same body as collect, differing only in endpoint and request code.
     */
    private void cancelCollect() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", getSavedUserId());
            json.put("type", 1);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/remove_coll", CODE_COLLECT_CANCEL, json, this, this);
    }

    /**
     * Requests a signed Alipay order for this course at the given price string; the reply under
     * CODE_ALI_PAY starts the SDK.
     */
    private void requestAliPayOrder(String money) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", getSavedUserId());
            json.put("scene", "1");
            json.put("vid", id);
            json.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/pay/alipay", CODE_ALI_PAY, json, this, this);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map goes
     * back to mHandler as an SDK_PAY_FLAG message.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows root as a full-width dialog anchored to the bottom; it is sized each time from the
     * current panel content.
     */
    private void showPay() {
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = -20;
        wl.width = getResources().getDisplayMetrics().widthPixels;
        // A zero MeasureSpec is UNSPECIFIED, so root measures to its natural height, which becomes
        // the window height.
        root.measure(0, 0);
        wl.height = root.getMeasuredHeight();
        wl.alpha = 9.0f;
        window.setAttributes(wl);
        // Hides the navigation bar when the dialog first appears; the listener set in initEvents
        // keeps it hidden afterwards.
        mDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // Single click handler for the header, the bottom bar and the pay panel rows; the three
        // pay rows act as one radio group by setting payChannel and checking only their own box.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_wallet_next:
                // payChannel selects the method: 0 is balance, 1 is WeChat, 2 is Alipay. It starts at
                // 0, so without a tap on a row the balance is charged unless the balance check
                // switched it to 1.
                switch (payChannel) {
                    case 0:
                        balancePay(id);
                        break;
                    case 1:
                        weChatPay(detailModel.getData().getPrice(), id);
                        break;
                    case 2:
                        requestAliPayOrder(detailModel.getData().getPrice());
                        break;
                    default:
                        break;
                }
                break;
            case R.id.iv_course_detail_collect:
                // Collect and uncollect need a logged-in user; without one the login screen opens
                // and nothing is sent.
                if (!checkLogin()) return;
                // coll_state 0 means not collected, so it collects; any other state sends the
                // cancel request.
                if (detailModel != null && detailModel.getData().getColl_state() == 0) {
                    collect();
                } else {
                    cancelCollect();
                }
                break;
            case R.id.iv_teacher_detail_head:
                Intent intent = new Intent(this, TeacherDeatilActivity.class);
                // Opens the teacher screen with the tid from the loaded detail.
                intent.putExtra("id", detailModel.getData().getTid());
                startActivity(intent);
                break;
            case R.id.ll_ali_pay:
                payChannel = 2;
                mAliCb.setChecked(true);
                mWechatCb.setChecked(false);
                mBalanceCb.setChecked(false);
                break;
            case R.id.ll_wechat_pay:
                payChannel = 1;
                mWechatCb.setChecked(true);
                mBalanceCb.setChecked(false);
                mAliCb.setChecked(false);
                break;
            case R.id.rl_balance:
                mBalanceCb.setChecked(true);
                mAliCb.setChecked(false);
                mWechatCb.setChecked(false);
                payChannel = 0;
                break;
            case R.id.tv_course_detail_pay:
                if (!checkLogin()) return;
                // Free courses are recorded in learn history and opened directly, without the
                // balance query or dialog.
                if ("0.00".equals(detailModel.getData().getPrice())) {
                    insertIntoDb();
                    Intent intent1 = new Intent(this, VideoDetailActivity.class);
                    intent1.putExtra("id", id);
                    intent1.putExtra("description", detailModel.getData().getDescription());
                    startActivity(intent1);
                } else {
                    // Unpaid or type "1" courses start the balance query, whose reply opens the
                    // pay dialog; owned courses open the video like free ones.
                    if (detailModel.getData().getBuy_state() == 0 || detailModel.getData().getType().equals("1")) {
                        initBalance();
                    } else {
                        insertIntoDb();
                        Intent intent1 = new Intent(this, VideoDetailActivity.class);
                        intent1.putExtra("id", id);
                        intent1.putExtra("description", detailModel.getData().getDescription());
                        startActivity(intent1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Charges the course to the account balance on the server; success reloads the detail and
     * closes the dialog.
     */
    private void balancePay(String courseId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", getSavedUserId());
            json.put("vid", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/pay/balance", CODE_BALANCE_PAY, json, this, this);
    }

    /**
     * The order fields, including the device IP from CommonUtil, are filled only when a saved user
     * id exists; the request is posted in either case.
     */
    private void weChatPay(String money, String courseId) {
        JSONObject json = new JSONObject();
        if (getSavedUserId() != null) {
            try {
                json.put("userid", getSavedUserId());
                json.put("scene", "1");
                json.put("vid", courseId);
                json.put("money", money);
                json.put("spbill_create_ip", CommonUtil.getIPAddress(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkGoUtil.getInstance().post("api/pay/wechat", CODE_WECHAT_PAY, json, this, this);
    }

    /**
     * Copies the server's prepay fields into a PayReq, with the timestamp turned into a string,
     * and hands it to the WeChat app; sendReq returning false shows a toast asking the user to
     * check WeChat is installed.
     */
    public void onSendTOWx(WeChatPayModel model) {
        if (mWxApi != null) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = model.getData().getRes().getPartnerid();
            request.prepayId = model.getData().getRes().getPrepayid();
            request.nonceStr = model.getData().getRes().getNoncestr();
            request.timeStamp = String.valueOf(model.getData().getRes().getTimestamp());
            request.packageValue = model.getData().getRes().getPackageX();
            request.sign = model.getData().getRes().getSign();
            if (!mWxApi.sendReq(request))
                ToastUtil.showToast(this, "不能进行微信支付，请检查是否安装微信。");
        }
    }

    @Override
    public void onError(String data, int requestCode) {
        hideProgress();
        ToastUtil.showToast(this, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * A null saved user id counts as logged out; it opens LoginActivity and returns false so the
     * caller stops.
     */
    private boolean checkLogin() {
        if (getSavedUserId() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item's vid opens a new detail screen for it; this screen keeps its own id.
        String id = detailModel.getData().getKnowledge().get(position).getVid();
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Subscribe
    public void pay_success(String type) {
        if (type.equals("success")) {
            id = detailModel.getData().getVid();
            initCourseDetail(id);
        }
    }
}
