/*
 * Shows learning records stored locally through GreenDaoUtils, oldest first, without any network
 * call. initData sets up the RecyclerView once and loads the records. initRecords re-queries the
 * store and replaces the adapter data, and it runs again after each delete and whenever the
 * fragment becomes visible. The records field holds the list last loaded, and onItemChildClick
 * indexes it by position to delete a record or open its course detail.
 */
package com.welsalix.ixh.record.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseFragment;
import com.welsalix.ixh.course.activity.CourseDetailActivity;
import com.welsalix.ixh.greendao.bean.LearnRecord;
import com.welsalix.ixh.greendao.dao.GreenDaoUtils;
import com.welsalix.ixh.record.adapter.RecordAdapter;
import com.welsalix.ixh.util.MyItemDecoration;

import java.util.List;

public class RecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView mRecordRv;

    private List<LearnRecord> records;
    private RecordAdapter recordAdapter;
    private TextView mTitleTv;
    private RelativeLayout emptyView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView(View view) {
        // The shared title bar layout includes a back view, which this screen hides.
        view.findViewById(R.id.back).setVisibility(View.GONE);
        mRecordRv = bindView(R.id.rv_record);
        mTitleTv = bindView(R.id.tv_title_bar);
        emptyView = bindView(R.id.rl_no_leave);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("学习记录");
        recordAdapter = new RecordAdapter(R.layout.item_record);
        // Unlike the collect activities, the adapter is attached once up front, so reloads only
        // swap the data.
        mRecordRv.setAdapter(recordAdapter);
        mRecordRv.setLayoutManager(new LinearLayoutManager(context));
        mRecordRv.addItemDecoration(new MyItemDecoration(1));
        initRecords();
    }

    private void initRecords() {
        records = GreenDaoUtils.getSingleton().queryLearnRecordsOldestFirst();
        // Null or empty results show the placeholder; otherwise records becomes the adapter's
        // list, keeping positions aligned with the field.
        if (records == null || records.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRecordRv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRecordRv.setVisibility(View.VISIBLE);
            recordAdapter.setNewData(records);
        }
    }

    @Override
    protected void initEvents() {
        recordAdapter.setOnItemClickListener(this);
        recordAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_record_delete:
                //删除记录
                GreenDaoUtils.getSingleton().deleteLearnRecord(records.get(position));
                //重新初始化数据
                initRecords();
                break;
            case R.id.ll_item:
                //查看记录
                Intent intent = new Intent(context, CourseDetailActivity.class);
                // The record's vid is passed to the detail screen as its id.
                intent.putExtra("id",records.get(position).getVid());
                startActivity(intent);
                break;
        }
    }

    /**
     * Whole-row taps arrive through the ll_item child click above instead.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-queries when the fragment is shown again after being hidden, so the list reflects
        // records saved since the last load.
        if (!hidden) {
            //重新显示时刷新记录
            initRecords();
        }
    }
}
