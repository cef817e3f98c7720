/*
 * Models the video detail response as a holder with two parts: the video's own data and one
 * accompanying ad. Each part is an inner class extending BaseBean, with plain getters and setters.
 * Both inner classes are non-static, so every instance is tied to an enclosing VideoDetailBean and
 * cannot be created with a bare new outside one. Counts such as visits and shares are kept as
 * strings here, while prices are ints.
 */
package com.sy.shanyue.app.base.bean;

import com.baseframe.enity.BaseBean;

/**
 * 视频详情返回的实体类
 */
public class VideoDetailBean extends BaseBean{

    /**
     * Holds the video's details; it stays null until setArticleinfo is called, so readers must
     * check it before use.
     */
    private VideoInfo articleinfo;
    /**
     * The single ad shown with the video; it may be null if none was set.
     */
    private AdInfo adinfo;

    public VideoInfo getArticleinfo() {
        return articleinfo;
    }

    public void setArticleinfo(VideoInfo articleinfo) {
        this.articleinfo = articleinfo;
    }

    public AdInfo getAdinfo() {
        return adinfo;
    }

    public void setAdinfo(AdInfo adinfo) {
        this.adinfo = adinfo;
    }
    /**
     * Non-static inner class: creating one requires an existing VideoDetailBean, as in outer.new
     * VideoInfo().
     */
    public class VideoInfo extends BaseBean{

        private String id;
        private String title;
        private String cid;
        private String desc;
        private String litpic1;
        private String video_url;
        /**
         * A String rather than a number, so any arithmetic or formatting on the duration must
         * first parse it.
         */
        private String video_long;//视频时长
        private int type;
        /**
         * An int, not a boolean; this class does not interpret its values.
         */
        private int iscollect;//收藏状态
        private long external;
        /**
         * Price is an int here, while the feed-item base keeps a separate int shareprice; the two
         * are not linked.
         */
        private int price;

        /**
         * Both counts are strings in this class, unlike the long visitnum on feed items, so
         * comparisons here are textual unless parsed.
         */
        private String visitnum;
        private String sharenum;

        public int getIscollect() {
            return iscollect;
        }

        public void setIscollect(int iscollect) {
            this.iscollect = iscollect;
        }

        /**
         * Declared between methods but still an ordinary instance field; it is read and written
         * through getShare_url and setShare_url.
         */
        private String share_url;

        public String getVisitnum() {
            return visitnum;
        }

        public void setVisitnum(String visitnum) {
            this.visitnum = visitnum;
        }

        public String getSharenum() {
            return sharenum;
        }

        public void setSharenum(String sharenum) {
            this.sharenum = sharenum;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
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

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLitpic1() {
            return litpic1;
        }

        public void setLitpic1(String litpic1) {
            this.litpic1 = litpic1;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public long getExternal() {
            return external;
        }

        public void setExternal(long external) {
            this.external = external;
        }
    }
    /**
     * Non-static inner class, like VideoInfo, so each ad instance needs an enclosing
     * VideoDetailBean.
     */
    public class AdInfo extends BaseBean{

        private String id;
        private String title;
        /**
         * The picture type is kept as a String, while ad_type is an int; this class assigns no
         * meaning to either value.
         */
        private String pic_type;
        /**
         * Three picture slots, matching the litpic1 to litpic3 layout used by feed items.
         */
        private String litpic1;
        private String litpic2;
        private String litpic3;
        private int ad_type;
        private String ad_url;
        /**
         * Stored alongside ad_url as a separate string; this class does not validate either one.
         */
        private String ad_code;

        private String visitnum;
        private String share_type;
        private int price;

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

        public String getPic_type() {
            return pic_type;
        }

        public void setPic_type(String pic_type) {
            this.pic_type = pic_type;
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

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public String getVisitnum() {
            return visitnum;
        }

        public void setVisitnum(String visitnum) {
            this.visitnum = visitnum;
        }

        public String getShare_type() {
            return share_type;
        }

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
