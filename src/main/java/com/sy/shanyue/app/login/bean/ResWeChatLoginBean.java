package com.sy.shanyue.app.login.bean;

import com.baseframe.enity.BaseBean;

/**
 * The answer of ApiService.weChatLogin, read whole (no HttpResult): data holds the login's token and
 * uid, and is absent when the login was refused.
 */
public class ResWeChatLoginBean extends BaseBean {

    private ResLoginBean data;

    public ResLoginBean getData() {
        return data;
    }
}
