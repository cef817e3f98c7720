/*
 * Holds one push payload that Gson fills from the JSON extra in JPushReceiver, which opens pages
 * from it and shows it in a dialog. Gson matches JSON keys to these field names, so renaming a
 * field stops that key from being read.
 */
package com.sy.shanyue.app.receiver.bean;

import com.baseframe.enity.BaseBean;

public class JpushMessageBean extends BaseBean {
    /**
     * type: 推送类型 1:跳转外链 2：进入详情 3：发布 4：跳转邀请好友页面
     */

    private String p_url;

    private String p_push_title;
    private String p_push_content;

    /**
     * Read only when p_type is 2: value 1 opens an article page and 2 a video page; a missing key
     * leaves 0, which opens neither.
     */
    private int p_atype;
    private String p_litpic1;
    /**
     * Joined with p_id into the detail URL query, and both must be non-empty for either detail
     * page to open.
     */
    private String p_cid;
    private String p_id;
    /**
     * Selects the action in JPushReceiver.parsingJsonMessage, values 1 to 4 as listed above; a
     * missing key leaves 0, which matches no case.
     */
    private int p_type;
    private String p_title;
    private String p_video_url;


    public String getP_push_title() {
        return p_push_title;
    }

    public void setP_push_title(String p_push_title) {
        this.p_push_title = p_push_title;
    }

    public String getP_push_content() {
        return p_push_content;
    }

    public void setP_push_content(String p_push_content) {
        this.p_push_content = p_push_content;
    }

    public int getP_atype() {
        return p_atype;
    }

    public void setP_atype(int p_atype) {
        this.p_atype = p_atype;
    }

    public String getP_litpic1() {
        return p_litpic1;
    }

    public void setP_litpic1(String p_litpic1) {
        this.p_litpic1 = p_litpic1;
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    public String getP_cid() {
        return p_cid;
    }

    public void setP_cid(String p_cid) {
        this.p_cid = p_cid;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public int getP_type() {
        return p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_video_url() {
        return p_video_url;
    }

    public void setP_video_url(String p_video_url) {
        this.p_video_url = p_video_url;
    }
}
