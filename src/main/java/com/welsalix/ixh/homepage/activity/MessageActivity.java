/*
 * Shows the user's notification list, paged by a numeric offset, with pull-to-refresh and
 * load-more. Both kinds of request hit the same endpoint. The request code tells onSuccessful
 * whether to replace the list (CODE_MESSAGE) or to append to it (CODE_LOAD_MORE). The order field
 * is the offset shared by the refresh, load-more and error handlers. Tapping a message opens a
 * course, teacher or subject screen according to its type.
 */
package com.welsalix.ixh.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.homepage.adapter.MessagetAdapter;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.MessageModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements OnNetResultListener, OnRefreshLoadmoreListener , View.OnClickListener , BaseQuickAdapter.OnItemClickListener {
    public static final int CODE_MESSAGE = 1001;
    public static final int CODE_LOAD_MORE = 1002;

    private RecyclerView messageRv;
    private MessagetAdapter messagetAdapter;
    private MessageModel messageModel;
    private TextView mBackTv;
    private TextView mTitleTv;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Offset of the page last asked for. It starts at 0, steps by 10 per load-more, is reset by
     * refresh and is stepped back on a failed load-more.
     */
    private int order;

    @Override
    protected void initView() {
        messageRv = findViewById(R.id.rv_message);
        mTitleTv = findViewById(R.id.tv_title_bar);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout_message);
        mBackTv = findViewById(R.id.back);
    }

    @Override
    protected void initEvents() {
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        mBackTv.setOnClickListener(this);
        // Relies on messagetAdapter already existing, since initData is where it is created.
        messagetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("通知中心");
        initMessage(order);
        messagetAdapter = new MessagetAdapter(R.layout.item_message);
        messageRv.setLayoutManager(new LinearLayoutManager(this));
        messageRv.setAdapter(messagetAdapter);
    }

    /**
     * Sends the first page under CODE_MESSAGE, so its response replaces what the adapter shows.
     */
    private void initMessage(int order) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/index/message_list", CODE_MESSAGE, jsonObject, this, this);
    }

    /**
     * Builds the same body as initMessage but tags it CODE_LOAD_MORE, so its response is appended
     * rather than replacing the list.
     */
    private void loadMore(int order) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", getSavedUserId());
            jsonObject.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.getInstance().post("api/index/message_list", CODE_LOAD_MORE, jsonObject, this, this);
    }

    @Override
    public void onSuccessful(String result, int requestCode) {
        Gson singleInstanceGson = GsonSingle.getGson();
        switch (requestCode) {
            case CODE_MESSAGE:
                // Replaces the whole list and stops the pull-to-refresh indicator.
                messageModel = singleInstanceGson.fromJson(result, MessageModel.class);
                messagetAdapter.setNewData(messageModel.getData());
                smartRefreshLayout.finishRefresh();
                break;
            case CODE_LOAD_MORE:
                messageModel = singleInstanceGson.fromJson(result, MessageModel.class);
                // Appends the new page after the rows already shown and stops the load-more
                // indicator.
                messagetAdapter.addData(messageModel.getData());
                smartRefreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String result, int requestCode, int state) {
        showEffective();
    }

    @Override
    public void onError(String result, int requestCode) {
        if (requestCode == CODE_LOAD_MORE) {
            // The same page is asked for again on the next load-more.
            order -= 10;
            // For example, a load-more raised order from 10 to 20 and failed. order drops back to
            // 10, so the next onLoadmore asks for 20 again.
            smartRefreshLayout.finishLoadmore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
        ToastUtil.showToast(this, result);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The offset is advanced before the request. Offset 0 becomes 10, which asks for the
        // second page of ten.
        order+=10;
        loadMore(order);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh starts over from offset 0 and replaces the list through CODE_MESSAGE.
        order = 0;
        initMessage(order);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The adapter holds every loaded page; messageModel only the latest one
        MessageModel.DataBean item = (MessageModel.DataBean) adapter.getItem(position);
        // The type picks the target screen: "0" opens a course, "1" a teacher and "2" a subject.
        // Each gets the item's link as its "id". Any other type returns without starting anything.
        String type = item.getType();
        switch (type){
            case "0":
                intent.putExtra("id",item.getLink());
                intent.setClass(this, CourseDetailActivity.class);
                break;
            case "1":
                intent.putExtra("id",item.getLink());
                intent.setClass(this, TeacherDeatilActivity.class);
                break;
            case "2":
                intent.putExtra("id",item.getLink());
                // "hot" makes SubjectDetailActivity request the subject under category "special".
                intent.putExtra("tag", "hot");
                intent.setClass(this, SubjectDetailActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
