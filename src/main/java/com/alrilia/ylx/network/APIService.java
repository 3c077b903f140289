/*
 * Declares the Retrofit contract the app uses to reach its server, with one method per server
 * action; each returns a typed Call whose JSON reply is converted into a bean, usually wrapped in
 * BaseBean. Every fixed path shares one query prefix and differs mainly in the action parameter a,
 * and it is resolved against the base URL of the Retrofit instance that creates this interface. A
 * Call is lazy: nothing is sent until the caller runs execute or enqueue, and each Call runs only
 * once, so a retry needs clone. Most requests are form encoded, uploads use multipart part maps,
 * and a few methods take their full address from the caller through Url.
 */
package com.alrilia.ylx.network;

import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.AlertPersonBean;
import com.alrilia.ylx.bean.AllProject;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.BmBean;
import com.alrilia.ylx.bean.CWLogBean;
import com.alrilia.ylx.bean.ChatListData;
import com.alrilia.ylx.bean.ChatUserinfoBean;
import com.alrilia.ylx.bean.CityBean50;
import com.alrilia.ylx.bean.Citys;
import com.alrilia.ylx.bean.ClassChatBean;
import com.alrilia.ylx.bean.ClassJoinListBean;
import com.alrilia.ylx.bean.CommentListData;
import com.alrilia.ylx.bean.ConnectionTcBean;
import com.alrilia.ylx.bean.CountryBean;
import com.alrilia.ylx.bean.DailyTheoryBean;
import com.alrilia.ylx.bean.DssBean;
import com.alrilia.ylx.bean.FliterUserBean;
import com.alrilia.ylx.bean.HDBean;
import com.alrilia.ylx.bean.HFBean;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.bean.InteractionBaDetailBean;
import com.alrilia.ylx.bean.LoginBean;
import com.alrilia.ylx.bean.MainSearchBean;
import com.alrilia.ylx.bean.MasterClassDetailsBean;
import com.alrilia.ylx.bean.MasterClassMainItemBean;
import com.alrilia.ylx.bean.MasterDetailData;
import com.alrilia.ylx.bean.MasterListData;
import com.alrilia.ylx.bean.AlriLiaBean;
import com.alrilia.ylx.bean.MasterSayBean;
import com.alrilia.ylx.bean.MyTcItemBean;
import com.alrilia.ylx.bean.MyYiClassData;
import com.alrilia.ylx.bean.NewsDetailsBean;
import com.alrilia.ylx.bean.OrderDetailBean;
import com.alrilia.ylx.bean.OrderListItem;
import com.alrilia.ylx.bean.OrdersBean;
import com.alrilia.ylx.bean.PayOrdersData;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.bean.QuestionBean;
import com.alrilia.ylx.bean.QuickAccessBean;
import com.alrilia.ylx.bean.RankingBean;
import com.alrilia.ylx.bean.RegistData;
import com.alrilia.ylx.bean.SDBean;
import com.alrilia.ylx.bean.ScoreListItem;
import com.alrilia.ylx.bean.SearchBean;
import com.alrilia.ylx.bean.SettingBean;
import com.alrilia.ylx.bean.ShangBean;
import com.alrilia.ylx.bean.SignBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.bean.TPBean;
import com.alrilia.ylx.bean.TcDetailsBean;
import com.alrilia.ylx.bean.TcListBean;
import com.alrilia.ylx.bean.TcMainBean;
import com.alrilia.ylx.bean.ThemeListItemData;
import com.alrilia.ylx.bean.UserChatDataBean;
import com.alrilia.ylx.bean.UserInfo;
import com.alrilia.ylx.bean.YCQBannerBean;
import com.alrilia.ylx.bean.YiClassDetail;
import com.alrilia.ylx.bean.YiClassListData;
import com.alrilia.ylx.bean.YiCommentData;
import com.alrilia.ylx.bean.YiPageData;
import com.alrilia.ylx.bean.ZzsBean;
import com.alrilia.ylx.bean.ZzsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation as a dynamic proxy, so these annotations are the whole
 * behaviour. A method with an invalid annotation combination throws when it is first invoked,
 * unless the Retrofit builder validates eagerly. The query string is part of each relative path,
 * so any change to the shared prefix must be made on every method.
 */
