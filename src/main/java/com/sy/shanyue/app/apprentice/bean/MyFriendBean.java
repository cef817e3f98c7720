package com.sy.shanyue.app.apprentice.bean;

import com.baseframe.enity.BaseBean;

/**
 * Only named as a response type in ApiService; no member is read.
 */
public class MyFriendBean extends BaseBean {
}
