/*
 * The typed video list response: it binds NewsOrVideoListBaseBean's type parameter to ListBean,
 * which adds a video link, a duration, a publish time and a column id to the shared feed-item
 * fields.
 */
package com.sy.shanyue.app.base.bean;

/**
 * 视频列表返回的实体类
 */
public class VideoListBean extends NewsOrVideoListBaseBean<VideoListBean.ListBean>{
    /**
     * Non-static inner class, unlike NewsListBean.ListBean, so each item needs an enclosing
     * VideoListBean instance to be created.
     */
    public class ListBean extends InformationFlowBaseBean{
        private String video_url;//视频链接
        /**
         * Duration kept as a String, matching VideoInfo.video_long, so callers must parse it
         * before doing arithmetic.
         */
        private String video_long;
        private long publish_time;//发布时间
        private String cid;//文章的栏目id

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_long() {
            return video_long;
        }

        public void setVideo_long(String video_long) {
            this.video_long = video_long;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(long publish_time) {
            this.publish_time = publish_time;
        }
    }
}
