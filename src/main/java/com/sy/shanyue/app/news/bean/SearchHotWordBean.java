/*
 * Hot search word response. lists holds ListBean entries, each carrying only a name string.
 */
package com.sy.shanyue.app.news.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

/**
 * 搜索热词返回的实体类
 */
public class SearchHotWordBean extends BaseBean {

    private List<ListBean> lists;

    public List<ListBean> getLists() {
        return lists;
    }

    public static class ListBean extends BaseBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