public interface APIService {
    /**
     * The phone number and password go in the form-encoded POST body as cellphone and password,
     * not in the URL. A null argument drops that field, because Retrofit leaves out Field values
     * that are null.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=login")
    Call<BaseBean<LoginBean>> login(@Field("cellphone") String phone, @Field("password") String psw);

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException when the
     * request is built if the map, any key or any value is null, so callers must leave absent
     * entries out rather than store null. The same rule holds for every FieldMap method below.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=third_login")
    Call<BaseBean<LoginBean>> thirdLogin(@FieldMap Map<String, String> map);

    /**
     * The int page is written as decimal text, so page 1 sends p=1. The order of POST and
     * FormUrlEncoded makes no difference to Retrofit.
     */
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=index")
    @FormUrlEncoded
    Call<BaseBean<IndexBean>> getMainIndexData(@Field("p") int page);

    /**
     * The reply payload is converted into RegistData. What the form must carry is decided by the
     * caller's map, not by this declaration.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=register")
    Call<BaseBean<RegistData>> register(@FieldMap Map<String, String> map);

    /**
     * The body is multipart: each map key becomes a part name, and each RequestBody supplies that
     * part's bytes and media type, so file and text parts can travel together. The raw BaseBean
     * declares no payload type.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=birth_referer_edit")
    Call<BaseBean> register2(@PartMap Map<String, RequestBody> map);

    /**
     * Like the other edit actions, this uses the raw BaseBean, so the caller can only read the
     * wrapper and not a typed payload.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=password_find")
    Call<BaseBean> findPassword(@FieldMap Map<String, String> map);

    /**
     * There is no FormUrlEncoded and no parameter, so the POST goes out with an empty body and the
     * action in the path alone selects the data.
     */
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_city_list")
    Call<BaseBean<Citys>> getCitys();

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_user_info")
    Call<BaseBean<Profile>> getProfile(@Field("uid") String uid, @Field("token") String token);

