/*
 * Builds the home screen: a banner, a search box, hot and teacher lists and a horizontal gallery,
 * all filled from server replies. initData sets up the views and sends five POST requests through
 * OkGoUtil, each tagged with one of the CODE_ constants. onSuccessful switches on the returned
 * code, parses the reply with Gson into a model field and hands it to the banner or the matching
 * adapter. The click handlers later read those same model fields by position to build intents with
 * "id" or "tag" extras. The lists refresh on activity results 2 and 102 and whenever the fragment
 * is shown again.
 */
package com.welsalix.ixh.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseFragment;
import com.welsalix.ixh.common.MyLinearLayoutManager;
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.customview.ClearEditText;
import com.welsalix.ixh.homepage.activity.HotActivity;
import com.welsalix.ixh.homepage.activity.HotSubjectActivity;
import com.welsalix.ixh.homepage.activity.MessageActivity;
import com.welsalix.ixh.homepage.activity.SubjectDetailActivity;
import com.welsalix.ixh.homepage.activity.TeacherActivity;
import com.welsalix.ixh.homepage.activity.TeacherDeatilActivity;
import com.welsalix.ixh.homepage.adapter.GalleryCardAdapter;
import com.welsalix.ixh.homepage.adapter.HomePageTeacherAdapter;
import com.welsalix.ixh.homepage.adapter.HomepageHotAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.BannerModel;
import com.welsalix.ixh.model.HomeHotModel;
import com.welsalix.ixh.model.HotKeyModel;
import com.welsalix.ixh.model.HotSubjectModel;
import com.welsalix.ixh.model.TeacherModel;
import com.welsalix.ixh.myInterface.MyOnclickListener;
import com.welsalix.ixh.search.activity.SearchActivity;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;
import com.welsalix.ixh.util.ToastUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the network listener, editor listener, adapter click listener, banner
 * delegate and banner adapter, so all of these callbacks share the model fields below.
 */
