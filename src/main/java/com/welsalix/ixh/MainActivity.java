/*
 * Hosts the app's four main tabs in one container, with a search shortcut and a two-press exit.
 * BaseActivity runs initView, initData, then initEvents, so the buttons are looked up first.
 * initData then checks the home tab and adds every fragment, and listeners are attached last. Tab
 * clicks go through switchContent, which hides the fragment in mCurrentFragment and shows the
 * chosen one, so fragments are kept rather than recreated.
 */
package com.welsalix.ixh;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.course.fragment.CourseFragment;
import com.welsalix.ixh.homepage.fragment.HomePageFragment;
import com.welsalix.ixh.personal.PersonalFragment;
import com.welsalix.ixh.record.fragment.RecordFragment;
import com.welsalix.ixh.search.activity.SearchActivity;
import com.welsalix.ixh.util.ToastUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    RadioButton mHomeRb;
    RadioButton mAllCourseRb;
    RadioButton mLearnRecordRb;
    RadioButton mPersonalCenterRb;
    private ImageView mFindIv;
    /**
     * Holds the visible fragment; switchContent hides it, so it must be non-null, which
     * initFragments ensures before any click can arrive.
     */
    private Fragment mCurrentFragment;
    private HomePageFragment homePageFragment;
    private CourseFragment courseFragment;
    private RecordFragment recordFragment;
    private PersonalFragment personalFragment;
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window exits.
     */
    private boolean isBackPressed;

    @Override
    protected void initView() {
        mHomeRb = findViewById(R.id.rb_home);
        mAllCourseRb = findViewById(R.id.rb_all_course);
        mLearnRecordRb = findViewById(R.id.rb_learn_record);
        mPersonalCenterRb = findViewById(R.id.rb_personal_center);
        mFindIv = findViewById(R.id.iv_find);
    }

    @Override
    protected void initEvents() {
        mHomeRb.setOnClickListener(this);
        mAllCourseRb.setOnClickListener(this);
        mLearnRecordRb.setOnClickListener(this);
        mPersonalCenterRb.setOnClickListener(this);
        mFindIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // setChecked only changes the button state and does not trigger onClick, so the home
        // fragment is shown by initFragments instead.
        mHomeRb.setChecked(true);
        initFragments();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    private void initFragments() {
        homePageFragment = new HomePageFragment();
        courseFragment = new CourseFragment();
        recordFragment = new RecordFragment();
        personalFragment = new PersonalFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All four fragments are added and hidden, and home is shown, in one transaction, so only
        // home appears on first display.
        transaction.add(R.id.frame_main, homePageFragment)
                .add(R.id.frame_main, courseFragment)
                .add(R.id.frame_main, recordFragment)
                .add(R.id.frame_main, personalFragment)
                .hide(homePageFragment)
                .hide(courseFragment)
                .hide(recordFragment)
                .hide(personalFragment);
        transaction.show(homePageFragment);
        mCurrentFragment = homePageFragment;
        transaction.commit();
    }

    protected void switchContent(Fragment toFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Clicking the tab that is already showing does nothing.
        if (mCurrentFragment != toFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The add branch runs only for a fragment not yet in the manager; otherwise the
            // fragment is just shown.
            if (!toFragment.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.frame_main, toFragment).commit();
            } else {
                // commitAllowingStateLoss lets the switch go through even after state was saved,
                // at the cost of the switch being lost if the activity is restored.
                transaction.hide(mCurrentFragment).show(toFragment).commitAllowingStateLoss();
            }
            // Updated right after committing, so the next switch hides this fragment.
            mCurrentFragment = toFragment;
        }
    }

    @Override
    public void onBackPressed() {
        if (isBackPressed) {
            super.onBackPressed();
        } else {
            isBackPressed = true;
            ToastUtil.showToast(this, getString(R.string.back_pressed_tip));
            // The Handler resets the flag after 2000 ms. Presses at 0 ms and 1500 ms exit, while
            // presses at 0 ms and 2500 ms only show the tip twice.
            new Handler().postDelayed(() -> isBackPressed = false, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home: // 点击首页
                switchContent(homePageFragment);
                break;
            case R.id.rb_all_course: // 点击全部课程
                switchContent(courseFragment);
                break;
            case R.id.rb_learn_record: // 点击学习记录
                switchContent(recordFragment);
                break;
            case R.id.rb_personal_center: // 点击个人中心
                switchContent(personalFragment);
                break;
            case R.id.iv_find: // 点击搜索
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("content", "");
                startActivity(intent);
                break;
        }
    }

}
