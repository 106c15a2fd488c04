/*
 * Declares the Retrofit endpoints the app calls on one server script, each picking its operation
 * with the fixed act query parameter in the path. Most calls are URL-encoded POSTs that send their
 * arguments as form fields; the GET calls send nothing, or pass their values as query parameters
 * after act. Every method returns an RxJava 1 Observable, so no request goes out until something
 * subscribes, and each new subscription sends it again. Typed results come wrapped in BaseModel or
 * PageModel. The remaining calls hand back a raw Gson JsonObject, which the caller must read by
 * key.
 */
package com.britetec.qcxy.model.api;

import com.beanu.arad.http.BaseModel;
import com.beanu.arad.http.PageModel;
import com.beltetra.carview.TantanUser;
import com.google.gson.JsonObject;
import com.britetec.qcxy.model.bean.FollowPeople;
import com.britetec.qcxy.model.bean.GlobalMessage;
import com.britetec.qcxy.model.bean.NightServerState;
import com.britetec.qcxy.model.bean.SsNotice;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.FealMarket;
import com.britetec.qcxy_old.entity.Find;
import com.britetec.qcxy_old.entity.Label;
import com.britetec.qcxy_old.entity.NearTask;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.School;
import com.britetec.qcxy_old.entity.SmsCode;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * Retrofit turns the two doubles into decimal text in the form body, so mapx 116.4 is sent as
     * "116.4". The response is a User wrapped in BaseModel.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=login")
    Observable<BaseModel<User>> user_login(@Field("account") String account,
                                           @Field("password") String password,
                                           @Field("mapx") double mapx,
                                           @Field("mapy") double mapy);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=getCode")
    Observable<BaseModel<SmsCode>> requestCode(@Field("phoneNum") String phoneNum,
                                               @Field("type") String type);

    @FormUrlEncoded
    @POST("phoneMobile.do?act=register")
    Observable<BaseModel<String>> register(@Field("account") String account,
                                               @Field("password") String password,
                                               @Field("schoolId") String schoolId,
                                               @Field("sex") int sex,
                                               @Field("nickName") String nickName,
                                               @Field("recommendCode") String recommendCode,
                                               @Field("headPortrait") String headPortrait);

    /**
     * Yields the same AdvList type as requestInitInfo but uses a different act, and also sends
     * orgSource as an int passed through unchanged.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=advertisementList")
    Observable<BaseModel<AdvList>> adList(@Field("userId") String userId,
                                          @Field("orgSource") int orgSource);

    /**
     * Sends the user id alone and decodes the reply into AdvList, like adList.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=advList")
    Observable<BaseModel<AdvList>> requestInitInfo(@Field("userId") String userId);

    /**
     * Because this is a GET, userId is appended as a query parameter after act. For example,
     * userId 42 gives phoneMobile.do?act=taskIng&userId=42.
     */
    @GET("phoneMobile.do?act=taskIng")
    Observable<BaseModel<String>> getUserInitOrder(@Query("userId") String userId);

    /**
     * Returns the raw JSON reply with no typed bean bound, so the caller pulls the fields it needs
     * out by key.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=updateToken")
    Observable<JsonObject> updateRongCloudToken(@Field("userId") String userId);

    /**
     * The reply is raw JSON, so the caller must read any count out by key rather than through a
     * typed getter.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=isNewComments")
    Observable<JsonObject> newCommentsCount(@Field("userId") String userId);

    /**
     * Takes no parameters. Each subscription asks the server afresh, so a cached Observable does
     * not cache the token.
     */
    @GET("phoneMobile.do?act=getQNToken")
    Observable<JsonObject> refreshQNToken();

    /**
     * Sends two user ids, userId and beUserId. orgin is passed through exactly as given.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=userInfoById")
    Observable<BaseModel<User>> requestUserInfo(@Field("userId") String userId,
                                                @Field("beUserId") String beUserId,
                                                @Field("orgin") String orgin);

    /**
     * The image id travels as form text, so the caller passes it as a String even if it is
     * numeric.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=delImg")
    Observable<BaseModel<String>> deleteUserPhoto(@Field("userId") String userId,
                                                  @Field("imgid") String imgid);

    /**
     * currentPage and rowCountPerPage go straight to the server, which alone decides whether pages
     * count from zero or one. For example, page 3 with 20 rows sends
     * currentPage=3&rowCountPerPage=20.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=nearTaskList")
    Observable<BaseModel<List<NearTask>>> requestTaskList(@Field("userId") String userId,
                                                          @Field("keyStr") String keyStr,
                                                          @Field("mapx") double mapx,
                                                          @Field("mapy") double mapy,
                                                          @Field("currentPage") int currentPage,
                                                          @Field("rowCountPerPage") int rowCountPerPage);


    /**
     * Either filter may be null, in which case Retrofit drops it from the form instead of sending
     * an empty value.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=getSchoolList")
    Observable<BaseModel<List<School>>> getSchoolList(@Field("provinceName") String provinceName,
                                                      @Field("schoolName") String schoolName);

    /**
     * Sends only the imgurl string as a form field; no file body is attached to this request.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=uploadImg")
    Observable<BaseModel<String>> uploadUserPhoto(@Field("userId") String userId,
                                                  @Field("imgurl") String imgurl);


    /**
     * Uses the same paging pair as requestTaskList, plus school, keyword, coordinate and typeId
     * filters. A null String filter is omitted from the form.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=fealMarketList")
    Observable<BaseModel<List<FealMarket>>> requestSalesList(@Field("userId") String userId,
                                                             @Field("schoolId") String schoolId,
                                                             @Field("keyStr") String keyStr,
                                                             @Field("mapx") double mapx,
                                                             @Field("mapy") double mapy,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("rowCountPerPage") int rowCountPerPage,
                                                             @Field("typeId") String typeId);


    /**
     * A parameterless GET that yields a list of SsNotice.
     */
    @GET("phoneMobile.do?act=systemInterestingList")
    Observable<BaseModel<List<SsNotice>>> requestShuoshuoAdList();

    /**
     * Sends eleven fields. type, sex and isNew are Strings here, so the caller must supply the
     * exact text the server expects. A null among them is left out of the form.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=nearInterestingList")
    Observable<BaseModel<List<Playground>>> requestShuoshuoList(@Field("userId") String userId,
                                                                @Field("schoolId") String schoolId,
                                                                @Field("keyStr") String keyStr,
                                                                @Field("type") String type,
                                                                @Field("sex") String sex,
                                                                @Field("isNew") String isNew,
                                                                @Field("mapx") double mapx,
                                                                @Field("mapy") double mapy,
                                                                @Field("lableId") String lableId,
                                                                @Field("currentPage") int currentPage,
                                                                @Field("rowCountPerPage") int rowCountPerPage);

    /**
     * Returns raw JSON, so the caller reads the outcome of the like by key.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=updateInLike")
    Observable<JsonObject> likeShuoshuo(@Field("userId") String userId,
                                        @Field("id") String id);

    /**
     * Mirrors likeShuoshuo but uses fid instead of id, and its raw JSON reply is read the same
     * way.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=updateFleaMarketLike")
    Observable<JsonObject> likeSales(@Field("userId") String userId,
                                     @Field("fid") String fid);

    /**
     * Unlike the label calls that take no arguments, this one posts an int type and yields
     * UserInfoLabel entries.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=getPersonLabelList")
    Observable<BaseModel<List<UserInfoLabel>>> requestLabelInfo(@Field("type") int type);

    /**
     * userLabelStr is a single form field that carries the whole selection, so the caller builds
     * it in whatever format the server parses.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=userCreateLabel")
    Observable<JsonObject> requestLabelsId(@Field("userId") String userId,
                                           @Field("userLabelStr") String userLabelStr);

    @FormUrlEncoded
    @POST("phoneMobile.do?act=userUpdateInfo")
    Observable<BaseModel<User>> updateUserInfo(@Field("userId") String userId,
                                               @FieldMap Map<String, String> fields);

    /**
     * Yields Label entries through a parameterless GET, like requestBiaoBaiLabel but from a
     * different act.
     */
    @GET("phoneMobile.do?act=interestingLabels")
    Observable<BaseModel<List<Label>>> requestShuoshuoLabel();

    /**
     * Paged like the other list calls. alias is sent unchanged, and a null alias is omitted.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=myInterestingList")
    Observable<BaseModel<List<Playground>>> getUserPlaygroundList(@Field("userId") String userId,
                                                                  @Field("alias") String alias,
                                                                  @Field("currentPage") int currentPage,
                                                                  @Field("rowCountPerPage") int rowCountPerPage);

    @GET("phoneMobile.do?act=confessionLabels")
    Observable<BaseModel<List<Label>>> requestBiaoBaiLabel();


    /**
     * type is an int here, while requestShuoshuoList sends its type as a String. Each call must
     * match its own server field.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=nearLostFoundThanksList")
    Observable<BaseModel<List<Find>>> requestZhaolingList(@Field("userId") String userId,
                                                          @Field("schoolId") String schoolId,
                                                          @Field("keyStr") String keyStr,
                                                          @Field("mapx") double mapx,
                                                          @Field("mapy") double mapy,
                                                          @Field("type") int type,
                                                          @Field("currentPage") int currentPage,
                                                          @Field("rowCountPerPage") int rowCountPerPage);

    /**
     * isAnonymous is sent as an int flag exactly as given; nothing here limits its range.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=putFullServiceHorn")
    Observable<BaseModel<String>> publishMessage(@Field("userId") String userId,
                                                 @Field("content") String content,
                                                 @Field("isAnonymous") int isAnonymous);

    /**
     * Paged with int values; the reply is a list of GlobalMessage.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=fullServiceHornList")
    Observable<BaseModel<List<GlobalMessage>>> getGolbalMessageList(@Field("userId") String userId,
                                                                    @Field("currentPage") int currentPage,
                                                                    @Field("rowCountPerPage") int rowCountPerPage);

    /**
     * type is an int and content is free text. A null content is dropped from the form.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=reportTheme")
    Observable<BaseModel<String>> reportSomeone(@Field("userId") String userId,
                                                @Field("id") String id,
                                                @Field("type") int type,
                                                @Field("content") String content);

    /**
     * A parameterless GET whose reply is decoded into NightServerState.
     */
    @GET("phoneMobile.do?act=getServerState")
    Observable<BaseModel<NightServerState>> getNightServerState();

    /**
     * userIds is one form field, so several ids must be joined by the caller into whatever single
     * string the server splits.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=addUserLink")
    Observable<BaseModel<String>> uploadUserlike(@Field("userId") String userId,
                                                 @Field("userIds") String userIds);

    /**
     * Takes no paging parameters; the reply is a plain list of TantanUser.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=getFiftyUser")
    Observable<BaseModel<List<TantanUser>>> getTanTanList(@Field("userId") String userId);

    /**
     * Unlike the other paged calls, the paging values here are Strings and the result is wrapped
     * in PageModel. Form encoding sends text either way, so "2" and 2 reach the server as the same
     * field value.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=myFriendsList")
    Observable<BaseModel<PageModel<TantanUser>>> getMyFriendsList(@Field("userId") String userId,
                                                                  @Field("currentPage") String currentPage,
                                                                  @Field("rowCountPerPage") String rowCountPerPage);

    /**
     * Posts the same userId and fid pair as deleteFriends, but under the addUserFriends act.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=addUserFriends")
    Observable<BaseModel<String>> peiduiSuccess(@Field("userId") String userId,
                                                @Field("fid") String fid);

    /**
     * Reverse of peiduiSuccess: same two fields, different act.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=delUserFriends")
    Observable<BaseModel<String>> deleteFriends(@Field("userId") String userId,
                                                @Field("fid") String fid);

    /**
     * Posts the pair of user ids and decodes the reply into FollowPeople.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=updateFllow")
    Observable<BaseModel<FollowPeople>>followPeople(@Field("userId") String userId,
                                                    @Field("beUserId") String beUserId);

    /**
     * The only call here with no user id; it sends device and version fields and returns raw JSON.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=initProgram")
    Observable<JsonObject>updateVersion(@Field("imsi") String imsi, @Field("version") String version,
                                        @Field("phonetype") String phonetype);

    /**
     * fileImage is a String inside a URL-encoded form, so any image data must already be text, and
     * its encoded size adds directly to the request body.
     */
    @FormUrlEncoded
    @POST("phoneMobile.do?act=updateUserIcon")
    Observable<JsonObject>uploadUserAvatar(@Field("userId") String userId,@Field("fileImage") String fileImage);


}
