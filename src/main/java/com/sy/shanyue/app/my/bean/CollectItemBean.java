/*
 * Paged response of collected items. lists holds one page of CollectListBean rows, and total_page
 * holds the page count.
 */
package com.sy.shanyue.app.my.bean;

import com.baseframe.enity.BaseBean;
import com.sy.shanyue.app.base.BaseEssayBean;

import java.util.List;

/**
 * 收藏列表返回的实体类
 */
public class CollectItemBean extends BaseBean {

    private List<CollectListBean> lists;
    private int total_page;

    public List<CollectListBean> getLists() {
        return lists;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * A row extends BaseEssayBean, so it carries that class's fields along with tid, litpic, title
     * and type.
     */
    public static class CollectListBean extends BaseEssayBean {
        private String tid;
        private String litpic;
        private String title;
        private int type;//1 文章 2 视频

        public String getTid() {
            return tid;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
