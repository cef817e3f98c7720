/*
 * Empty subclass of BaseBean that adds no fields or methods.
 */
package com.sy.shanyue.app.my.bean;

import com.baseframe.enity.BaseBean;

public class ActiveListBean extends BaseBean {
}
