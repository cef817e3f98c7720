/*
 * The typed news list response: it binds NewsOrVideoListBaseBean's type parameter to ListBean,
 * which adds a publish time and a column id to the shared feed-item fields.
 */
package com.sy.shanyue.app.base.bean;

/**
 * 新闻列表返回的实体类
 */
public class NewsListBean extends NewsOrVideoListBaseBean<NewsListBean.ListBean>{
    /**
     * Static nested, so it can be created without an enclosing NewsListBean, unlike
     * VideoListBean.ListBean.
     */
    public static class ListBean extends InformationFlowBaseBean {
        private long publish_time;//发布时间
        private String cid;//栏目id

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
        public long getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(long publish_time) {
            this.publish_time = publish_time;
        }
    }
}
