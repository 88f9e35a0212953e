/*
 * Declares the app's backend HTTP endpoints as a Retrofit service interface. Retrofit builds each
 * request from the method's annotations, and each call returns an RxJava Observable that runs the
 * request when something subscribes. Most methods post form-encoded fields; a few use query
 * strings, multipart parts, a raw JSON body or an absolute URL. Results come back in one of three
 * forms: a Gson JsonObject for the caller to read, a value decoded into DHBaseResult, or a raw
 * ResponseBody for downloads. The methods share no state, and the interface enforces no call order
 * between them.
 */
package com.callavex.http.service;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every method returns io.reactivex.Observable, so the Retrofit instance that creates this
 * interface needs an RxJava 2 call adapter. It also needs a converter that can produce JsonObject
 * and DHBaseResult. The paths start with a slash, so Retrofit resolves them against the host root
 * of the base URL and drops any path segment the base URL carries.
 */
public interface DHService {
    /**
     * The Observable is cold. Nothing is sent until subscription, and each new subscriber triggers
     * its own request, so callers must cache the result if they want to share one response.
     */
    @GET("/comm/serverTime")
    Observable<JsonObject> getServerTime();

    @POST("/code/smsSupport")
    Observable<JsonObject> getSmsSupportCode();

    /**
     * These values go into the URL query string. A null String is left out. osType is a primitive
     * int, so it is always sent; for example, 1 gives osType=1.
     */
    @GET("/api/notice/getPubNotice")
    Observable<JsonObject> getPubNoticeMsg(@Query("userId") String userId, @Query("lang") String lang,
                                                       @Query("osType") int osType, @Query("appVer") String appVer);

    @Multipart
    @POST("/res/pic/upload")
    Observable<JsonObject> uploadUserHead(@Query("ftag") String tag, @Part MultipartBody.Part file);

    /**
     * Same request shape as uploadUserHead, but sent to the voice path. The parameter is a single
     * part.
     */
    @Multipart
    @POST("/comm/voice/upload")
    Observable<JsonObject> uploadVoiceFile(@Query("ftag") String tag, @Part MultipartBody.Part files);

    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * Same request shape and full buffering as downloadFile.
     */
    @GET
    Observable<ResponseBody> downAppUpdateFile(@Url String url);

    @GET
    Observable<ResponseBody> downloadVoiceFile(@Url String url);


    /********************************* OAuth login *************************************************/
    @FormUrlEncoded
    @POST("/user/login")
    Observable<JsonObject> login(@Field("faccount") String account, @Field("fpwd") String pwd,
                                 @Field("ftoken") String ftoken);

    @FormUrlEncoded
    @POST("/user/logout")
    Observable<DHBaseResult> logout(@Field("ipaddr") String ipaddr);

    @FormUrlEncoded
    @POST("/user/bindOpenIdOAuth")
    Observable<DHBaseResult> bindOtherLogin(@Field("fcode") String code,
                                            @Field("fthridtype") String fthridtype);

    /**
     * Takes no parameters. The response is decoded straight into DHBaseResult, so callers see only
     * what that class maps.
     */
    @POST("/app/init")
    Observable<DHBaseResult> appInit();

    /**
     * Uses the same two wire field names as bindOtherLogin but posts to a different path. It
     * returns a JsonObject rather than DHBaseResult.
     */
    @FormUrlEncoded
    @POST("/user/thridLogin")
    Observable<JsonObject> thirdLogin(@Field("fthridtype") String fthridtype,
                                      @Field("fcode") String fcode);

    @FormUrlEncoded
    @POST("/user/thridBind")
    Observable<JsonObject> thirdBindUser(@Field("fthridtype") String fthridtype,
                                         @Field("ftoken") String ftoken, @Field("ftype") String ftype,
                                         @Field("nick") String nick, @Field("faccount") String faccount,
                                         @Field("fpwd") String fpwd);

    /**
     * Each field is a single String, so any multiple values have to be encoded into one string
     * before the call.
     */
    @FormUrlEncoded
    @POST("/user/unRegist")
    Observable<DHBaseResult> unRegist(@Field("reasonTypes") String reasonTypes,
                                      @Field("reasonDescs") String reasonDescs);


