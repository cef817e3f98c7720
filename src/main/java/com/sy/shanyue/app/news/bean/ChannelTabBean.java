/*
 * Channel list response. It holds a list of TabBean entries, each with an int cid and a display
 * name.
 */
package com.sy.shanyue.app.news.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

/**
 * 栏目列表返回的实体类
 */
public class ChannelTabBean extends BaseBean {

    private List<TabBean> lists;

    public List<TabBean> getLists() {
        return lists;
    }

    public static class TabBean extends BaseBean {
        private int cid;
        private String name;

        public int getCid() {
            return cid;
        }

        /**
         * Unlike the other beans here, TabBean has setters, so tabs can also be built or edited in
         * code.
         */
        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