public class HomePageFragment extends BaseFragment implements
        OnNetResultListener, TextView.OnEditorActionListener, MyOnclickListener, View.OnClickListener, BGABanner.Delegate, BGABanner.Adapter<CardView, BannerModel.DataBean>, BaseQuickAdapter.OnItemClickListener {

    /**
     * Each model holds the last parsed reply for its section and is null until that reply arrives;
     * the click handlers index into these lists.
     */
    private BannerModel bannerModel;
    private HomeHotModel homeHotModel;
    private TeacherModel teacherModel;
    private HotSubjectModel hotSubjectModel;

    /**
     * Each code travels with its request and comes back to onSuccessful, onFailure or onError, so
     * the values must stay distinct for replies to reach the right case.
     */
    public final static int CODE_BANNER = 1001;
    public final static int CODE_HOT = 1002;
    public final static int CODE_TEACHER = 1003;
    public final static int CODE_HOT_KEY = 1004;
    public final static int CODE_HOT_SUBJECT = 1005;

    @BindView(R.id.banner_home)
    BGABanner banner;
    @BindView(R.id.et_home_search)
    ClearEditText mHomeSearchEt;
    @BindView(R.id.lv_home_hot)
    RecyclerView mHotLv;
    @BindView(R.id.lv_home_teacher)
    RecyclerView mTeacherLv;
    @BindView(R.id.tv_day_course)
    TextView mDayCourseTv;
    @BindView(R.id.tv_hot_teacher)
    TextView mHotTeacherTv;
    @BindView(R.id.tv_activity)
    TextView mActivityTv;
    @BindView(R.id.tv_hot_subject)
    TextView mHotSubjectTv;
    @BindView(R.id.tv_home_hot_more)
    TextView mHotMore;
    @BindView(R.id.tv_home_teacher_more)
    TextView mTeacherMore;
    @BindView(R.id.gallery)
    RecyclerView gallery;


    /**
     * Found by hand in initView rather than by annotation, so the binding's unbind does not clear
     * it.
     */
    private ImageView messageIv;

    private HomepageHotAdapter homepageHotAdapter;
    private HomePageTeacherAdapter homePageTeacherAdapter;
    private GalleryCardAdapter galleryAdapter;

    @Override
    protected void initView(View view) {
        messageIv = bindView(R.id.iv_home_message);


    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void initData() {


        // Sets the banner's width-to-height ratio, so a 1080 px wide banner is about 419 px high.
        banner.setAspectRatio(2.58f);
        // The adapters are created here, but each one is attached to its list only when its reply
        // arrives in onSuccessful.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        galleryAdapter = new GalleryCardAdapter(R.layout.view_card_item);
        gallery.setLayoutManager(linearLayoutManager);
        homepageHotAdapter = new HomepageHotAdapter(context);
        homePageTeacherAdapter = new HomePageTeacherAdapter(context);
        mHotLv.setLayoutManager(new MyLinearLayoutManager(context));
        mHotLv.addItemDecoration(new MyItemDecoration(1));
        mTeacherLv.setLayoutManager(new MyLinearLayoutManager(context));
        mTeacherLv.addItemDecoration(new MyItemDecoration(1));

        // The requests go out together and their replies may arrive in any order; each one is
        // handled on its own by its code.
        initBanner();
        initLabel("api/index/hot", CODE_HOT);
        initLabel("api/index/teacher", CODE_TEACHER);
        // This is initHotSubject, not initLabel. It always replies under
        // CODE_HOT_SUBJECT whatever the url, and it sends "order", here 0.
        initHotSubject("api/index/hot_spe", 0);
        initHotKey();
    }

    /**
     * Asks for the suggested search keyword; the body carries "userid" only when a saved id
     * exists, otherwise it is an empty JSON object.
     */
    private void initHotKey() {
        JSONObject jsonObject = new JSONObject();
        if (getSavedUserId() != null) {
            try {
                jsonObject.put("userid", getSavedUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkGoUtil.getInstance().post(
                "api/index/hot_key",
                CODE_HOT_KEY,
                jsonObject,
                context,
                this
        );
    }

    /**
     * The caller picks the code, so the same body can feed either the hot list (CODE_HOT) or the
     * teacher list (CODE_TEACHER).
     */
    private void initLabel(String url, int code) {
        JSONObject jsonObject = new JSONObject();
        if (getSavedUserId() != null) {
            try {
                jsonObject.put("userid", getSavedUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkGoUtil.getInstance().post(
                url,
                code,
                jsonObject,
                context,
                this
        );
    }

    /**
     * Opens the progress dialog and posts for the banner with no JSON body; any later success or
     * error reply closes the dialog.
     */
    private void initBanner() {
        showNormalProgress("加载中,请稍等...");
        OkGoUtil.getInstance().post(
                "api/index/banner",
                CODE_BANNER,
                context,
                this
        );
    }

    /**
     * The adapters registered here are built in initData, so that method must already have run or
     * these calls would hit null adapters.
     */
    @Override
    protected void initEvents() {
        mHomeSearchEt.setOnEditorActionListener(this);
        homepageHotAdapter.setMyOnclickListener(this);
        homePageTeacherAdapter.setMyOnclickListener(this);
        messageIv.setOnClickListener(this);
        banner.setDelegate(this);
        galleryAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onSuccessful(String result, int code) {
        // One shared Gson parses every reply; the code picks both the model class and the view it
        // fills.
        Gson gson = GsonSingle.getGson();
        switch (code) {
            case CODE_BANNER:
                bannerModel = gson.fromJson(result, BannerModel.class);
                // Autoplay only when there is more than one page: with 1 item the banner stays
                // still, with 3 it cycles.
                banner.setAutoPlayAble(bannerModel.getData().size() > 1);
                // This fragment is the banner's adapter, so fillBannerItem draws each page from
                // the list passed to setData.
                banner.setAdapter(this);
                banner.setData(R.layout.item_banner, bannerModel.getData(), null);
                break;
            case CODE_HOT:
                homeHotModel = gson.fromJson(result, HomeHotModel.class);
                homepageHotAdapter.setHomeHotModel(homeHotModel);
                // Setting the adapter again after a refresh makes the list show the newly parsed
                // model.
                mHotLv.setAdapter(homepageHotAdapter);
                break;
            case CODE_TEACHER:
                teacherModel = gson.fromJson(result, TeacherModel.class);
                homePageTeacherAdapter.setTeacherModel(teacherModel);
                mTeacherLv.setAdapter(homePageTeacherAdapter);
                break;
            case CODE_HOT_KEY:
                HotKeyModel hotKeyModel = gson.fromJson(result, HotKeyModel.class);
                // An empty key leaves the existing hint as it is.
                if (!hotKeyModel.getData().getKey().isEmpty()) {
                    mHomeSearchEt.setHint(hotKeyModel.getData().getKey());
                }
                break;
            case CODE_HOT_SUBJECT:
                hotSubjectModel = gson.fromJson(result, HotSubjectModel.class);
                // setNewData replaces the gallery's whole list, so refreshed data does not pile
                // onto old items.
                galleryAdapter.setNewData(hotSubjectModel.getData().getList());
                gallery.setAdapter(galleryAdapter);
                break;
        }
        // Runs after every code, including ones not listed, so the first reply to return closes
        // the dialog opened by initBanner.
        hideProgress();
    }

    @Override
    public void onFailure(String result, int code, int errorCode) {
        showEffective();
    }

    @Override
    public void onError(String error, int code) {
        // Shows the error text and closes the progress dialog.
        ToastUtil.showToast(context, error);
        hideProgress();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (TextUtils.isEmpty(mHomeSearchEt.getText().toString())) {
            ToastUtil.showToast(context, "请输入要搜索的内容");
            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(context.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("content", mHomeSearchEt.getText().toString());
                startActivity(intent);
            }
        }
        return false;
    }

    @Override
    public void onClick(int position, String tag, View view) {
        switch (tag) {
            case "hot":
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra("id", homeHotModel.getData().get(position).getVid());
                startActivity(intent);
                break;

            case "teacher":
                Intent teacherIntent = new Intent(context, TeacherDeatilActivity.class);
                teacherIntent.putExtra("id", teacherModel.getData().get(position).getTid());
                startActivity(teacherIntent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_message:
                Intent intent = new Intent(context, MessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.tv_day_course, R.id.tv_hot_teacher, R.id.tv_activity, R.id.tv_hot_subject, R.id.tv_home_hot_more, R.id.tv_home_teacher_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_day_course:

                Intent everydayIntent = new Intent(context, HotActivity.class);
                everydayIntent.putExtra("tag", "everyday");
                startActivity(everydayIntent);

                break;
            case R.id.tv_hot_teacher:

                Intent intent = new Intent(context, TeacherActivity.class);
                intent.putExtra("tag", "hot");
                startActivity(intent);

                break;
            case R.id.tv_activity:

                Intent activityIntent = new Intent(context, HotSubjectActivity.class);
                activityIntent.putExtra("tag", "activity");
                startActivity(activityIntent);

                break;
            case R.id.tv_hot_subject:

                Intent hotSubjectIntent = new Intent(context, HotSubjectActivity.class);
                hotSubjectIntent.putExtra("tag", "hot");
                startActivity(hotSubjectIntent);

                break;
            case R.id.tv_home_hot_more:
                Intent hotIntent = new Intent(context, HotActivity.class);
                hotIntent.putExtra("tag", "hot");
                startActivity(hotIntent);
                break;
            case R.id.tv_home_teacher_more:
                Intent teacherIntent = new Intent(context, TeacherActivity.class);
                teacherIntent.putExtra("tag", "more");
                startActivity(teacherIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                initBanner();
                initLabel("api/index/hot", CODE_HOT);
                initLabel("api/index/teacher", CODE_TEACHER);
                initHotSubject("api/index/hot_spe", 0);
                initHotKey();

                break;
            case 102:
                initLabel("api/index/hot", CODE_HOT);
                initLabel("api/index/teacher", CODE_TEACHER);
                initHotKey();
                break;
        }
    }


    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", bannerModel.getData().get(position).getLink());
        switch (bannerModel.getData().get(position).getType()) {
            case "0":
                intent.setClass(context, CourseDetailActivity.class);
                break;
            case "1":
                intent.setClass(context, TeacherDeatilActivity.class);
                break;
            case "2":

                intent.putExtra("tag", "hot");
                intent.setClass(context, SubjectDetailActivity.class);
                break;
            case "3":

                intent.putExtra("tag", "activity");
                intent.setClass(context, SubjectDetailActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {

            initLabel("api/index/hot", CODE_HOT);
            initLabel("api/index/teacher", CODE_TEACHER);
            initHotKey();
        }

    }

    /**
     * The url is a parameter, but the reply always comes back under CODE_HOT_SUBJECT.
     */
    public void initHotSubject(String url, int order) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order", order);
            // If getSavedUserId() is null, JSONObject.put with a null value removes the key, so only
            // "order" is sent.
            jsonObject.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post(
                url,
                CODE_HOT_SUBJECT,
                jsonObject,
                context,
                this
        );
    }

    @Override
    public void fillBannerItem(BGABanner banner, CardView itemView, @Nullable BannerModel.DataBean model, int position) {
        ImageView bannerView = itemView.findViewById(R.id.iv_banner);
        Glide.with(context)
                .load(model.getUrl())
                .crossFade(500)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(bannerView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("tag", "hot");
        intent.putExtra("id", hotSubjectModel.getData().getList().get(position).getSpid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the gallery stays non-focusable each time the screen
        // returns.
        gallery.setFocusable(false);
    }

}
