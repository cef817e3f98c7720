package com.sy.shanyue.app.my.adapter;

import android.support.v4.app.FragmentManager;

import com.sy.shanyue.app.news.adapter.NewsFragmentAdapter;

/**
 * Pager adapter for the tabs of the income, rank and collection screens: the same state adapter as
 * the news channels use.
 */
public class MyFragmentAdapter extends NewsFragmentAdapter {

    public MyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