    /**
     * 大师详情
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_master_info")
    Call<BaseBean<MasterDetailData>> getMasterDetail(@FieldMap Map<String, String> map);

    /**
     * 用户搜索
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=search_user_list")
    Call<BaseBean<SearchBean>> searchUserByContent(@FieldMap Map<String, String> map);

    /**
     * The share-list action is decoded into IndexBean, the same type getMainIndexData returns, so
     * both replies are read through one bean shape.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_orders_share_list")
    Call<BaseBean<IndexBean>> getAlxData(@FieldMap Map<String, String> map);

    /**
     * 头像修改
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=photourl_edit")
    Call<BaseBean> updateHeader(@PartMap Map<String, RequestBody> map);

    /**
     * Each profile field has its own action, here and in the next three methods; all of them take
     * a caller-built map and return an untyped BaseBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=nickname_edit")
    Call<BaseBean> updateUserNickname(@FieldMap Map<String, String> map);

    /**
     * The truename_edit action is separate from nickname_edit, so a form that changes both names
     * needs two calls.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=truename_edit")
    Call<BaseBean> updateUserTruename(@FieldMap Map<String, String> map);

    /**
     * 用户简单信息
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_user_nickname_photo")
    Call<BaseBean<UserInfo>> getUserInfo(@Field("uid") String uid);

    /**
     * The sex_edit action follows the same map-in, untyped-reply pattern as the other profile
     * edits.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=sex_edit")
    Call<BaseBean> updateUserSex(@FieldMap Map<String, String> map);

    /**
     * The birthday_edit action differs from editBirthday, used by updateBirthday, even though both
     * take the same map type.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=birthday_edit")
    Call<BaseBean> updateUserBirthday(@FieldMap Map<String, String> map);

    /**
     * Because updateUserBirthday and this method have identical signatures, the compiler cannot
     * catch a call to the wrong one; only the action name tells them apart.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=editBirthday")
    Call<BaseBean> updateBirthday(@FieldMap Map<String, String> map);

    /**
     * This is a paged list in which p selects the page and uid and token are explicit fields. A
     * null uid or token is silently omitted instead of failing, since these are single Field
     * parameters.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_finance_list_by_uid")
    Call<BaseBean<BaseList<CWLogBean>>> getCWLogList(@Field("p") int page, @Field("uid") String uid, @Field("token") String token);

    /**
     * The password change is sent as a map, so which fields are needed, such as the old and new
     * password, is set by the caller.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=password_edit")
    Call<BaseBean> updatePassword(@FieldMap Map<String, String> map);

    /**
     * The follow list is selected by whatever id the caller puts in the map, and the reply is
     * converted into ChatListData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_orders_follow_list_by_doid")
    Call<BaseBean<ChatListData>> getLSList(@FieldMap Map<String, String> map);

    /**
     * The prepare_pay reply is PayOrdersData. Its nested ListBean type is also the element type
     * returned by getAllyhq.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=prepare_pay")
    Call<BaseBean<PayOrdersData>> getOrdersData(@FieldMap Map<String, String> map);

    /**
     * The list entries use PayOrdersData.ListBean, so items from this bonus list have the same
     * shape as the nested entries in the prepare_pay reply.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bonus_list_by_uid")
    Call<BaseBean<BaseList<PayOrdersData.ListBean>>> getAllyhq(@FieldMap Map<String, String> map);

    /**
     * The order is created through a multipart body, so the order form can carry file parts. The
     * reply bean, OrdersBean, is also what sendMoney returns.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=orders_add")
    Call<BaseBean<OrdersBean>> orders(@PartMap Map<String, RequestBody> map);

    /**
     * The balance payment returns only the untyped wrapper, so the caller learns success or
     * failure from the BaseBean fields alone.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=orders_balance_pay")
    Call<BaseBean> ordersByYe(@FieldMap Map<String, String> map);

    /**
     * 请求地址由调用方传入
     */
    @FormUrlEncoded
    @POST
    Call<BaseBean> powerSendHttp(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The Headers annotation fixes Content-Type and Accept for JSON, and the caller-built
     * RequestBody supplies the bytes. The reply is declared as a plain String rather than
     * BaseBean, so the caller must parse it.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=index&c=Pingpp&m=ZTM")
    Call<String> pingppPay(@Body RequestBody body);

    /**
     * Here status is a single Field: passing null leaves status out of the form, while an empty
     * string sends status= with no value.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_orders_list_by_uid")
    Call<BaseBean<BaseList<OrderListItem>>> getMyOrderList(@Field("p") int page, @Field("uid") String uid, @Field("token") String token, @Field("status") String status);

    /**
     * The order detail is fetched with a caller-built map, and the reply is converted into
     * OrderDetailBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_orders_info")
    Call<BaseBean<OrderDetailBean>> getOrderDetailData(@FieldMap Map<String, String> map);

    /**
     * This declares OrdersBean as its reply, the same type orders returns, so both flows hand the
     * caller the same kind of bean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=orders_add_admire")
    Call<BaseBean<OrdersBean>> sendMoney(@FieldMap Map<String, String> map);

    /**
     * The reply is converted into ShangBean. The related shang and giveReward actions return only
     * the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_admire_info")
    Call<BaseBean<ShangBean>> shangList(@FieldMap Map<String, String> map);

    /**
     * The admire_master action returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=admire_master")
    Call<BaseBean> shang(@FieldMap Map<String, String> map);

    /**
     * The give_reward action also returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=give_reward")
    Call<BaseBean> giveReward(@FieldMap Map<String, String> map);

    /**
     * Submitting a review returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=reviews_add")
    Call<BaseBean> submitOrderPj(@FieldMap Map<String, String> map);

    /**
     * Reviews are listed by the id the caller puts in the map, and the reply is converted into
     * CommentListData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_reviews_list_by_muid")
    Call<BaseBean<CommentListData>> getPjList(@FieldMap Map<String, String> map);

    /**
     * The report content goes as form fields from the map, and only the untyped wrapper comes
     * back.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=create_orders_report")
    Call<BaseBean> submitReport(@FieldMap Map<String, String> map);

    /**
     * The get_collect_list action is also declared by getCollectList and getFollowOrConnection
     * with other reply types. The converter maps the body onto the type of whichever method is
     * called, so the caller must choose the method whose type fits the reply its fields produce.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_collect_list")
    Call<BaseBean<BaseList<ConnectionTcBean>>> getConnection(@FieldMap Map<String, String> map);

    /**
     * The payload is a bare List rather than a BaseList, so the caller gets the country entries
     * directly with no list wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_country_list")
    Call<BaseBean<List<CountryBean>>> getCountryList(@FieldMap Map<String, String> map);

    /**
     * Like getCountryList, the payload is a bare List rather than a BaseList.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_products_list")
    Call<BaseBean<List<AllProject>>> getAllProject(@FieldMap Map<String, String> map);

    /**
     * The reply is converted into DailyTheoryBean, which is also the type getCollectList declares.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_daily_theory")
    Call<BaseBean<DailyTheoryBean>> getDailyTheory(@FieldMap Map<String, String> map);

    /**
     * The query and the action form a pair: this call reads the sign-in state as SignBean, and
     * signIn changes it.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_user_sign")
    Call<BaseBean<SignBean>> getSignInfo(@FieldMap Map<String, String> map);

    /**
     * Signing in returns only the untyped wrapper, so a caller that needs the new state reads it
     * again through getSignInfo.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=set_sign_in")
    Call<BaseBean> signIn(@FieldMap Map<String, String> map);

    /**
     * The get_system_set reply is converted into SystemData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_system_set")
    Call<BaseBean<SystemData>> getSystemeData(@FieldMap Map<String, String> map);

    /**
     * Feedback goes out as form fields from the map, and only the untyped wrapper comes back.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=message_add")
    Call<BaseBean> sendFeedBack(@FieldMap Map<String, String> map);

    /**
     * This reports a completed share and returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=share_success")
    Call<BaseBean> shareSuccess(@FieldMap Map<String, String> map);

    /**
     * The query reads master settings as SettingBean; updateMasterStatus writes them back and
     * returns only the wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_master_set")
    Call<BaseBean<SettingBean>> getMasterStatus(@FieldMap Map<String, String> map);

    /**
     * This writes the settings that getMasterStatus reads.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=master_set")
    Call<BaseBean> updateMasterStatus(@FieldMap Map<String, String> map);

    /**
     * Buying credit from the balance returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=balance_buy_credit")
    Call<BaseBean> yeBuyScore(@FieldMap Map<String, String> map);

    /**
     * This is a paged credit list that follows the same p, uid and token pattern as getCWLogList.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_credit_list_by_uid")
    Call<BaseBean<BaseList<ScoreListItem>>> getScoreList(@Field("p") int p, @Field("uid") String uid, @Field("token") String token);

    /**
     * The reply is SDBean, which getMasterSayDetails also returns for a different action.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_orders_share_info")
    Call<BaseBean<SDBean>> getSDDetails(@FieldMap Map<String, String> map);

    /**
     * This like action returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=set_divine_share_likenum")
    Call<BaseBean> sdLike(@FieldMap Map<String, String> map);

    /**
     * The ints p and sort are sent as decimal text, so sort 0 sends sort=0. A null dpid drops that
     * field.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_master_list_by_dpid")
    Call<BaseBean<MasterListData>> getMasterList(@Field("p") int page, @Field("dpid") String dpid, @Field("sort") int sort);

    /**
     * This is the same listing without dpid, using the get_master_list action and the same reply
     * type.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_master_list")
    Call<BaseBean<MasterListData>> getMasterListAll(@Field("p") int page, @Field("sort") int sort);

    /**
     * This toggles a collection entry and returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=set_user_collect")
    Call<BaseBean> connectionFlash(@FieldMap Map<String, String> map);

    /**
     * This is the second declaration of get_collect_list, decoded as DailyTheoryBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_collect_list")
    Call<BaseBean<DailyTheoryBean>> getCollectList(@FieldMap Map<String, String> map);

    /**
     * This is the third declaration of get_collect_list, decoded as MasterListData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_collect_list")
    Call<BaseBean<MasterListData>> getFollowOrConnection(@FieldMap Map<String, String> map);

    /**
     * Topics come back as a BaseList of DssBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_talk_list")
    Call<BaseBean<BaseList<DssBean>>> getDssTopic(@FieldMap Map<String, String> map);

    /**
     * The create_talk_reply action is also declared by createTalkReply, which takes explicit
     * fields and types its payload as Object.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=create_talk_reply")
    Call<BaseBean> sendDssReply(@FieldMap Map<String, String> map);

    /**
     * The get_member_topic_info reply is converted into HFBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_member_topic_info")
    Call<BaseBean<HFBean>> getHFData(@FieldMap Map<String, String> map);

    /**
     * The get_bbs_topic_reply reply is converted into HDBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_topic_reply")
    Call<BaseBean<HDBean>> getHDList(@FieldMap Map<String, String> map);

    /**
     * This method and answerTheme have identical declarations, so either one sends the same
     * request.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=create_bbs_topic_reply")
    Call<BaseBean<TPBean>> sendTcReply(@FieldMap Map<String, String> map);

    /**
     * This is identical to sendTcReply.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=create_bbs_topic_reply")
    Call<BaseBean<TPBean>> answerTheme(@FieldMap Map<String, String> map);

    /**
     * This hits the same action as sendTcReply but with a multipart body, so the reply can carry
     * file parts.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=create_bbs_topic_reply")
    Call<BaseBean<TPBean>> sendThemeWZ(@PartMap Map<String, RequestBody> map);

    /**
     * The bbs_status_edit action returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=bbs_status_edit")
    Call<BaseBean> setBestAnwser(@FieldMap Map<String, String> map);

    /**
     * The get_course_attend_question reply is a BaseList of FliterUserBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_course_attend_question")
    Call<BaseBean<BaseList<FliterUserBean>>> fliterUser(@FieldMap Map<String, String> map);

    /**
     * Course enrolment is multipart, and the reply is converted into BmBean.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=set_course_attend")
    Call<BaseBean<BmBean>> masterClassBm(@PartMap Map<String, RequestBody> map);

    /**
     * The course list comes back as a BaseList of MasterClassMainItemBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_course_list")
    Call<BaseBean<BaseList<MasterClassMainItemBean>>> getMasterClassMainList(@FieldMap Map<String, String> map);

    /**
     * The get_course_info reply is converted into MasterClassDetailsBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_course_info")
    Call<BaseBean<MasterClassDetailsBean>> getMasterClassDetails(@FieldMap Map<String, String> map);

    /**
     * The same action is declared by getAiteMsterList2, which decodes the whole body without the
     * BaseBean wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_question")
    Call<BaseBean<QuestionBean>> getAiteMsterList(@FieldMap Map<String, String> map);

    /**
     * This method and getAiteMasterList2 send the same typeID request but decode the payload into
     * different types.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_simple_master_list")
    Call<BaseBean<QuestionBean>> getAiteMasterList(@Field("typeID") String typeID);

    /**
     * Here the payload is a BaseList of AlertPersonBean.MasterBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_simple_master_list")
    Call<BaseBean<BaseList<AlertPersonBean.MasterBean>>> getAiteMasterList2(@Field("typeID") String typeID);

    /**
     * The body is converted straight into AlertPersonBean, with no BaseBean wrapper around it.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_question")
    Call<AlertPersonBean> getAiteMsterList2(@FieldMap Map<String, String> map);

    /**
     * Posts come back as a BaseList of YCQBannerBean, the same type used by the next two list
     * methods.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_list")
    Call<BaseBean<BaseList<YCQBannerBean>>> getInteractionBaData(@FieldMap Map<String, String> map);

    /**
     * This is a paged list for uid and token; null values for those fields are omitted rather than
     * sent.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_list_by_uid")
    Call<BaseBean<BaseList<YCQBannerBean>>> getMyInteractionBa(@Field("p") int p, @Field("uid") String uid, @Field("token") String token);

    /**
     * Other posts are selected by muid, and no token is sent.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_list_by_muid")
    Call<BaseBean<BaseList<YCQBannerBean>>> getMasterInteractionBa(@Field("p") int p, @Field("muid") String muid);

    /**
     * Creating a post uses multipart parts named by the map keys.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=bbs_add")
    Call<BaseBean> sendInteractionBa(@PartMap Map<String, RequestBody> map);

    /**
     * Replying also uses multipart parts named by the map keys.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=bbs_reply_add")
    Call<BaseBean> replyInteraction(@PartMap Map<String, RequestBody> map);

    /**
     * The reply like action returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=set_bbs_reply_likenum")
    Call<BaseBean> replyUpByInteraction(@FieldMap Map<String, String> map);

    /**
     * Four explicit fields are sent, and any that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_info")
    Call<BaseBean<InteractionBaDetailBean>> getMyInteractionBaDetail(@Field("bid") String bid, @Field("uid") String uid, @Field("token") String token, @Field("utype") String utype);

    /**
     * Publishing is multipart and returns only the untyped wrapper.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=bbs_share_add")
    Call<BaseBean> publishMasterSay(@PartMap Map<String, RequestBody> map);

    /**
     * The int argument, named type, is sent as the page field p.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_share_list")
    Call<BaseBean<MasterSayBean>> getMasterSayList(@Field("p") int type);

    /**
     * The list is selected by the fields in the map, and the reply is converted into
     * MasterSayBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_share_list_by_muid")
    Call<BaseBean<MasterSayBean>> getMasterSayByMuid(@FieldMap Map<String, String> map);

    /**
     * This like action returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=set_bbs_share_likenum")
    Call<BaseBean> masterSayLike(@FieldMap Map<String, String> map);

    /**
     * Publishing is multipart and returns only the untyped wrapper.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=orders_share_add")
    Call<BaseBean> publishSD(@PartMap Map<String, RequestBody> map);

    /**
     * The reply is SDBean, the same type as getSDDetails.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_share_info")
    Call<BaseBean<SDBean>> getMasterSayDetails(@FieldMap Map<String, String> map);

    /**
     * The cycle value is sent as text, and the reply is a BaseList of RankingBean.
     */
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_top_master_by_bbs")
    @FormUrlEncoded
    Call<BaseBean<BaseList<RankingBean>>> getRankingList(@Field("cycle") String type);

    /**
     * No parameters are sent, so the POST goes out with an empty body.
     */
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=news_index")
    Call<BaseBean<ZzsData>> getZzs();

    /**
     * The get_news_info reply is converted into NewsDetailsBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_news_info")
    Call<BaseBean<NewsDetailsBean>> getZzsDetails(@FieldMap Map<String, String> map);

    /**
     * The news list comes back as a BaseList of ZzsBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_news_list_by_ntid")
    Call<BaseBean<BaseList<ZzsBean>>> getZzsByNtid(@FieldMap Map<String, String> map);

    /**
     * The payload is declared as a String.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=submit_complain")
    Call<BaseBean<String>> upComplain(@FieldMap Map<String, String> map);

    /**
     * Multipart upload; the payload is declared as a String.
     */
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=upload_file")
    Call<BaseBean<String>> upImage(@PartMap Map<String, RequestBody> map);

    /**
     * No parameters are sent, so the POST goes out with an empty body.
     */
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_new_city_list")
    Call<BaseBean<CityBean50>> getCity50();

    /**
     * The get_master_list_meet reply is converted into AlriLiaBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_master_list_meet")
    Call<BaseBean<AlriLiaBean>> getAlriLiaList(@FieldMap Map<String, String> map);

    /**
     * The search_data action is also declared by getMainSearchMasterList with MasterListData as
     * its reply type.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=search_data")
    Call<BaseBean<List<MainSearchBean>>> getMainSearchData(@FieldMap Map<String, String> map);

    /**
     * This is the same action decoded as MasterListData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=search_data")
    Call<BaseBean<MasterListData>> getMainSearchMasterList(@FieldMap Map<String, String> map);

    /**
     * The order_action is used here for deletion, and only the untyped wrapper comes back.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=order_action")
    Call<BaseBean> deleteOrder(@FieldMap Map<String, String> map);

    /**
     * This method and cancelAttentionMaster form a pair of actions; each returns only the untyped
     * wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=user_to_master_add")
    Call<BaseBean> attentionMaster(@FieldMap Map<String, String> map);

    /**
     * This is the undo action for attentionMaster.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=user_to_master_cancel")
    Call<BaseBean> cancelAttentionMaster(@FieldMap Map<String, String> map);

    /**
     * 请求地址由调用方传入
     */
    @FormUrlEncoded
    @POST
    Call<BaseBean<BaseList<ClassChatBean>>> getChatHeaderHistoryList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The topic_reply_action returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=topic_reply_action")
    Call<BaseBean> removeMassMeasurement(@FieldMap Map<String, String> map);

    /**
     * The reply is converted into QuickAccessBean directly, without the BaseBean wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=check_user_chat")
    Call<QuickAccessBean> checkIsChat(@FieldMap Map<String, String> map);

    /**
     * The payload is a BaseList whose entries are themselves lists of ExampleBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_topic_item")
    Call<BaseBean<BaseList<List<TcDetailsBean.ExampleBean>>>> getAllDemo(@FieldMap Map<String, String> map);

    /**
     * The get_topic_test_info reply is converted into TcDetailsBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_topic_test_info")
    Call<BaseBean<TcDetailsBean>> getTcDetails(@FieldMap Map<String, String> map);

    /**
     * The member topic list comes back as a BaseList of MyTcItemBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_member_topic_list")
    Call<BaseBean<BaseList<MyTcItemBean>>> getTcList(@FieldMap Map<String, String> map);

    /**
     * The get_bbs_topic action is also declared by getThemeList with ThemeListItemData as its
     * reply type.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_topic")
    Call<BaseBean<BaseList<TcListBean>>> getTcListData(@FieldMap Map<String, String> map);

    /**
     * This is the same action decoded as ThemeListItemData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_bbs_topic")
    Call<BaseBean<ThemeListItemData>> getThemeList(@FieldMap Map<String, String> map);

    /**
     * No parameters are sent, so the POST goes out with an empty body, and the payload is a bare
     * List.
     */
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_topic_home")
    Call<BaseBean<List<TcMainBean>>> getTcMainData();

    /**
     * The college home reply is converted into YiPageData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_college_home")
    Call<BaseBean<YiPageData>> getCollegeHome(@FieldMap Map<String, String> map);

    /**
     * The user's courses come back as MyYiClassData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_college_user_course")
    Call<BaseBean<MyYiClassData>> getCollegeUserCourse(@FieldMap Map<String, String> map);

    /**
     * Course details come back as YiClassDetail.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_college_course_info")
    Call<BaseBean<YiClassDetail>> getCollegeCourseInfo(@FieldMap Map<String, String> map);

    /**
     * Course reviews come back as YiCommentData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_college_reviews")
    Call<BaseBean<YiCommentData>> getCollegeReviews(@FieldMap Map<String, String> map);

    /**
     * The course list comes back as YiClassListData.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_college_course_list")
    Call<BaseBean<YiClassListData>> getCollegeCourseList(@FieldMap Map<String, String> map);

    /**
     * Enrolments come back as a BaseList of ClassJoinListBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_course_attend")
    Call<BaseBean<BaseList<ClassJoinListBean>>> getClassJoinList(@FieldMap Map<String, String> map);

    /**
     * Posting a course review returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=create_college_review")
    Call<BaseBean> createCollegeReview(@FieldMap Map<String, String> map);

    /**
     * 请求地址由调用方传入
     */
    @FormUrlEncoded
    @POST
    Call<BaseBean<ChatUserinfoBean>> getUserinfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The int AudioTime is sent as decimal text, so 0 sends AudioTime=0. A null string argument
     * drops its field.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=create_talk_reply")
    Call<BaseBean<Object>> createTalkReply(@Field("uid") String uid, @Field("token") String token, @Field("tid") String tid,
                                           @Field("content") String content, @Field("AudioTime") int AudioTime);

    /**
     * 请求地址由调用方传入
     */
    @FormUrlEncoded
    @POST
    Call<BaseBean<UserChatDataBean>> getChatHistoryList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 请求地址由调用方传入
     */
    @FormUrlEncoded
    @POST
    Call<BaseBean<BaseList<ClassChatBean>>> getChatUserHistoryList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Deleting a post returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=bbs_del")
    Call<BaseBean> deleteMyInteractionBa(@FieldMap Map<String, String> map);
}
