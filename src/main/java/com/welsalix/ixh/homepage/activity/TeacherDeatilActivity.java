/*
 * Shows one teacher's profile in a header above a paged list of that teacher's videos, and lets
 * the user add the teacher to their collection or remove them. The teacher id comes from the "id"
 * intent extra and goes with every request. initView inflates the header, and initData attaches it
 * to the adapter and then fires the profile request and the first video-page request. Every reply
 * arrives in onSuccessful and is told apart by its request code. A collect or cancel reply swaps
 * the star icon and reloads the profile, so coll_state matches the server before the next tap.
 * initData and initEvents both use header views, so initView must run before them.
 */
package com.welsalix.ixh.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.adapter.TeacherDetailAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.login.LoginActivity;
import com.welsalix.ixh.model.TeacherDetailLabelModel;
import com.welsalix.ixh.model.TeacherDetailModel;
import com.welsalix.ixh.util.GlideManager;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.MyItemDecoration;
import com.welsalix.ixh.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDeatilActivity extends BaseActivity implements OnNetResultListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_teacher_detail)
    RecyclerView mDetailRv;
    private TeacherDetailAdapter teacherDetailAdapter;
    /**
     * Inflated without a parent and then added to the adapter as a header, so it scrolls with the
     * video list.
     */
    private View head;
    TextView mTeacherIntroduce;
    ImageView mBackgroundIv;
    CircleImageView headIv;
    private TextView mNameTv;
    private TextView mTeacherInfoTv;
    private TextView mPayCountTv;
    private TextView mCourseCountTv;
    private TeacherDetailModel teacherDetailModel;
    private ImageView collectIv;
    /**
     * Video offset sent as "start"; it starts at 0 and moves in steps of 5.
     */
    private int page;
    /**
     * Request codes are matched only within this activity's own callbacks, so the reuse of
     * TeacherActivity's values 1001 and 1002 does not clash.
     */
    public static final int CODE_TEACHER_DETAIL = 1001;
    public static final int CODE_TEACHER_DETAIL_LABEL = 1002;
    public static final int CODE_COLLECT = 1003;
    public static final int CODE_COLLECT_CANCEL = 1004;
    public static final int CODE_TEACHER_DETAIL_LABEL_MORE = 1005;
    @Override
    protected void initEvents() {
        teacherDetailAdapter.setOnItemClickListener(this);
        teacherDetailAdapter.setOnLoadMoreListener(this,mDetailRv);
        // collectIv lives in the header, so it is only non-null after initView.
        collectIv.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        head = LayoutInflater.from(this).inflate(R.layout.head_teacher_detail, null);
        mTeacherIntroduce = head.findViewById(R.id.expand_text_view);
        mBackgroundIv = head.findViewById(R.id.iv_teacher_detail_background);
        headIv = head.findViewById(R.id.iv_teacher_detail_head);
        mNameTv = head.findViewById(R.id.tv_teacher_name);
        mTeacherInfoTv = head.findViewById(R.id.tv_teacher_info);
        collectIv = head.findViewById(R.id.iv_video_star);//收藏
        mPayCountTv = head.findViewById(R.id.tv_teacher_pay_count);
        mCourseCountTv = head.findViewById(R.id.tv_teacher_course_count);
    }

    @Override
    protected void initData() {
        teacherDetailAdapter = new TeacherDetailAdapter(R.layout.item_home_hot);
        // The header is added before any data arrives, so the profile can fill in even while the
        // list is still empty.
        teacherDetailAdapter.addHeaderView(head);

        //教师信息
        initTeacherInfo();
        //标签内容信息
        initLabel(CODE_TEACHER_DETAIL_LABEL);
    }

    /**
     * The request argument decides whether the reply replaces the list (CODE_TEACHER_DETAIL_LABEL)
     * or appends to it (CODE_TEACHER_DETAIL_LABEL_MORE).
     */
    private void initLabel(int request) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", getIntent().getStringExtra("id"));
            jsonObject.put("start",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/teacher/video", request, jsonObject,this,this);
    }

    private void initTeacherInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", getIntent().getStringExtra("id"));
            // org.json removes a key that is put with a null value, so a logged-out user's request
            // is sent without userid.
            jsonObject.put("userid", getSavedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/teacher/content", CODE_TEACHER_DETAIL, jsonObject,this,this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        Gson gson = GsonSingle.getGson();
        switch (requestCode) {
            case CODE_TEACHER_DETAIL://老师信息
                // Kept in a field because onClick reads its coll_state to choose between
                // collecting and cancelling.
                teacherDetailModel = gson.fromJson(result,TeacherDetailModel.class);
                mNameTv.setText(teacherDetailModel.getData().getName());
                mTeacherInfoTv.setText(teacherDetailModel.getData().getTeach_title());
                // Counts are joined with fixed suffixes; a purchase count of 12, for example,
                // shows as "12人购买".
                mPayCountTv.setText(teacherDetailModel.getData().getPurchase()+"人购买");
                mCourseCountTv.setText(teacherDetailModel.getData().getCourse()+"节课程");
                GlideManager.getsInstance().loadImageToUrL(this, teacherDetailModel.getData().getHomepage(), mBackgroundIv);
                GlideManager.getsInstance().loadImageToUrL(this, teacherDetailModel.getData().getHeadimgs(), headIv);
                mTeacherIntroduce.setText(teacherDetailModel.getData().getDescription());
                // A coll_state of 0 shows the default star; any other value shows the selected
                // star.
                if (teacherDetailModel!=null&&teacherDetailModel.getData().getColl_state()==0) {
                    collectIv.setImageResource(R.mipmap.home_courses_icon_collect_def);
                } else {
                    collectIv.setImageResource(R.mipmap.home_courses_icon_collect_sel);
                }
                break;
            case CODE_TEACHER_DETAIL_LABEL:
                //标签的内容
                TeacherDetailLabelModel labelModel = gson.fromJson(result,TeacherDetailLabelModel.class);
                // The first page replaces the data, and only then is the adapter attached with its
                // layout manager and divider.
                teacherDetailAdapter.setNewData(labelModel.getData());
                mDetailRv.setAdapter(teacherDetailAdapter);
                mDetailRv.setLayoutManager(new LinearLayoutManager(this));
                mDetailRv.addItemDecoration(new MyItemDecoration(1));
                break;
            case CODE_COLLECT:
                // The icon changes at once, and the profile reload refreshes teacherDetailModel so
                // the next tap sees the new coll_state.
                collectIv.setImageResource(R.mipmap.home_courses_icon_collect_sel);
                initTeacherInfo();
                break;
            case CODE_COLLECT_CANCEL:
                collectIv.setImageResource(R.mipmap.home_courses_icon_collect_def);
                initTeacherInfo();
                break;
            case CODE_TEACHER_DETAIL_LABEL_MORE:
                TeacherDetailLabelModel model = gson.fromJson(result,TeacherDetailLabelModel.class);
                teacherDetailAdapter.addData(model.getData());
                // An empty page stops further load-more calls; a non-empty one re-arms the adapter
                // for the next page.
                if (model.getData().size()==0){
                    teacherDetailAdapter.loadMoreEnd();
                }else {
                    teacherDetailAdapter.loadMoreComplete();
                }
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode) {
        if (requestCode == CODE_TEACHER_DETAIL_LABEL_MORE) {
            // The same page is asked for again on the next load-more.
            page -= 5;
            teacherDetailAdapter.loadMoreFail();
        }
        ToastUtil.showToast(this, error);
    }

    @Override
    public void onFailure(String msg, int requestCode, int code) {
        // Transport failures only call BaseActivity's showEffective; no toast is shown and the
        // offset is unchanged.
        showEffective();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到详情
        Intent intent = new Intent(this,CourseDetailActivity.class);
        // The tapped video's vid is passed as the "id" extra to the course detail screen.
        intent.putExtra("id",teacherDetailAdapter.getData().get(position).getVid());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_star:
                // Without a saved user id, the tap opens the login screen and sends no request.
                if (getSavedUserId() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // A coll_state of 0 calls collect; any other state, or a profile that has not
                    // loaded yet, calls cancelCollect.
                    if (teacherDetailModel!=null&&teacherDetailModel.getData().getColl_state()==0) {
                        //跳转收藏接口
                        collect();
                    } else {
                        //取消收藏接口
                        cancelCollect();
                    }
                }
                break;
        }
    }

    /**
     * Sends the same body as cancelCollect (userid, type 2 and the teacher id); only the endpoint
     * and request code differ.
     */
    private void collect() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",getSavedUserId());
            jsonObject.put("type", 2);
            jsonObject.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/coll", CODE_COLLECT, jsonObject,this,this);
    }

    /**
     * Mirror of collect, posting to the remove endpoint with CODE_COLLECT_CANCEL.
     */
    private void cancelCollect() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",getSavedUserId());
            jsonObject.put("type", 2);
            jsonObject.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/other/remove_coll", CODE_COLLECT_CANCEL, jsonObject,this,this);
    }

    @Override
    public void onLoadMoreRequested() {
        // The offset advances by 5 per request, giving 0, 5, 10, and so on. It is never reset;
        // onError takes back the step of a failed request.
        page+=5;
        // Reuses initLabel with the load-more code, so the reply is appended rather than replacing
        // the list.
        initLabel(CODE_TEACHER_DETAIL_LABEL_MORE);
    }
}