    /****************************** Native login *************************************************/
    @FormUrlEncoded
    @POST("/user/reg")
    Observable<JsonObject> phoneRigster(@Field("fcountrycode") String fcountrycode,
                                        @Field("ftel") String ftel, @Field("fpwd") String fpwd,
                                        @Field("fvcode") String fvcode);

    /**
     * freg is a String, not a boolean, so the caller decides the exact text the server receives.
     */
    @FormUrlEncoded
    @POST("/code/sms")
    Observable<DHBaseResult> getPhoneSmsCode(@Field("fcountrycode") String fcountrycode,
                                             @Field("ftel") String ftel, @Field("freg") String freg);

    /**
     * Shares the fcountrycode and ftel wire names with getPhoneSmsCode. fvcode carries the code
     * the caller submits.
     */
    @FormUrlEncoded
    @POST("/code/validate")
    Observable<DHBaseResult> checkPhoneSmsCode(@Field("fcountrycode") String fcountrycode,
                                               @Field("ftel") String ftel, @Field("fvcode") String fvcode);

    /**
     * Sends only the password field. The account it is checked against is not a parameter here.
     */
    @FormUrlEncoded
    @POST("/user/checkAccount")
    Observable<DHBaseResult> checkAccount(@Field("fpwd") String fpwd);

    @FormUrlEncoded
    @POST("/user/emailReg")
    Observable<JsonObject> registerByEmail(@Field("femail") String femail, @Field("fpwd") String fpwd,
                                           @Field("fvcode") String fvcode);

    @FormUrlEncoded
    @POST("/code/emailCode")
    Observable<DHBaseResult> getEmailCode(@Field("femail") String femail,
                                          @Field("freg") String freg);

    /**
     * The Java parameter is vCode, but the wire name is fvcode. Retrofit always uses the
     * annotation value, never the parameter name.
     */
    @FormUrlEncoded
    @POST("/code/valiEmailCode")
    Observable<DHBaseResult> checkEmailCode(@Field("femail") String femail, @Field("fvcode") String vCode);

    /**
     * Same four phone fields as phoneRigster, but sent to the reset path.
     */
    @FormUrlEncoded
    @POST("/user/pwdreset")
    Observable<DHBaseResult> pwdReset(@Field("fcountrycode") String fcountrycode,
                                      @Field("ftel") String ftel, @Field("fpwd") String fpwd, @Field("fvcode") String fvcode);


    @FormUrlEncoded
    @POST("/user/pwdResetByEmail")
    Observable<DHBaseResult> pwdResetByEmail(@Field("femail") String femail,
                                             @Field("fpwd") String fpwd, @Field("fvcode") String fvcode);

    /******************************* Device info *****************************************************/
    @POST("/device/queryAllLatestVersion")
    Observable<JsonObject> queryAllDeviceLatestVersion();

    /**
     * fisdevice is typed String, so the caller supplies the literal value.
     */
    @FormUrlEncoded
    @POST("/group/addmember")
    Observable<DHBaseResult> addGroupMember(@Field("fgroupid") String fgroupid,
                                            @Field("fuserid") String fuserid,
                                            @Field("fisdevice") String fisdevice);

    @FormUrlEncoded
    @POST("/group/create")
    Observable<JsonObject> createGroup(@Field("fdeviceid") String fdeviceid, @Field("fname") String fname);

    @FormUrlEncoded
    @POST("/group/delmember")
    Observable<DHBaseResult> deleteGroupMember(@Field("fgroupid") String fgroupid,
                                               @Field("fuserid") String fuserid);

    @FormUrlEncoded
    @POST("/group/dissolve")
    Observable<DHBaseResult> dissolveGroup(@Field("fgroupid") String fgroupid);

    @FormUrlEncoded
    @POST("/group/info")
    Observable<JsonObject> getGroupInfo(@Field("fgroupid") String fgroupid);

    @FormUrlEncoded
    @POST("/group/leave")
    Observable<DHBaseResult> leaveGroup(@Field("fgroupid") String fgroupid);

