package com.sy.shanyue.app.news.bean;

/**
 * One row of the local search history table: the searched text and the time it was last searched.
 */
public class SearchHistoryBean {

    private String content;
    private long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
