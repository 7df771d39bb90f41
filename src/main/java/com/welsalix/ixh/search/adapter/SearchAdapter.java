/*
 * Feeds the search ViewPager its tab fragments and fixed tab titles. Fragments arrive through
 * setFragment, which keeps the caller's list and asks the pager to refresh. An unset or empty list
 * yields zero pages.
 */
package com.welsalix.ixh.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * viewpage的数据适配器
 */

public class SearchAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list;

    /**
     * Titles are matched to pages by index, so the fragment list must follow this same order.
     */
    private String[] titles = {"知识点", "活动专题", "老师"};

    public SearchAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragment(ArrayList<Fragment> fragment) {
        this.list = fragment;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null only when no fragments are set, and in that state getCount reports zero.
        return (list != null && list.size() > 0) ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