    /**
     * Paging values are Strings, so callers convert numbers themselves. For example, page 2 with
     * size 20 sends pageno=2&pagesize=20.
     */
    @FormUrlEncoded
    @POST("/group/my")
    Observable<JsonObject> getMyGroupList(@Field("pageno") String pageno, @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("/group/update")
    Observable<DHBaseResult> updateGroupInfo(@Field("fgroupid") String fgroupid,
                                             @Field("fname") String fname);

    /**
     * Each field can be dropped by passing null. For example, a null fname sends only the other
     * four fields.
     */
    @FormUrlEncoded
    @POST("/group/move")
    Observable<JsonObject> deviceMoveGroup(@Field("fgroupid") String fgroupid,
                                           @Field("fnewgroupid") String fnewgroupid,
                                           @Field("fuserid") String fuserid,
                                           @Field("fcreatenew") String fcreatenew,
                                           @Field("fname") String fname);

    @FormUrlEncoded
    @POST("/group/join")
    Observable<DHBaseResult> joinGroup(@Field("fgroupid") String fgroupid);


    /********************************** User Himself *************************************************/
    @FormUrlEncoded
    @POST("/push/androidBind")
    Observable<DHBaseResult> bindingPushToken(@Field("fuserid") String fuserid,
                                              @Field("isDebug") String isDebug, @Field("brand") String brand,
                                              @Field("fgetuideviceId") String fgetuideviceId,
                                              @Field("fmeizudeviceId") String fmeizudeviceId,
                                              @Field("falideviceid") String falideviceid, @Field("fgoogledeviceid") String fgoogledeviceid,
                                              @Field("fxingedeviceid") String fxingedeviceid, @Field("fxingevip") String fxingevip,
                                              @Field("fjiguangtoken") String fjiguangtoken);

    /**
     * A raw RequestBody bypasses the converter and is sent unchanged, so the caller must build the
     * JSON text. The Content-Type header declared here overrides whatever media type the body was
     * created with.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/offlinePush/register")
    Observable<DHBaseResult> bindingPushTokenV2(@Body RequestBody body);

    @FormUrlEncoded
    @POST("/push/cancelalidevid")
    Observable<DHBaseResult> unbindPush(@Field("fuserid") String fuserid);

    /**
     * Either field can be passed null to leave it out of the form.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Observable<DHBaseResult> updateUserInfo(@Field("fnick") String fnick, @Field("furl") String furl);

    @POST("/v2/user/info")
    Observable<JsonObject> queryUserInfos();

    @Deprecated
    @POST("/user/info")
    Observable<JsonObject> queryUserInfo();

    @FormUrlEncoded
    @POST("/user/bindEmail")
    Observable<DHBaseResult> emailBind(@Field("femail") String femail, @Field("fvcode") String fvcode,
                                       @Field("fpwd") String fpwd);

    @FormUrlEncoded
    @POST("/user/bindPhoneNum")
    Observable<DHBaseResult> phoneNumBind(@Field("fcountrycode") String fcountrycode,
                                          @Field("ftel") String ftel, @Field("fvcode") String fvcode,
                                          @Field("fpwd") String fpwd);

    @FormUrlEncoded
    @POST("/user/pwdchange")
    Observable<DHBaseResult> pwdModify(@Field("foldpwd") String foldpwd, @Field("fpwd") String fpwd);

    @FormUrlEncoded
    @POST("/user/findByAccount")
    Observable<JsonObject> findUserByAccount(@Field("faccount") String faccount);

    @FormUrlEncoded
    @POST("/feedback/save")
    Observable<DHBaseResult> saveUserFeedback(@Field("ftel") String ftel, @Field("fmsg") String fmsg);

    /**
     * There are two overloads named getMyDeviceList. This no-argument one posts to /device/myList;
     * the paged one posts to /device/my. Choosing an overload by argument count therefore also
     * chooses the endpoint.
     */
    @Deprecated
    @POST("/device/myList")
    Observable<JsonObject> getMyDeviceList();

    @POST("/device/myListInfo")
    Observable<JsonObject> getMyDeviceListInfo();

    /**
     * Same String paging convention as getMyGroupList.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/device/my")
    Observable<JsonObject> getMyDeviceList(@Field("pageno") String pageno, @Field("pagesize") String pagesize);

    /**
     * language is an int, so it is always present in the form, even when it is 0.
     */
    @FormUrlEncoded
    @POST("/device/setDevLanguage")
    Observable<DHBaseResult> setDevLanguage(@Field("deviceId") String deviceId, @Field("language") int language);

    @FormUrlEncoded
    @POST("/device/getDevLanguages")
    Observable<JsonObject> getDevLanguages(@Field("deviceId") String deviceId);

    @POST("/upgrade/appConfig")
    Observable<JsonObject> getUpgradeAppConfig();

    @FormUrlEncoded
    @POST("/videobell/personStayAlarmSettings")
    Observable<JsonObject> getPersonStayAlarmSettings(@Field("deviceId") String deviceId);

    /**
     * The Java parameter fdeviceId goes out under the wire name deviceId. Both ints are always
     * present in the form.
     */
    @FormUrlEncoded
    @POST("/videobell/addPersonStayAlarmSettings")
    Observable<DHBaseResult> addPersonStayAlarmSettings(@Field("deviceId") String fdeviceId,
                                                        @Field("sensibilityLevel") int sensibilityLevel,
                                                        @Field("alarmTimeDomain") int alarmTimeDomain);

    /**
     * Sends the same fields as the add call plus id. Because id is an int, it is sent even when it
     * is 0.
     */
    @FormUrlEncoded
    @POST("/videobell/setPersonStayAlarmSettings")
    Observable<DHBaseResult> setPersonStayAlarmSettings(@Field("deviceId") String fdeviceId,
                                                        @Field("id") int id,
                                                        @Field("sensibilityLevel") int sensibilityLevel,
                                                        @Field("alarmTimeDomain") int alarmTimeDomain);

    /**
     * Only deviceId and id are sent.
     */
    @FormUrlEncoded
    @POST("/videobell/delPersonStayAlarmSettings")
    Observable<DHBaseResult> delPersonStayAlarmSettings(@Field("deviceId") String fdeviceId,
                                                        @Field("id") int id);

    @FormUrlEncoded
    @POST("/device/queryLatestVersion")
    Observable<JsonObject> getDeviceLatestVersion(@Field("fid") String fid);

    @FormUrlEncoded
    @POST("/device/update")
    Observable<DHBaseResult> updateDeviceInfo(@Field("fid") String fid, @Field("fname") String fname,
                                              @Field("fstandbymode") String fstandbymode);

    @FormUrlEncoded
    @POST("/device/setUpgrade")
    Observable<DHBaseResult> setDeviceFirmwareUpgrade(@Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/upgrade/info")
    Observable<JsonObject> getAppUpgradeAddress(@Field("fname") String fname,
                                                @Field("fversionno") String fversionno);

    /**
     * All six values are Strings. A null fstarttime or fendtime drops that field entirely rather
     * than sending an empty value.
     */
    @FormUrlEncoded
    @POST("/videobell/loglist")
    Observable<JsonObject> getRemoteRecordList(@Field("fdeviceid") String fdeviceId,
                                               @Field("fstarttime") String fstarttime,
                                               @Field("fendtime") String fendtime, @Field("pageno") String pageno,
                                               @Field("pagesize") String pagesize, @Field("ftypes") String ftypes);

    /**
     * Wire names are deviceId and ftypes. The Java name fdeviceId is not what the server receives.
     */
    @FormUrlEncoded
    @POST("/videobell/removeAll")
    Observable<DHBaseResult> clearRemoteRecordList(@Field("deviceId") String fdeviceId,
                                                   @Field("ftypes") String ftypes);

    /**
     * fids is one String field, so any list of ids must be packed into a single value by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/videobell/delete")
    Observable<DHBaseResult> deleteRemoteRecordList(@Field("fids") String fids);

    @FormUrlEncoded
    @POST("/videobell/updateReadById")
    Observable<DHBaseResult> readRemoteRecordList(@Field("fids") String fids);

    /**
     * Takes the same two fields as clearRemoteRecordList but posts to the read-marking path.
     */
    @FormUrlEncoded
    @POST("/videobell/updateReadByDevice")
    Observable<DHBaseResult> readAllRemoteRecordList(@Field("deviceId") String fdeviceId,
                                                     @Field("ftypes") String ftypes);

    /**
     * Wire names are userId and deviceId, not the Java parameter names.
     */
    @FormUrlEncoded
    @POST("/userDeviceConf/querySettings")
    Observable<JsonObject> getDeviceSettings(@Field("userId") String fuserId, @Field("deviceId") String fdeviceId);

    /**
     * noDisturbFlag is a String, so its exact text is chosen by the caller.
     */
    @FormUrlEncoded
    @POST("/userDeviceConf/modifySettings")
    Observable<DHBaseResult> setDeviceSettings(@Field("userId") String fuserId,
                                               @Field("deviceId") String fdeviceId, @Field("noDisturbFlag") String noDisturbFlag);

    @FormUrlEncoded
    @POST("/vas/cloudStorage/app/getAuthInfo")
    Observable<JsonObject> getCloudAuthInfo(@Field("cloudPlatform") String cloudPlatform);

    /**
     * fnodisturb is likewise passed as a String.
     */
    @FormUrlEncoded
    @POST("/group/setting")
    Observable<DHBaseResult> updateGroupSetting(@Field("fgroupid") String fgroupid,
                                                @Field("fnodisturb") String fnodisturb);

    /************************** Device share ***************************************/
    @FormUrlEncoded
    @POST("/share/user/accountShare")
    Observable<DHBaseResult> shareDeviceByAccount(@Field("userNick") String userNick,
                                                  @Field("deviceId") String deviceId, @Field("deviceName") String deviceName,
                                                  @Field("sharedUserId") String sharedUserId);

    @FormUrlEncoded
    @POST("/share/user/listUsersByCondition")
    Observable<JsonObject> queryUserByCondition(@Field("condition") String condition);

    /**
     * The wire names deviceId, deviceName and userNick differ from the Java parameter names.
     */
    @FormUrlEncoded
    @POST("/share/user/genShareQrcode")
    Observable<JsonObject> genShareQrcode(@Field("deviceId") String fdeviceId,
                                          @Field("deviceName") String fdeviceName, @Field("userNick") String fuserNick);

    /**
     * qrcodeToken is sent as given; the method does not parse or validate it.
     */
    @FormUrlEncoded
    @POST("/share/user/scanShareQrcode")
    Observable<JsonObject> scanShareQrcode(@Field("userNick") String fuserNick,
                                           @Field("qrcodeToken") String qrcodeToken);

    /**
     * Same userNick, deviceId and deviceName fields as genShareQrcode, plus targetUserId.
     */
    @FormUrlEncoded
    @POST("/share/device/cancelShare")
    Observable<DHBaseResult> cancelShare(@Field("userNick") String fuserNick,
                                         @Field("deviceId") String fdeviceId, @Field("deviceName") String fdeviceName,
                                         @Field("targetUserId") String targetUserId);

    @FormUrlEncoded
    @POST("/share/device/queryOwnerNick")
    Observable<JsonObject> queryOwnerNick(@Field("deviceId") String fdeviceId);

    @FormUrlEncoded
    @POST("/share/device/listSharedUsers")
    Observable<JsonObject> getShareUserList(@Field("deviceId") String fdeviceId);

    /**
     * The parameter netsetsId is sent under the wire name netsetId. As an int, it cannot be
     * omitted.
     */
    @FormUrlEncoded
    @POST("/device/findDevByNet")
    Observable<JsonObject> findDevByNet(@Field("netsetId") int netsetsId);

    /**
     * fscene is an int and is always sent. ftouser is dropped if it is null.
     */
    @FormUrlEncoded
    @POST("/user/followOfficialAccounts")
    Observable<DHBaseResult> sendWxSubscreMessage(@Field("ftouser") String ftouser, @Field("fscene") int fscene);

    @FormUrlEncoded
    @POST("/device/scan/qrcode")
    Observable<JsonObject> getScanQrCode(@Field("deviceid") String fdeviceid);

    /********************************* MessageCenter ****************************************/
    @POST("/user/message/list")
    Observable<JsonObject> getSystemMessagesList();

    /**
     * The wire field is fmessageid; the result is left as a JsonObject for the caller to read.
     */
    @FormUrlEncoded
    @POST("/user/message/info")
    Observable<JsonObject> getSysteMsessageInfo(@Field("fmessageid") String fmessageid);

}
