/*
 * Rank list response. Each RankList row has a string user id, a count held as a String, and money
 * as a double.
 */
package com.sy.shanyue.app.my.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

/**
 * 收徒排行返回的实体类
 */
public class RankListBean extends BaseBean {

    private List<RankList> lists;

    public List<RankList> getLists() {
        return lists;
    }

    public static class RankList extends BaseBean {
        private String user_id;
        /**
         * A String, so comparing counts numerically needs parsing first.
         */
        private String num;
        private double money;

        public String getUser_id() {
            return user_id;
        }

        public String getNum() {
            return num;
        }

        public double getMoney() {
            return money;
        }
    }
}
