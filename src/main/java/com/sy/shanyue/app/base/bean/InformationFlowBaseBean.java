/*
 * Holds the fields shared by every feed item: three picture strings, id, title, name, a share
 * price, a flag and a visit count. The news and video list item classes inherit them. Each field
 * has a plain getter and setter with no checks, so unset strings stay null and unset numbers stay
 * 0.
 */
package com.sy.shanyue.app.base.bean;

import com.sy.shanyue.app.base.BaseEssayBean;

/**
 * 信息流实体类基类
 */
public class InformationFlowBaseBean extends BaseEssayBean {
    /**
     * Kept as an int rather than a boolean, so an item that never had it set reads as 0.
     */
    private int isHeightPrice;
    /**
     * Each of these six strings is null until its setter is called, so callers must handle missing
     * pictures or text.
     */
    private String litpic1,litpic2,litpic3,id,title,name;
    private int shareprice;
    /**
     * A long here, while VideoDetailBean.VideoInfo keeps visitnum as a String, so moving a count
     * between the two needs conversion.
     */
    private long visitnum;

    public int getIsHeightPrice() {
        return isHeightPrice;
    }

    public void setIsHeightPrice(int isHeightPrice) {
        this.isHeightPrice = isHeightPrice;
    }

    public int getShareprice() {
        return shareprice;
    }

    public void setShareprice(int shareprice) {
        this.shareprice = shareprice;
    }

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

    public long getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(long visitnum) {
        this.visitnum = visitnum;
    }
}
