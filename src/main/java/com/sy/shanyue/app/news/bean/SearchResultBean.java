/*
 * Holds one page of search results: a list of ListBean entries plus a total page count.
 * SearchResultAdapter binds each entry's title, category name, visit count text and cover
 * addresses. ListBean extends BaseEssayBean, which gives the adapter the item type it uses to
 * choose between the single-image and three-image layouts.
 */
package com.sy.shanyue.app.news.bean;

import com.baseframe.enity.BaseBean;
import com.sy.shanyue.app.base.BaseEssayBean;

import java.util.List;

public class SearchResultBean extends BaseBean {

    private List<ListBean> lists;
    /**
     * This is the total number of pages reported with this page's list, and it keeps the
     * underscore spelling in its getter and setter.
     */
    private int total_page;

    public List<ListBean> getLists() {
        return lists;
    }

    public void setLists(List<ListBean> lists) {
        this.lists = lists;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing
     * SearchResultBean instance.
     */
    public class ListBean extends BaseEssayBean {
        private String id;
        private String cid;
        private String title;
        private String litpic1;
        /**
         * litpic2 and litpic3 are read only by three-image rows; single-image rows use litpic1
         * alone.
         */
        private String litpic2;
        private String litpic3;
        private String create_time;
        /**
         * It is kept as a String so the adapter can pass it straight to setText without converting
         * it.
         */
        private String visitnum;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        public String getLitpic2() {
            return litpic2;
        }

        public void setLitpic2(String litpic2) {
            this.litpic2 = litpic2;
        }

        public String getLitpic3() {
            return litpic3;
        }

        public void setLitpic3(String litpic3) {
            this.litpic3 = litpic3;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getVisitnum() {
            return visitnum;
        }

        public void setVisitnum(String visitnum) {
            this.visitnum = visitnum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
