/*
 * Carries a single int, istrue, which MyIncomeContract passes to checkBindWithdrawalAccountSucess.
 */
package com.sy.shanyue.app.my.bean;

import com.baseframe.enity.BaseBean;

public class CheckBindWithdrawAccountBean extends BaseBean {
    private int istrue;

    public int getIstrue() {
        return istrue;
    }

    public void setIstrue(int istrue) {
        this.istrue = istrue;
    }
}
