/*
 * Search screen that shows one of four panels: a hot-keyword grid when the query is empty, a
 * tabbed pager of results, a no-result panel, or a load-failure panel. A query comes from the
 * "content" Intent extra, the search text view, the keyboard's search action or a tapped hot
 * keyword. Each of these goes through search(). On an empty query, search() requests hot keywords
 * with request code 100, which this activity handles itself. Otherwise it posts the query with
 * code 101, handled by an anonymous listener. Every search stores the current query in
 * DataManager, and a non-empty result is also stored there before three result fragments are
 * built.
 */
package com.welsalix.ixh.search.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.customview.ClearEditText;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.manager.DataManager;
import com.welsalix.ixh.model.HotRecommendModel;
import com.welsalix.ixh.model.SearchAllModel;
import com.welsalix.ixh.search.adapter.HotRecommendAdapter;
import com.welsalix.ixh.search.adapter.SearchAdapter;
import com.welsalix.ixh.search.fragment.DissertationFragment;
import com.welsalix.ixh.search.fragment.KnowledgeFragment;
import com.welsalix.ixh.search.fragment.TeacherFragment;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, OnNetResultListener, View.OnClickListener {

    @BindView(R.id.tab_search)
    TabLayout mSearchTab;
    @BindView(R.id.vp_search)
    ViewPager mSearchVp;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.have_content_layout)
    LinearLayout haveContentLayout;
    @BindView(R.id.no_content_layout)
    RelativeLayout noContentLayout;
    @BindView(R.id.hot_recommend_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_fail_layout)
    LinearLayout searchFailLayout;
    @BindView(R.id.loading_fail_layout)
    LinearLayout loadingFailLayout;
    /**
     * Adapter and model are replaced on every hot-keyword reply. The item click handler reads
     * names from the model current at click time.
     */
    private HotRecommendAdapter hotRecommendAdapter;
    private HotRecommendModel hotRecommendModel;
    private SearchAdapter searchAdapter;
    private SearchAllModel searchAllModel;
    private ArrayList<Fragment> fragments;
    /**
     * Found with findViewById in initView, not bound, so they are null until initView runs.
     */
    private TextView mSearchTv;
    private TextView mBackTv;

    @Override
    protected void initView() {
        mSearchTv = findViewById(R.id.tv_search);
        mBackTv = findViewById(R.id.back);
    }

    @Override
    protected void initEvents() {
        etSearch.setOnEditorActionListener(this);
        mSearchTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Three columns; SpaceItemDecoration pads each cell by 15 pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(15));
        // This branch runs only when the extra is exactly "". A missing extra is null and skips
        // it. With "", the search() call below then takes the same empty-query path again.
        if ("".equals(getIntent().getStringExtra("content")) && TextUtils.isEmpty(etSearch.getText().toString())) {
            DataManager.getInstance().setSearchContent("");
            showOrHide(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            requestHotRecommend();
        }
        // Moves the cursor to the end of the prefilled text, and records it as the current search
        // content before searching.
        etSearch.setText(getIntent().getStringExtra("content"));
        etSearch.setSelection(etSearch.getText().length());
        DataManager.getInstance().setSearchContent(etSearch.getText().toString());
        search();
        // The watcher is added after the initial setText, so prefilling the field does not fire
        // it.
        searchChange();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_search;
    }

    /**
     * Returning false leaves the event unconsumed, so the default editor action handling still
     * runs after the search starts.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //确认键值 IME_ACTION_SEARCH 搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return false;
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        hideProgress();
        Gson gson = GsonSingle.getGson();
        // Only hot-keyword replies, code 100, arrive here. Search replies go to the listener built
        // in doSearchReq.
        if (requestCode == 100) {
            hotRecommendModel = gson.fromJson(result, HotRecommendModel.class);
            hotRecommendAdapter = new HotRecommendAdapter(this, hotRecommendModel.getData());
            mRecyclerView.setAdapter(hotRecommendAdapter);
            // Tapping a keyword fills the field with its name and searches. The new text is
            // non-empty, so the watcher's empty branch does not fire.
            hotRecommendAdapter.setOnItemClickListener((view, position) -> {
                etSearch.setText(hotRecommendModel.getData().get(position).getName());
                etSearch.setSelection(etSearch.getText().length());
                search();
            });
        }
    }

    @Override
    public void onFailure(String result, int requestCode, int errorCode) {
        showEffective();
    }

    /**
     * Any request handled here that errors shows the load-failure panel and hides the other three.
     */
    @Override
    public void onError(String error, int requestCode) {
        hideProgress();
        ToastUtil.showToast(getApplicationContext(), "当前无网络连接");
        showOrHide(View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.back:
                // requireNonNull throws if the input method service is unavailable. Otherwise the
                // keyboard is hidden before the activity finishes.
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }
    }

    private void searchChange() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reacts only when the text becomes empty. Each time the field is cleared, the
            // hot-keyword panel is shown and a new code-100 request is sent.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    DataManager.getInstance().setSearchContent("");
                    showOrHide(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    requestHotRecommend();
                }
            }
        });
    }

    /**
     * Single entry point for every trigger. An empty field resets the stored query to "" and shows
     * hot keywords; other text is stored and searched as typed, without trimming.
     */
    private void search() {
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            DataManager.getInstance().setSearchContent("");
            showOrHide(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            requestHotRecommend();
        } else {
            DataManager.getInstance().setSearchContent(etSearch.getText().toString());
            doSearchReq();
        }
    }

    /**
     * The progress dialog opened here is closed by onSuccessful or onError. The userid key is
     * added only when a saved user id exists.
     */
    private void requestHotRecommend() {
        showNormalProgress("请求中,请稍等....");
        JSONObject jsonObject = new JSONObject();
        if (getSavedUserId() != null) {
            try {
                jsonObject.put("userid", getSavedUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkGoUtil.getInstance().post("api/index/key", 100, jsonObject, getApplicationContext(), this);
    }

    private void doSearchReq() {
        showNormalProgress("请求中,请稍等....");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", etSearch.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A separate listener keeps search replies away from the activity's onSuccessful, which
        // only builds the hot-keyword grid.
        OkGoUtil.getInstance().post("api/index/search", 101, jsonObject, getApplicationContext(), new OnNetResultListener() {
            @Override
            public void onSuccessful(String result, int requestCode) {
                hideProgress();
                Gson gson = GsonSingle.getGson();
                if (requestCode == 101) {
                    searchAllModel = gson.fromJson(result, SearchAllModel.class);
                    // Counts as found if any of the three lists is non-empty. For example, know 0,
                    // special 2 and teacher 0 shows the results panel.
                    if (searchAllModel.getData().getKnow().size() > 0 || searchAllModel.getData().getSpecial().size() > 0 || searchAllModel.getData().getTeacher().size() > 0) {
                        DataManager.getInstance().memorySearchContent(searchAllModel);
                        showOrHide(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        // A new fragment list and adapter are built for each successful search.
                        // They are attached to the pager, and the tabs are re-linked to it.
                        fragments = new ArrayList<>();
                        fragments.add(new KnowledgeFragment());
                        fragments.add(new DissertationFragment());
                        fragments.add(new TeacherFragment());
                        searchAdapter = new SearchAdapter(getSupportFragmentManager());
                        searchAdapter.setFragment(fragments);
                        mSearchVp.setAdapter(searchAdapter);
                        mSearchTab.setupWithViewPager(mSearchVp);
                    } else {
                        // Same as showOrHide(GONE, GONE, VISIBLE, GONE): only the no-result panel
                        // is visible.
                        searchFailLayout.setVisibility(View.VISIBLE);
                        noContentLayout.setVisibility(View.GONE);
                        haveContentLayout.setVisibility(View.GONE);
                        loadingFailLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String result, int requestCode, int errorCode) {
                showEffective();
            }

            @Override
            public void onError(String error, int requestCode) {
                hideProgress();
                ToastUtil.showToast(getApplicationContext(), "当前无网络连接");
                showOrHide(View.GONE, View.GONE, View.GONE, View.VISIBLE);
            }
        });
    }

    /**
     * Parameter order matches the panels: empty-query, results, no-result, load-failure. Each
     * argument is a View visibility constant.
     */
    private void showOrHide(int noContent, int haveContent, int searchFail, int loadingFail) {
        noContentLayout.setVisibility(noContent);
        haveContentLayout.setVisibility(haveContent);
        searchFailLayout.setVisibility(searchFail);
        loadingFailLayout.setVisibility(loadingFail);
    }

    //自定义装饰类
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels applied to the left, right and bottom of every cell. No top offset is
         * set.
         */
        private int space;


        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        /**
         * The check for position % 3 == 0 (first column in the three-column grid) sets left to the
         * value it already has. For example, positions 0 and 1 both get 15 on each side, so all
         * columns are padded alike.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = space;

            }
        }
    }
}
