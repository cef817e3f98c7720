/*
 * Reports user actions to Umeng analytics through MobclickAgent, using one shared instance that is
 * bound to the application context. Each report method sends one numeric event ID string. Some
 * methods first put a few string attributes into a fresh HashMap, such as cid, shareType,
 * buttonType or type, and send them with the event. Other methods send the bare ID. No state
 * changes after construction, so calls can come in any order and from any caller that holds
 * getInstance().
 */
package com.sy.shanyue.app.util.youmeng;

import android.content.Context;

import com.sy.shanyue.app.base.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventStatisticalReportUtil {

    public static final String ACTIVITE = "huo_dong";
    public static final String BUSINESS_COOPERATION = "shang_wu_he_zuo";
    public static final String COPY_LINK = "fu_zhi_lian_jie";
    public static final String E_MAIL = "you_jian";
    public static final String FACE_TO_FACE = "mian_dui_mian";
    public static final String HELPER_FEEDBACK = "bang_zhu_yu_fan_kui";
    public static final String MASS_SEND = "qun_fa_yao_qing";
    public static final String MESSAGE = "duan_xin";
    public static final String QQ = "qq";
    public static final String Q_ZONE = "q_zone";
    public static final String RANK = "pai_hang_bang";
    public static final String SERVICE_GROUP = "ke_fu_qun";
    public static final String SIGN = "qian_dao";
    public static final String SYSTEM = "xi_tong";
    public static final String WEI_BO = "wei_bo";
    public static final String WEI_CHAT = "wei_xin";
    public static final String WEI_CHAT_FRIEND = "peng_you_quan";
    public static final String WINNER = "zhong_da_jiang";
    public static final String WITHDRAWAL = "ti_xian";

    /**
     * Assigned once from MyApplication.getInstance() when the holder initialises, then passed to
     * every MobclickAgent.onEvent call below.
     */
    private Context mContext;

    /**
     * Private, so the nested holder is the only place an instance is created.
     */
    private EventStatisticalReportUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Holder idiom: the JVM initialises HOLDER on the first read of HOLDER.INS, which happens in
     * the first getInstance() call, and class initialisation runs only once, so exactly one
     * instance exists. Whatever MyApplication.getInstance() returns at that moment is kept for the
     * rest of the process, so the first report should come after the application object is set up.
     */
    private static class HOLDER {
        public static EventStatisticalReportUtil INS = null;
        static {
            INS = new EventStatisticalReportUtil(MyApplication.getInstance());
        }
    }

    /**
     * Returns the single lazily created instance and never builds a new one.
     */
    public static EventStatisticalReportUtil getInstance() {
        return HOLDER.INS;
    };


    /**
     *  新闻列表项点击
     */
    public void newsListItemClickEventReport(String cid) {
        // A new map on every call, so attributes from one report never leak into the next.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        // The ID string is what MobclickAgent counts the event under. The IDs in this class run
        // from "1" to "48", with no method sending "13". A new event needs an unused number,
        // because reusing one merges two actions into one count.
        MobclickAgent.onEvent(mContext, "1", map);
    }

    /**
     *  视频列表项点击
     */
    public void videoListItemClickEventReport(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        MobclickAgent.onEvent(mContext, "2", map);
    }


    /**
     *  新闻详情页关注按钮点击
     */
    public void newsDetailAttentionButtonClickEventReport(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        MobclickAgent.onEvent(mContext, "3", map);
    }

    /**
     *  新闻详情页底部分享按钮点击
     */
    public void newsDetailBottomShareButtonClickEventReport(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        MobclickAgent.onEvent(mContext, "4", map);
    }

    /**
     *  新闻详情页查看全文按钮点击
     */
    public void newsDetailOpenAllButtonClickEventReport(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        MobclickAgent.onEvent(mContext, "5", map);
    }

    /**
     *  新闻详情页顶部分享按钮点击
     */
    public void newsDetailTopShareButtonClickEventReport(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        MobclickAgent.onEvent(mContext, "6", map);
    }

    /**
     *  新闻详情页底部抢红包按钮点击
     */
    public void newsDetailBottomHandButtonClickReport() {
        // No attribute map, so only the fact that the event happened is recorded under "7".
        MobclickAgent.onEvent(mContext, "7");
    }

    /**
     *  新闻详情页分享类型点击
     * @param cid  分享的新闻cid
     * @param shareType    微信好友 微信朋友圈 复制链接 QQ
     */
    public void newsDetailShareTypeClickEventReport(String cid, String shareType) {
        // Both attributes go into the same map, so one "8" event carries the news cid and the
        // chosen share channel together.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("shareType", shareType);
        MobclickAgent.onEvent(mContext, "8", map);
    }

    /**
     *  新闻搜索按钮点击
     */
    public void newsSearchButtonClickEventReport() {
        // Bare event; the search text itself is not reported.
        MobclickAgent.onEvent(mContext, "9");
    }

    /**
     *  新闻详情页登录提示弹出点击
     */
    public void newsDetailLoginAlertButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "10");
    }

    /**
     *  视频详情页关注按钮点击
     */
    public void videoDetailAttentionButtonClickEventReport(String cid) {
        // Same shape as the news attention report, but sent under "11" so video and news pages are
        // counted apart.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        MobclickAgent.onEvent(mContext, "11", map);
    }

    /**
     *  视频详情页底部分享按钮点击
     */
    public void videoDetailBottomShareButtonClickEventReport(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        MobclickAgent.onEvent(mContext, "12", map);
    }

    /**
     *  视频详情页底部抢红包按钮点击
     */
    public void videoDetailBottomHandButtonClickReport() {
        // Bare event "14", the video counterpart of the news red-packet button "7".
        MobclickAgent.onEvent(mContext, "14");
    }

    /**
     *  视频详情页分享类型点击
     * @param cid  分享的视频cid
     * @param shareType 分享类型 微信好友 微信朋友圈 复制链接 QQ
     */
    public void videoDetailShareTypeClickEventReport(String cid, String shareType) {
        // Same cid and shareType pair as event "8", but under "15" for video detail pages.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("shareType", shareType);
        MobclickAgent.onEvent(mContext, "15", map);
    }

    /**
     *  视频搜索按钮点击
     */
    public void videoSearchButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "16");
    }

    /**
     *  视频详情页登录提示弹出点击
     */
    public void videoDetailLoginAlertButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "17");
    }

    /**
     *  我的页面邀请好友界面攻略按钮
     */
    public void inviteFriendStrategyButtonClickEventReport() {
        // The strategy and rule buttons on the invite page are told apart only by their IDs, "18"
        // and "19".
        MobclickAgent.onEvent(mContext, "18");
    }

    /**
     *  我的页面邀请好友界面规则按钮
     */
    public void inviteRuleButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "19");
    }

    /**
     *  我的页面邀请好友界面点击分享类型
     * @param shareType  点击的分享类型
     */
    public void inviteFriendShareButtonClickEventReport(String shareType) {
        // Only shareType is sent here, because the invite page has no content cid.
        HashMap<String, String> map = new HashMap<>();
        map.put("shareType", shareType);
        MobclickAgent.onEvent(mContext, "20", map);
    }

    /**
     *  我的页面头部置顶新闻点击 (赚钱任务页面)
     */
    public void myMoneyTopNewsClickEventReport() {
        // Events "21" and "22" come from the same top news slot and differ only by which task page
        // it is on.
        MobclickAgent.onEvent(mContext, "21");
    }

    /**
     *  我的页面头部置顶新闻点击 (金币任务页面)
     */
    public void myGoldTopNewsClickEventReport() {
        MobclickAgent.onEvent(mContext, "22");
    }

    /**
     *  我的页面头部 Banner 点击
     */
    public void myBannerAdClickEventReport() {
        MobclickAgent.onEvent(mContext, "23");
    }

    /**
     *  我的页面设置按钮点击
     */
    public void mySettingButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "24");
    }

    /**
     *  我的页面邀请好友按钮点击
     */
    public void myInviteFriendButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "25");
    }

    /**
     *  我的页面分享按钮点击
     */
    public void myShareButtonClickEventReport(String shareType) {
        // Sends the share channel under "26"; the value is passed through unchecked, so callers
        // decide its format.
        HashMap<String, String> map = new HashMap<>();
        map.put("shareType", shareType);
        MobclickAgent.onEvent(mContext, "26", map);
    }

    /**
     *  我的页面底部按钮（赚钱任务 金币任务） 点击
     */
    public void myBottomButtonClickEventReport(String buttonType) {
        // Stored under the key buttonType, not shareType, so it is reported as a separate
        // attribute from the share events.
        HashMap<String, String> map = new HashMap<>();
        map.put("buttonType", buttonType);
        MobclickAgent.onEvent(mContext, "27", map);
    }

    /**
     *  手机登录页面忘记密码按钮点击
     */
    public void phoneLoginForgetPasswordButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "28");
    }

    /**
     *  手机登录页面客服电话点击
     */
    public void phoneLoginCallServiceButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "29");
    }

    /**
     *  APP今天启动次数
     */
    public void todayLaunchCountEventReport() {
        // Sends a single "30" event and carries no count, so any per-day total comes from how
        // often callers invoke it.
        MobclickAgent.onEvent(mContext, "30");
    }

    /**
     *  APP今天第一次启动
     */
    public void todayFirstLaunchEventReport() {
        // Also carries no date; telling whether a launch is the first of the day is up to the
        // caller.
        MobclickAgent.onEvent(mContext, "31");
    }

    /**
     *  搜索页面热词点击
     */
    public void searchHotWorkItemClickEventReport() {
        // Bare event; which hot word was tapped is not reported.
        MobclickAgent.onEvent(mContext, "32");
    }


    /**
     *  搜索页面搜索结果展示
     */
    public void searchResultShowEventReport() {
        MobclickAgent.onEvent(mContext, "33");
    }

    /**
     *  首页底部新闻按钮点击
     */
    public void mainNewsButtonClickEventReport() {
        // Events "34" to "38" cover the bottom buttons of the main page, one ID per button.
        MobclickAgent.onEvent(mContext, "34");
    }

    /**
     *  首页底部视频按钮点击
     */
    public void mainVideoButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "35");
    }

    /**
     *  首页底部签到按钮点击
     */
    public void mainSignButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "36");
    }

    /**
     *  首页底部邀请按钮点击
     */
    public void mainInviteButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "37");
    }

    /**
     *  首页底部我的按钮点击
     */
    public void mainMyButtonClickEventReport() {
        MobclickAgent.onEvent(mContext, "38");
    }

    /**
     *  新闻列表Tab页被点击时的 id
     */
    public void newsTabSelectedEventReport(String tabId) {
        // The tab id is stored under the key "cid", the same name the list item reports use, so
        // tab and item events share that attribute name.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", tabId);
        MobclickAgent.onEvent(mContext, "39", map);
    }

    /**
     *  视频列表Tab页被点击时的 id
     */
    public void videoTabSelectedEventReport(String tabId) {
        // Same as the news tab report, but sent under "40" for the video tabs.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", tabId);
        MobclickAgent.onEvent(mContext, "40", map);
    }

    /**
     * 活动按钮类型点击（1邀请徒弟收福利 2新手大礼包 3徒弟收益大比拼''
     * @param id 1邀请徒弟收福利2新手大礼包3徒弟收益大比拼
     */
    public void mainActivityBtnClickReport(String id){
        // The value goes under the key "type" as given; the 1/2/3 meanings in the javadoc are not
        // checked here.
        HashMap<String,String> map = new HashMap<>();
        map.put("type",id);
        MobclickAgent.onEvent(mContext,"41",map);
    }
    /**
     * 邀请徒弟收福利短信聊天按钮点击次数
     */
    public void apprenticeMessageInviteReport(){
        // Events "42" to "44" count the invite channels on the apprentice welfare page and carry
        // no attributes.
        MobclickAgent.onEvent(mContext,"42");
    }
    /**
     * 邀请徒弟收福利群发邀请点击次数
     */
    public void apprenticeMessageMassInviteReport(){
        MobclickAgent.onEvent(mContext,"43");
    }
    /**
     * 邀请徒弟收福利通讯录邀请点击次数
     */
    public void contactListMessageInviteReport(){
        MobclickAgent.onEvent(mContext,"44");
    }
    /**
     * 0元领啥听顶部新闻广播点击
     */
    public void TimeAwardTopNewsClickReport(){
        // Events "45" to "47" belong to the free-reward page and are told apart only by their IDs.
        MobclickAgent.onEvent(mContext,"45");
    }
    /**
     * 0元领啥听底部新闻广播点击
     */
    public void TimeAwardBottomNewsClickReport(){
        MobclickAgent.onEvent(mContext,"46");
    }
    /**
     * 0元领啥听开始分享按钮点击次数
     */
    public void TimeAwardStartShareClickReport(){
        MobclickAgent.onEvent(mContext,"47");
    }

    /**
     * 登录弹框关闭
     */
    public void LoginAlertDialogCloseReport(){
        // Highest ID in this class.
        MobclickAgent.onEvent(mContext,"48");
    }
}
