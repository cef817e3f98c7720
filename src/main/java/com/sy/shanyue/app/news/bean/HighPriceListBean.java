/*
 * Holds a list of high-price article entries as plain data. Each entry carries an id, a title, one
 * cover address, a visit count, a category name and an integer share price, read and written only
 * through getters and setters.
 */
package com.sy.shanyue.app.news.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

public class HighPriceListBean extends BaseBean {

    private List<HighPriceBean> lists;

    public List<HighPriceBean> getLists() {
        return lists;
    }

    public void setLists(List<HighPriceBean> lists) {
        this.lists = lists;
    }

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing
     * HighPriceListBean instance.
     */
    public class HighPriceBean extends BaseBean {
        private String id;
        private String title;
        private String litpic1;
        /**
         * The visit count is a long here, whereas SearchResultBean stores it as a String.
         */
        private long visitnum;
        private String name;
        /**
         * The share price is an int, with no currency or scale attached in this class.
         */
        private int shareprice;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic1() {
            return litpic1;
        }

        public void setLitpic1(String litpic1) {
            this.litpic1 = litpic1;
        }

        public long getVisitnum() {
            return visitnum;
        }

        public void setVisitnum(long visitnum) {
            this.visitnum = visitnum;
        }

        public int getShareprice() {
            return shareprice;
        }

        public void setShareprice(int shareprice) {
            this.shareprice = shareprice;
        }
    }
}
