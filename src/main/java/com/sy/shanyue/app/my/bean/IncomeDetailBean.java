/*
 * Paged income detail response. It holds a page of ListBean rows, total_page, the today and total
 * sums as ints, and a jumpinfo object with two string ids.
 */
package com.sy.shanyue.app.my.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

/**
 * 金币或零钱明细返回的实体类
 */
public class IncomeDetailBean extends BaseBean {

    private List<ListBean> lists;
    private int total_page;
    private int today_size;//今日收益
    private int total_size;//累计收益
    /**
     * Stays null when the response has no jumpinfo object.
     */
    private JumpInfoBean jumpinfo;

    public List<ListBean> getLists() {
        return lists;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getToday_size() {
        return today_size;
    }

    public int getTotal_size() {
        return total_size;
    }

    public JumpInfoBean getJumpinfo() {
        return jumpinfo;
    }

    /**
     * One detail row: a name, a long create_time, an int money and a status label string.
     */
    public static class ListBean extends BaseBean {
        private String name;
        private long create_time;
        private int money;
        private String status_name;

        public String getName() {
            return name;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getMoney() {
            return money;
        }

        public String getStatus_name() {
            return status_name;
        }
    }

    /**
     * Holds cid and id as strings. Callers that need numbers must parse them.
     */
    public static class JumpInfoBean extends BaseBean {
        private String cid;
        private String id;

        public String getCid() {
            return cid;
        }

        public String getId() {
            return id;
        }
    }
}
