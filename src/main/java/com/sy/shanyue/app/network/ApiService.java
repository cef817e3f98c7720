package com.sy.shanyue.app.network;

import com.baseframe.enity.HttpResult;
import com.sy.shanyue.app.apprentice.bean.ContactInfoBean;
import com.sy.shanyue.app.apprentice.bean.InviteShareDetailBean;
import com.sy.shanyue.app.apprentice.bean.MyFriendBean;
import com.sy.shanyue.app.apprentice.bean.MyFriendDetailBean;
import com.sy.shanyue.app.base.bean.AdDetailBean;
import com.sy.shanyue.app.base.bean.NewsDetailBean;
import com.sy.shanyue.app.base.bean.NewsListBean;
import com.sy.shanyue.app.base.bean.VideoDetailBean;
import com.sy.shanyue.app.base.bean.VideoListBean;
import com.sy.shanyue.app.login.bean.ResLoginBean;
import com.sy.shanyue.app.login.bean.ResWeChatLoginBean;
import com.sy.shanyue.app.my.bean.CheckBindWithdrawAccountBean;
import com.sy.shanyue.app.my.bean.CollectItemBean;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.my.bean.IncomeDetailBean;
import com.sy.shanyue.app.my.bean.RankListBean;
import com.sy.shanyue.app.my.bean.UserDetailBean;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.news.bean.HighPriceListBean;
import com.sy.shanyue.app.news.bean.SearchHotWordBean;
import com.sy.shanyue.app.news.bean.SearchResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
  @FormUrlEncoded
  @POST("/Useraccount/userPhoneLogin")
  Observable<HttpResult<ResLoginBean>> login(@Field("phone") String phone, @Field("password") String pwd);

  @FormUrlEncoded
  @POST("/Useraccount/bindingPhone")
  Observable<HttpResult<Object>> bindPhone(@Field("phone") String phone, @Field("password") String pwd, @Field("code") String code);

  /**
   * 获取验证码
   */
  @FormUrlEncoded
  @POST("/Chuanglansend/getCode")
  Observable<HttpResult<Object>> getVerificationCode(@Field("phone") String phone, @Field("type") int type);

  @FormUrlEncoded
  @POST("/Useraccount/resetPassword")
  Observable<HttpResult<ResLoginBean>> resetPassword(@Field("phone") String phone, @Field("password") String pwd, @Field("code") String code);


  @FormUrlEncoded
  @POST("/Index/addUserShareRecord")
  Observable<HttpResult<Object>> addUserShareRecord(@Field("aid") String id, @Field("share_time") long shareTime, @Field("type") int readOrVideo);

  @FormUrlEncoded
  @POST("/Usercollect/addUserCollect")
  Observable<HttpResult<Object>> addNewsOrVideoToCollect(@Field("type") int type, @Field("tid") int tid);

  @POST("/Disciple/addShareRecord")
  Observable<HttpResult<Object>> addShareRecord();

  @FormUrlEncoded
  @POST("/Userinfo/bindingMasterId")
  Observable<HttpResult<Object>> bindMaster(@Field("user_id") String userId);

  @FormUrlEncoded
  @POST("/Userinfo/setUserInfos")
  Observable<HttpResult<Object>> changeUserDetail(@Field("name") String name, @Field("sex") int sex);

  @POST("/Money/getWithdrawInfo")
  Observable<HttpResult<CheckBindWithdrawAccountBean>> checkBindWithdrawalAccount();

  @FormUrlEncoded
  @POST("/Adinfo/getAdDetailInfo")
  Observable<HttpResult<AdDetailBean>> getAdDetail(@Field("id") String id);

  @FormUrlEncoded
  @POST("/Usercollect/getUserPlayFriend")
  Observable<HttpResult<ContactInfoBean>> getContactList(@Field("datalists") String dataLists);

  @POST("/Adinfo/getGaoJiaAdLists")
  Observable<HttpResult<HighPriceListBean>> getHeightMoneyList();

  @POST("/Disciple/getShareInfo")
  Observable<HttpResult<InviteShareDetailBean>> getInviteShareDetail();

  @POST("/Index/getIndexSuspConfig")
  Observable<HttpResult<ConfigInfoBean>> getMainSuspendBtnStateDetail();

  @FormUrlEncoded
  @POST("/Disciple/getDiscipleRewardList")
  Observable<HttpResult<MyFriendDetailBean>> getMyFriendDetail(@Field("student_uid") String studentUid);

  @FormUrlEncoded
  @POST("/Disciple/getDiscipleList")
  Observable<HttpResult<MyFriendBean>> getMyFriendList(@Field("type") int type, @Field("rank_type") int rankType, @Field("page") int page);

  @FormUrlEncoded
  @POST("/Userinfo/getUserGoldLists")
  Observable<HttpResult<IncomeDetailBean>> getMyGoldDetailList(@Field("type") int type, @Field("page") int page);

  @FormUrlEncoded
  @POST("/Userinfo/getUserProfitLists")
  Observable<HttpResult<IncomeDetailBean>> getMyMoneyDetailList(@Field("type") int type, @Field("page") int page);

  @FormUrlEncoded
  @POST("/Index/getArticleDetailInfo")
  Observable<HttpResult<NewsDetailBean>> getNewDetail(@Field("id") String id);

  @FormUrlEncoded
  @POST("/Index/getArticleList")
  Observable<HttpResult<NewsListBean>> getNewsList(@Field("type") int type, @Field("page") int page, @Field("cid") int cid);

  @FormUrlEncoded
  @POST("/Index/getRecommendLists")
  Observable<HttpResult<NewsListBean>> getNewsRecommentList(@Field("cid") String cid, @Field("type") int type, @Field("page") int page);

  @FormUrlEncoded
  @POST("/Userinfo/getUserDiscipleRankList")
  Observable<HttpResult<RankListBean>> getRankList(@Field("type") int type);

  @POST("/Userinfo/userReadAddGold")
  Observable<HttpResult<String>> getReadReward();

  @POST("/Index/getSearchHotList")
  Observable<HttpResult<SearchHotWordBean>> getSearchHotWord();

  @FormUrlEncoded
  @POST("/Index/getSearchList")
  Observable<HttpResult<SearchResultBean>> getSearchResult(@Field("title") String title, @Field("page") int page);

  @FormUrlEncoded
  @POST("/Index/getUserClassList")
  Observable<HttpResult<ChannelTabBean>> getTabData(@Field("type") int type);

  @FormUrlEncoded
  @POST("/Userinfo/getUserCollectLists")
  Observable<HttpResult<CollectItemBean>> getUserCollectNewsList(@Field("page") int page);

  @POST("/Userinfo/getUserInfos")
  Observable<HttpResult<UserDetailBean>> getUserDetail();

  @FormUrlEncoded
  @POST("/Index/getArticleDetailInfo")
  Observable<HttpResult<VideoDetailBean>> getVideoDetail(@Field("id") String id);

  @FormUrlEncoded
  @POST("/Index/getArticleList")
  Observable<HttpResult<VideoListBean>> getVideoList(@Field("type") int type, @Field("page") int page, @Field("cid") int cid);

  @FormUrlEncoded
  @POST("/Index/getRecommendLists")
  Observable<HttpResult<VideoListBean>> getVideoRecommentList(@Field("cid") String cid, @Field("type") int type, @Field("page") int page);

  @FormUrlEncoded
  @POST("/Adinfo/DeductionOtherAdMoney")
  Observable<HttpResult<Object>> reportAdClick(@Field("aid") String aid, @Field("uid") String uid);

  @FormUrlEncoded
  @POST("/Index/addUserAwakenRecord")
  Observable<HttpResult<Object>> reportShowIncomeOrRouse(@Field("type") int type, @Field("student_uid") String studentUid);

  @FormUrlEncoded
  @POST("/Userinfo/addUserFeedbackInfo")
  Observable<HttpResult<Object>> uploadFeedBackContent(@Field("phone") String phone, @Field("desc") String desc);

  @POST("/Useraccount/userLoginOut")
  Observable<HttpResult<Object>> userExit();

  /**
   * This is the only GET and the only method returning a plain Call without HttpResult, so the
   * caller must execute or enqueue it. The interceptor's GET branch adds the token as a query
   * parameter only when one is stored.
   */
  @GET("/Useraccount/userWechatLogin")
  Call<ResWeChatLoginBean> weChatLogin(@Query("app_ip") String appIp,
                                       @Query("code") String code,
                                       @Query("platform_type") String platform_type,
                                       @Query("divece_brand") String divece_brand,
                                       @Query("phone_model_info") String phone_model_info,
                                       @Query("system_version") String system_version,
                                       @Query("device_id") String device_id,
                                       @Query("channel") String channel,
                                       @Query("app_version") String app_version);
}
