/*
 * Login response with the session token and user id as strings. Both are filled only by parsing.
 */
package com.sy.shanyue.app.login.bean;

import com.baseframe.enity.BaseBean;

/**
 * 登录返回的实体类
 */
public class ResLoginBean extends BaseBean {

    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
