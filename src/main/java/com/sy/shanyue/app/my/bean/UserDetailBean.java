/*
 * Holds a user's profile, share data and account balances as three nested beans: userinfo,
 * shareinfo and useraccount. Several getters compute their result instead of only returning a
 * field. UserinfoBean.getSex turns the stored int code into a localized label through ResHelper,
 * and getPhone replaces the marker "-1" with a localized empty-data text. UserShareDataBean
 * supplies fixed fallbacks when the title, description or picture is empty. Setters store values
 * as given, so these translations run on every read. All three nested classes are non-static inner
 * classes and need an enclosing UserDetailBean to be created.
 */
package com.sy.shanyue.app.my.bean;

import android.text.TextUtils;

import com.baseframe.enity.BaseBean;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;

public class UserDetailBean extends BaseBean {

    /**
     * Exposes the field shareinfo under an accessor name taken from its type, so the field name
     * and the accessor names differ.
     */
    public UserShareDataBean getUserShareDataBean() {
        return shareinfo;
    }

    public void setUserShareDataBean(UserShareDataBean userShareDataBean) {
        this.shareinfo = userShareDataBean;
    }

    private UserShareDataBean shareinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    private UserinfoBean userinfo;

    public UserAccountBean getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(UserAccountBean useraccount) {
        this.useraccount = useraccount;
    }

    private UserAccountBean useraccount;
    public class UserinfoBean extends BaseBean {
        private String id;
        private String user_id;
        /**
         * Stored as a numeric code, but getSex returns a display string, so no getter in this
         * class hands the code back.
         */
        private int sex;
        private String phone;
        private String name;
        private String litpic;
        private String masterid;
        private int iswelfare;

        public int getIswelfare() {
            return iswelfare;
        }

        public void setIswelfare(int iswelfare) {
            this.iswelfare = iswelfare;
        }

        public String getMasterid() {
            return masterid;
        }

        public void setMasterid(String masterid) {
            this.masterid = masterid;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Maps 1 to the man label and 2 to the woman label; any other value, including the default
         * 0, gives the unknown label. For example, sex = 2 yields the my_detail_gender_woman_text
         * string. Each call looks the string up again through ResHelper.
         */
        public String getSex() {
            return sex == 1 ? ResHelper.getInstance().getString(R.string.my_detail_gender_man_text) : sex == 2 ? ResHelper.getInstance().getString(R.string.my_detail_gender_woman_text) : ResHelper.getInstance().getString(R.string.my_detail_gender_unknown_text);
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Returns the stored phone unless it equals "-1", in which case the
         * my_detail_data_empty_text resource is returned instead.
         */
        public String getPhone() {
            return phone.equals("-1") ? ResHelper.getInstance().getString(R.string.my_detail_data_empty_text) : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }
    }

    /**
     * Inner bean whose getters for title, desc and litpic never return an empty value: each
     * substitutes a fixed default when TextUtils.isEmpty is true, meaning null or zero length.
     */
    public class UserShareDataBean extends BaseBean {
        private String title;
        private String desc;
        private String litpic;
        private String user_id;
        private String share_url;
        private String bask_money_litpic;
        private String circle_litpic;
        private String count_money;
        private String direct_url;

        public String getDirect_url() {
            return direct_url;
        }

        public void setDirect_url(String direct_url) {
            this.direct_url = direct_url;
        }

        public String getCount_money() {
            return count_money;
        }

        public void setCount_money(String count_money) {
            this.count_money = count_money;
        }

        public String getBask_money_litpic() {
            return bask_money_litpic;
        }

        public void setBask_money_litpic(String bask_money_litpic) {
            this.bask_money_litpic = bask_money_litpic;
        }

        public String getCircle_litpic() {
            return circle_litpic;
        }

        public void setCircle_litpic(String circle_litpic) {
            this.circle_litpic = circle_litpic;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * A null or zero-length title falls back to the built-in slogan, while a title made only
         * of spaces is not empty and is returned as is.
         */
        public String getTitle() {
            return TextUtils.isEmpty(title) ? "没钱喝酒了，来闪阅，分享几篇文章就喝茅台！" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Follows the same fallback rule as getTitle, with a longer default text.
         */
        public String getDesc() {
            return TextUtils.isEmpty(desc) ? "没钱喝酒了，来闪阅，分享几篇文章就喝茅台！没钱喝酒了，来闪阅，分享几篇文章就喝茅台！" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Falls back to a fixed image address when litpic is null or empty.
         */
        public String getLitpic() {
            return TextUtils.isEmpty(litpic) ? "http://t.cn/RuHQPZF" : litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Balances are kept as Strings, so no arithmetic or formatting happens here, and callers must
     * parse them before comparing amounts.
     */
    public class UserAccountBean extends BaseBean {
        private String total_gold;//累积金币
        private String total_money;
        private String user_money;//当前可提现金币
        private String gold;//当前金币


        public String getTotal_gold() {
            return total_gold;
        }

        public void setTotal_gold(String total_gold) {
            this.total_gold = total_gold;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }


}
