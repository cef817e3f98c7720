/*
 * Response body for an ad detail request. All fields sit under one articleinfo object and have
 * only getters, so they are filled when the response is parsed, never by code here.
 */
package com.sy.shanyue.app.base.bean;

import com.baseframe.enity.BaseBean;

/**
 * 广告详情返回的实体类
 */
public class AdDetailBean extends BaseBean {

    /**
     * Stays null unless parsing fills it, so callers should check it before reading ArticleInfo.
     */
    private ArticleInfo articleinfo;

    public ArticleInfo getArticleinfo() {
        return articleinfo;
    }

    public static class ArticleInfo extends BaseBean {
        private String id;
        private String title;
        private String litpic1;
        private String share_url;
        /**
         * Held as a long, unlike the int shareprice, so values above the int range fit.
         */
        private long external;
        private int shareprice;
        private String share_type;//分享样式

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLitpic1() {
            return litpic1;
        }

        public String getShare_url() {
            return share_url;
        }

        public long getExternal() {
            return external;
        }

        public int getShareprice() {
            return shareprice;
        }

        public String getShare_type() {
            return share_type;
        }
    }
}
