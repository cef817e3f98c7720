package com.sy.shanyue.app.apprentice.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

/**
 * 交友圈好友: the numbers sent in datalists that belong to users.
 */
public class ContactInfoBean extends BaseBean {

    private List<ListBean> lists;

    public List<ListBean> getLists() {
        return lists;
    }

    public static class ListBean extends BaseBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
