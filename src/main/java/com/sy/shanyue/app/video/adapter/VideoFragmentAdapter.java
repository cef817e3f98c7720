package com.sy.shanyue.app.video.adapter;

import android.support.v4.app.FragmentManager;

import com.sy.shanyue.app.news.adapter.NewsFragmentAdapter;

/**
 * Pager adapter for the video channel pages: the same state adapter as the news channels use.
 */
public class VideoFragmentAdapter extends NewsFragmentAdapter {

    public VideoFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
