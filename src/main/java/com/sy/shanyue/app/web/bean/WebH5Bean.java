/*
 * Carries a command that a web page sends to the app: an int id that chooses the action, and one
 * nested object per kind of action holding that action's data. Every field is private, and only
 * ShareBean.shareUrl has a setter. The values therefore come from whatever fills the fields when
 * the bean is built from the page's data, and callers read them through the getters. A sub-object
 * the page did not send stays null, so callers must check the one they read.
 */
package com.sy.shanyue.app.web.bean;

import com.baseframe.enity.BaseBean;
import com.sy.shanyue.app.my.bean.UserDetailBean;

/**
 * H5页面通过 HyBridInterface.startNativeFunction(json) 传给app的数据，id 表示要执行的操作(100-130)，
 * 每个操作只读取与它相关的子对象，其余为null
 */
public class WebH5Bean extends BaseBean {

    /**
     * Stays 0 if the page sent no id, and 0 is none of the action numbers.
     */
    private int id;
    private ShareBean shareBean;
    private JumpDetailBean jumpDetailBean;
    private JumpActivityWebBean jumpActivityWebBean;
    private MassInviteBean massInviteBean;
    private FaceToFaceInviteBean faceToFaceInviteBean;
    /**
     * Reuses the app's own user detail bean from the my package instead of a nested type.
     */
    private UserDetailBean userDetailBean;
    private JumpMessageShareBean jumpMessageShareBean;
    private CopyLinkBean copyLinkBean;
    private JumpListBean jumpListBean;
    private JumpMarketBean jumpMarketBean;
    private OpenQQIMBean openQQIMBean;

    public int getId() {
        return id;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public JumpDetailBean getJumpDetailBean() {
        return jumpDetailBean;
    }

    public JumpActivityWebBean getJumpActivityWebBean() {
        return jumpActivityWebBean;
    }

    public MassInviteBean getMassInviteBean() {
        return massInviteBean;
    }

    public FaceToFaceInviteBean getFaceToFaceInviteBean() {
        return faceToFaceInviteBean;
    }

    public UserDetailBean getUserDetailBean() {
        return userDetailBean;
    }

    public JumpMessageShareBean getJumpMessageShareBean() {
        return jumpMessageShareBean;
    }

    public CopyLinkBean getCopyLinkBean() {
        return copyLinkBean;
    }

    public JumpListBean getJumpListBean() {
        return jumpListBean;
    }

    public JumpMarketBean getJumpMarketBean() {
        return jumpMarketBean;
    }

    public OpenQQIMBean getOpenQQIMBean() {
        return openQQIMBean;
    }

    /**
     * 分享数据 shareType: 1微信好友 2朋友圈 3QQ 4QQ空间 5微博 6短信 7邮件 8系统分享
     */
    public static class ShareBean extends BaseBean {
        /**
         * An absent string field stays null and an absent numeric field stays 0, so callers must
         * allow for both.
         */
        private String id;
        private String shareUrl;
        private String litpic;
        private String title;
        private String desc;
        private int isInvite;
        /**
         * Read against the codes in the class comment; 0, the value when absent, matches none of
         * them.
         */
        private int shareType;
        private long external;
        private int isAd;
        private String bgImageUrl;

        public String getId() {
            return id;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * The only setter in the whole bean, so shareUrl is the one value a caller can replace
         * after the bean is built.
         */
        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getIsInvite() {
            return isInvite;
        }

        public int getShareType() {
            return shareType;
        }

        public long getExternal() {
            return external;
        }

        public int getIsAd() {
            return isAd;
        }

        public String getBgImageUrl() {
            return bgImageUrl;
        }
    }

    /**
     * 跳转详情页
     */
    public static class JumpDetailBean extends BaseBean {
        /**
         * Kept as a separate type from JumpActivityWebBean even though both hold only a URL, so
         * each action reads its own sub-object.
         */
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /**
     * 跳转活动页面
     */
    public static class JumpActivityWebBean extends BaseBean {
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /**
     * 群发邀请
     */
    public static class MassInviteBean extends BaseBean {
        private String shareUrl;

        public String getShareUrl() {
            return shareUrl;
        }
    }

    /**
     * 面对面邀请
     */
    public static class FaceToFaceInviteBean extends BaseBean {
        private String shareUrl;
        private String litpic;
        private String desc;
        private String title;
        private String userId;
        private String bgUrl;
        /**
         * Stays 0 when the page omits it.
         */
        private int fromType;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public int getFromType() {
            return fromType;
        }
    }

    /**
     * 短信推荐给好友
     */
    public static class JumpMessageShareBean extends BaseBean {
        private String shareUrl;
        private String desc;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 复制链接
     */
    public static class CopyLinkBean extends BaseBean {
        private String copyUrl;
        private String title;

        public String getCopyUrl() {
            return copyUrl;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 跳转列表 listType 1 关注(position为新闻频道位置) 其他 粉丝
     */
    public static class JumpListBean extends BaseBean {
        private int listType;
        /**
         * An absent listType is 0, which the rule above sends to the fans list, so only an
         * explicit 1 opens follows and makes position matter.
         */
        private int position;

        public int getListType() {
            return listType;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * 跳转应用市场
     */
    public static class JumpMarketBean extends BaseBean {
        private String appPkg;
        private String marketPkg;

        public String getAppPkg() {
            return appPkg;
        }

        public String getMarketPkg() {
            return marketPkg;
        }
    }

    /**
     * 打开QQ聊天
     */
    public static class OpenQQIMBean extends BaseBean {
        private String qNum;

        public String getqNum() {
            return qNum;
        }
    }
}
