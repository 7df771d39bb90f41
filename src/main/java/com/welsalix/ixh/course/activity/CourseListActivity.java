/*
 * Lists the courses of one subject by grade and sort order, loading them a page at a time. It
 * first posts for the full grade list and filters it by the intent's level, and for level 1 also
 * by the title, to build the grade spinner labels. It then picks a starting gid and posts a
 * search. Each response arrives in onSuccessful, where the request tag decides whether to handle
 * grades, replace the list or append a page. The grade and sort spinners reset the offset and
 * search again, load-more moves the offset on by 10, and tapping a course opens
 * CourseDetailActivity. Every search reads the shared fields grade, text, start and order.
 */
package com.welsalix.ixh.course.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.homepage.adapter.HotAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.CourseGradeModel;
import com.welsalix.ixh.model.HomeHotModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：课程详情-课程列表
 */

public class CourseListActivity extends BaseActivity implements OnNetResultListener, AdapterView.OnItemSelectedListener, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private Spinner gradeSp, hotSp;
    private ArrayAdapter<String> adapter;
    private CourseGradeModel courseGradeModel;
    private HomeHotModel homeHotModel;

    private List<String> gradeLabels = new ArrayList<>();
    private List<String> hot = new ArrayList<>();
    /**
     * Request tags passed to OkGoUtil and handed back to onSuccessful and onError, so each
     * response is routed to its own case.
     */
    public static final int CODE_COURSE_GRADE = 1001;
    public static final int CODE_COURSE_LABEL = 1002;
    public static final int CODE_COURSE_LABEL_MORE = 1003;
    /**
     * Offset of the next search, in steps of 10: 0 for the first page, 10 for the second, and so
     * on.
     */
    private int start;
    /**
     * Search text from the intent, sent unchanged with every search.
     */
    private String text;
    private RecyclerView listRv;
    private HotAdapter hotAdapter;
    /**
     * Gid string of the grade being shown, sent with every search, including load-more and sort
     * changes.
     */
    private String grade;
    private TextView mBackTv;
    private TextView mTitleTv;
    /**
     * School stage from the intent. Only 0, 1 and 2 build grade labels and set an initial grade;
     * the default of -1 matches none of them.
     */
    private int level;
    /**
     * Index of the chosen sort option, 0 to 2, matching the three entries added to hot.
     */
    private int order;
    private RelativeLayout emptyView;

    @Override
    protected void initView() {
        gradeSp = findViewById(R.id.sp_grade);
        hotSp = findViewById(R.id.sp_hot);
        listRv = findViewById(R.id.rv_course_list);
        mBackTv = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.tv_title_bar);
        emptyView = findViewById(R.id.rl_no_leave);
    }

    @Override
    protected void initEvents() {
        gradeSp.setOnItemSelectedListener(this);
        hotSp.setOnItemSelectedListener(this);
        mBackTv.setOnClickListener(this);
        // hotAdapter is created in initData, so it must exist before these listeners are attached.
        hotAdapter.setOnItemClickListener(this);
        hotAdapter.setOnLoadMoreListener(this,listRv);
    }

    @Override
    protected void initData() {
        hot.add("按默认排序");
        hot.add("按热度排序");
        hot.add("按好评排序");
        listRv.setLayoutManager(new LinearLayoutManager(this));
        hotAdapter = new HotAdapter(R.layout.item_home_hot);
        hotAdapter.bindToRecyclerView(listRv);
        hotAdapter.disableLoadMoreIfNotFullPage();


        // The title extra must be present, because getStringExtra returns null when it is missing.
        // Every occurrence of the removed word is dropped from the shown title, while the grade
        // filter later compares the untrimmed title.
        mTitleTv.setText(getIntent().getStringExtra("title").replace("教育", ""));
        level = getIntent().getIntExtra("level", -1);
        text = getIntent().getStringExtra("text");
        // The sort spinner keeps this adapter even after the field is reassigned to the grade
        // adapter.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, hot);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hotSp.setAdapter(adapter);
        initGrade();
    }

    private void initGrade() {
        // The grade response does not hide this progress. The search that follows it shows
        // progress again, and the search response hides it.
        showNormalProgress(getString(R.string.loading));
        OkGoUtil.getInstance().post("api/cla/grade", CODE_COURSE_GRADE, this, this);
    }

    /**
     * The last parameter is the request tag. Callers pass CODE_COURSE_LABEL to
     * replace the list or CODE_COURSE_LABEL_MORE to append a page.
     */
    private void initLabel(String grade, int start, int order, int requestCode) {
        showNormalProgress(getString(R.string.loading));
        JSONObject object = new JSONObject();
        try {
            object.put("gradet", grade);
            object.put("text", text);
            object.put("start", start);
            object.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // requestCode comes back as the tag, so the same search path serves both replacing and
        // appending.
        OkGoUtil.getInstance().post("api/cla/search", requestCode, object, this, this);
    }

    @Override
    public void onSuccessful(String json, int tag) {
        Gson gson = GsonSingle.getGson();
        switch (tag) {
            case CODE_COURSE_GRADE:
                courseGradeModel = gson.fromJson(json, CourseGradeModel.class);
                for (CourseGradeModel.DataBean db : courseGradeModel.getData()) {
                    // Each level keeps only the grades whose pid matches its stage ("1", "2" or
                    // "3") and prefixes the label with that stage's word. For level 1, two titles
                    // narrow the list to its last one or two grades.
                    switch (level) {
                        case 0:
                            if (db.getPid().equals("1")) {
                                gradeLabels.add("小学" + db.getGrade());
                            }
                            break;
                        case 1:
                            if (db.getPid().equals("2")) {
                                if ("初中化学".equals(getIntent().getStringExtra("title"))) {
                                    if (db.getGrade().equals("三年级")) {
                                        gradeLabels.add("初中" + db.getGrade());
                                    }
                                } else if ("初中物理".equals(getIntent().getStringExtra("title"))) {
                                    if (db.getGrade().equals("三年级") || db.getGrade().equals("二年级")) {
                                        gradeLabels.add("初中" + db.getGrade());
                                    }
                                } else {
                                    gradeLabels.add("初中" + db.getGrade());
                                }
                            }
                            break;
                        case 2:
                            if (db.getPid().equals("3")) {
                                gradeLabels.add("高中" + db.getGrade());
                            }
                            break;
                    }
                }
                // The grade spinner gets a new adapter over gradeLabels, and the adapter field now
                // points to it instead of the sort adapter.
                adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, gradeLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                gradeSp.setAdapter(adapter);
                // The first grade is picked by a fixed index into the full, unfiltered server
                // list. Index 9 needs at least 10 entries, or get() throws. A title that narrows
                // level 1 keeps its last grades, so its first label is entry 9 minus the labels.
                if (level == 0) {
                    grade = courseGradeModel.getData().get(0).getGid();
                } else if (level == 1) {
                    grade = courseGradeModel.getData().get(9 - gradeLabels.size()).getGid();
                } else if (level == 2) {
                    grade = courseGradeModel.getData().get(9).getGid();
                }
                // The first search uses the offset and order that are current at this point, which
                // are 0 unless they were changed earlier.
                initLabel(grade, start, order, CODE_COURSE_LABEL);
                break;
            case CODE_COURSE_LABEL:
                hideProgress();
                homeHotModel = gson.fromJson(json, HomeHotModel.class);
                // A null or empty first page shows the empty view in place of the list.
                if (homeHotModel.getData() == null || homeHotModel.getData().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listRv.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listRv.setVisibility(View.VISIBLE);
                    hotAdapter.setNewData(homeHotModel.getData());
                    // A page shorter than 10 means there is nothing more to load. For example, 7
                    // results end paging at once.
                    if (homeHotModel.getData().size() < 10) {
                        hotAdapter.loadMoreEnd();
                    }
                    listRv.setAdapter(hotAdapter);
                }
                break;
            case CODE_COURSE_LABEL_MORE:
                hideProgress();
                homeHotModel = gson.fromJson(json, HomeHotModel.class);
                // A null or empty page ends paging. Any other page is appended and paging stays
                // open.
                if (homeHotModel.getData() == null || homeHotModel.getData().size() == 0) {
                    hotAdapter.loadMoreEnd();
                } else {
                    hotAdapter.addData(homeHotModel.getData());
                    hotAdapter.loadMoreComplete();
                }
                break;
        }
    }

    @Override
    public void onError(String msg, int tag) {
        hideProgress();
        if (tag == CODE_COURSE_LABEL_MORE) {
            // The same page is asked for again on the next load-more.
            start -= 10;
            hotAdapter.loadMoreFail();
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onFailure(String msg, int code, int other) {
        // Only the failure path calls showEffective.
        showEffective();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_grade:
                // A new grade starts again from the first page.
                start = 0;
                switch (level) {
                    case 0:
                        // The position indexes the full server grade list, not gradeLabels.
                        grade = courseGradeModel.getData().get(position).getGid();
                        initLabel(grade, start, order, CODE_COURSE_LABEL);
                        break;
                    case 1:
                        // For level 1 the gid is shifted by 6, past the first grades that a title
                        // leaves out of the labels. For example, a gid of "1" at that position
                        // gives grade "7". Integer.valueOf throws if the gid is not numeric.
                        grade = String.valueOf(Integer.valueOf(courseGradeModel.getData().get(position + 3 - gradeLabels.size()).getGid()) + 6);
                        initLabel(grade, start, order, CODE_COURSE_LABEL);
                        break;
                    case 2:
                        // Level 2 shifts the gid by 9. For example, a gid of "1" at that position
                        // gives grade "10".
                        grade = String.valueOf(Integer.valueOf(courseGradeModel.getData().get(position).getGid()) + 9);
                        initLabel(grade, start, order, CODE_COURSE_LABEL);
                        break;
                    default:
                        initLabel(grade, start, order, CODE_COURSE_LABEL);
                        break;
                }

                break;
            case R.id.sp_hot:
                start = 0;
                // The sort position is sent as order, and the list reloads from offset 0 with the
                // current grade.
                order = position;
                initLabel(grade, start, order, CODE_COURSE_LABEL);
                break;
            default:
                initLabel(grade, start, order, CODE_COURSE_LABEL);
                break;
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_course_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more asks for the next block of 10: the first one asks for start 10, the next
        // for 20. The response is appended under the CODE_COURSE_LABEL_MORE case.
        start += 10;
        initLabel(grade,start,order,CODE_COURSE_LABEL_MORE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this,CourseDetailActivity.class);
        // The course's vid is passed as the "id" extra of the detail screen.
        intent.putExtra("id",hotAdapter.getData().get(position).getVid());
        startActivity(intent);

    }
}
