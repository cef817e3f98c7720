/*
 * Shared paged list response. lists holds one page of T items, and total_page holds the page count
 * sent with it.
 */
package com.sy.shanyue.app.base.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

/**
 * 新闻和视频列表共用的分页数据
 */
public class NewsOrVideoListBaseBean<T> extends BaseBean {

    private List<T> lists;
    private int total_page;

    public List<T> getLists() {
        return lists;
    }

    public int getTotal_page() {
        return total_page;
    }
}
