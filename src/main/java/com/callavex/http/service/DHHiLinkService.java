package com.callavex.http.service;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：华为鸿联服务
 */
public interface DHHiLinkService {

    /**
     * 获取P2P令牌
     */
    @GET("/device/hwzx/at/refresh")
    Observable<JsonObject> getP2PToken(@Query("devList") String devList);

    /**
     * 鸿联认证
     *
     * @param code      华为设备的三方业务码
     * @param uniqueId  用户标识
     * @param deviceId  设备固有特征码
     * @param hwDevId   设备id
     */
    @FormUrlEncoded
    @POST("/user/hwzx/vertify")
    Observable<JsonObject> getHinLinkAuthInfo(@Field("code") String code,
                                              @Field("uniqueId") String uniqueId,
                                              @Field("deviceId") String deviceId,
                                              @Field("hwDevId") String hwDevId);

    /**
     * 鸿联认证前查询授权状态
     */
    @FormUrlEncoded
    @POST("/user/hwzx/list/vertify")
    Observable<JsonObject> preAuthentication(@Field("code") String code,
                                             @Field("uniqueId") String uniqueId,
                                             @Field("devList") String devList);

    /**
     * 解绑设备通知华为云
     *
     * @param deviceId  设备固有特征码
     * @param role      角色
     */
    @FormUrlEncoded
    @POST("/device/hwzx/unbind")
    Observable<DHBaseResult> unbindHiLinkDevice(@Field("deviceId") String deviceId,
                                                @Field("role") String role);

    /**
     * 公有云解绑设备时解绑华为云
     *
     * @param deviceId  设备固有特征码
     * @param role      角色
     */
    @FormUrlEncoded
    @POST("/device/hwzx/unbind")
    Observable<JsonObject> unbindDevice(@Field("deviceId") String deviceId,
                                        @Field("role") String role);

    /**
     * 云存、异常检测和长时录像的隐私协议
     *
     * @param device         设备标识
     * @param operateType    协议签署行为。“0”代表不同意，“1”代表同意。
     * @param protocolType   协议类型。“ALL”代表所有协议。“CS”代表公有云存储协议。“CSPE”代表私有云存储协议。“ADS”代表异常检测协议。“LTS”代表长时录像协议
     */
    @FormUrlEncoded
    @POST("/hwzx/privacyProtocol/agree")
    Observable<DHBaseResult> setPrivacyProtocolState(@Field("deviceId") String device,
                                                     @Field("role") String role,
                                                     @Field("operateType") String operateType,
                                                     @Field("protocolType") String protocolType);

    /**
     * 个人视觉助理的隐私协议
     *
     * @param device         设备列表
     * @param operateType    协议签署行为。“0”代表不同意，“1”代表同意。
     * @param protocolType   协议类型。“ALL”代表所有协议。“CS”代表公有云存储协议。“CSPE”代表私有云存储协议。“ADS”代表异常检测协议。“LTS”代表长时录像协议
     */
    @FormUrlEncoded
    @POST("/hwzx/privacyProtocol/agree")
    Observable<DHBaseResult> setPrivacyProtocolState(@Field("devList") String device,
                                                     @Field("operateType") String operateType,
                                                     @Field("protocolType") String protocolType);

    /**
     * 清除云存数据
     *
     * @param deviceId       设备标识。
     */
    @FormUrlEncoded
    @POST("/hwzx/cloudsData/clear")
    Observable<DHBaseResult> clearCloudData(@Field("deviceId") String deviceId);



    /**
     * 设置服务开关
     *
     * @param deviceId         设备标识固有特征码（hwDevId）。
     * @param operateType      开关动作0：关闭1：开启
     * @param serviceType      服务类型BASIC、2WEEK、1MONTH、3MONTH、6MONTH、VIP
     */
    @FormUrlEncoded
    @POST("/vas/cloudStorage/obs/app/service/switch")
    Observable<JsonObject> setCloudServiceSwitchState(@Field("deviceId") String deviceId,
                                                      @Field("operateType") String operateType,
                                                      @Field("serviceType") String serviceType);

    /**
     * 查询华为云在线状态
     *
     * @param deviceId         设备标识。
     */
    @GET("/device/hwzx/online/query")
    Observable<JsonObject> queryDeviceOnlineState(@Query("deviceId") String deviceId,
                                                  @Query("hwDevId") String hwDevId,
                                                  @Query("code") String code);

    /**
     * 查询H云端录像事件列表
     *
     * @param deviceId         设备标识固有特征码（hwDevId）。
     * @param startTime        开始时间戳(ms)
     * @param endTime          结束时间戳(ms)
     * @param lastID           最后一条事件的ID。
     * @param size             每页大小
     */
    @GET("/vas/obs/app/event/list")
    Observable<JsonObject> queryCloudEventList(@Query("deviceId") String deviceId,
                                               @Query("startTime") long startTime,
                                               @Query("endTime") long endTime,
                                               @Query("lastId") String lastID,
                                               @Query("size") Integer size);

    /**
     * 修改某一个事件的状态
     *
     * @param deviceId         设备标识固有特征码（hwDevId）。
     * @param type             事件的类型。“read”表示将此事件标记为已读取事件。“delete”表示删除此事件。
     * @param id               事件的ID。
     */
    @FormUrlEncoded
    @POST("/vas/obs/app/event/delete")
    Observable<JsonObject> reviseCloudEventState(@Field("deviceId") String deviceId,
                                                 @Field("type") String type,
                                                 @Field("id") String id);

    /** 查询H云端录像事件小类信息
     *
     * @param deviceId         设备标识固有特征码（hwDevId）。
     */
    @GET("/vas/obs/app/storage/support/info")
    Observable<JsonObject> queryCloudEventMinorInfo(@Query("deviceId") String deviceId);


    /**
     * 查询事件链接
     *
     * @param id               事件的ID。
     * @param alarmId          事件消息ID。
     * @param deviceId         设备标识固有特征码（hwDevId）。
     */
    @GET("/vas/obs/app/video/event/play")
    Observable<JsonObject> getCloudEventUrl(@Query("id") String id,
                                            @Query("alarmId") String alarmId,
                                            @Query("deviceId") String deviceId);

    /**
     * 查询H云端回放区间列表
     *
     * @param startTime        开始时间。
     * @param endTime          结束时间。
     * @param deviceId         设备标识固有特征码（hwDevId）。
     */
    @GET("/vas/obs/app/playback/index/list")
    Observable<JsonObject> queryCloudPlaybackArea(@Query("deviceId") String deviceId,
                                                  @Query("startTime") String startTime,
                                                  @Query("endTime") String endTime);

    /**
     * 查询华为推送云录像列表
     *
     * @param startTime        开始时间。
     * @param endTime          结束时间。
     * @param deviceId         设备标识固有特征码（hwDevId）。
     */
    @GET("/vas/obs/app/playback/list")
    Observable<JsonObject> queryCloudPlaybackList(@Query("deviceId") String deviceId,
                                                  @Query("startTime") String startTime,
                                                  @Query("endTime") String endTime);


    /**
     * 查询设备信息
     *
     * @param deviceId         设备标识固有特征码（hwDevId）
     * @param role             role角色("admin", "user")
     */
    @GET("/hwzx/device/info/query")
    Observable<JsonObject> queryDeviceInfo(@Query("deviceId") String deviceId,
                                           @Query("role") String role);

    /**
     * 同步查询设备消息
     *
     * @param deviceId         设备标识
     * @param role             用户角色
     */
    @GET("/hwzx/device/info/query")
    Call<JsonObject> queryDeviceInfo2(@Query("deviceId") String deviceId,
                                      @Query("role") String role);

    /**
     * 将预置位图片同步到本地
     *
     * @param deviceId         设备标识
     */
    @GET("/hwzx/preset/position/list")
    Observable<JsonObject> queryPresetPoint(@Query("deviceId") String deviceId);


    /**
     * 保存预置点上传到服务器的图片
     *
     * 新增预置位
     * @param imgurl           图片Url
     * @param deviceId         设备标识
     * @param name             名称
     * @param positionId       预置位id
     * @param x                坐标
     * @param y                坐标
     */
    @FormUrlEncoded
    @POST("/hwzx/preset/position/add")
    Observable<JsonObject> addPresetPoint(@Field("deviceId") String deviceId,
                                          @Field("positionId") String positionId,
                                          @Field("name") String name,
                                          @Field("imgurl") String imgurl,
                                          @Field("x") String x,
                                          @Field("y") String y);


    /**
     * 修改预置位
     *
     * @param uniqueId          预置点唯一id(自增,创建时忽略)
     * @param deviceId         设备标识
     * @param name             名称
     */
    @FormUrlEncoded
    @POST("/hwzx/preset/position/modify")
    Observable<DHBaseResult> revisePresetPoint(@Field("deviceid") String deviceId,
                                               @Field("uniqueId") int uniqueId,
                                               @Field("name") String name);


    /**
     * 删除预置位
     *
     * @param uniqueId          预置点唯一id(自增,创建时忽略)
     * @param deviceId         设备标识
     */
    @FormUrlEncoded
    @POST("/hwzx/preset/position/delete")
    Observable<DHBaseResult> deletePresetPoint(@Field("deviceid") String deviceId,
                                               @Field("uniqueId") int uniqueId);


    /**
     * 获取文件上传地址
     *
     * @param type             文件类型
     * @param fileType         文件格式
     */
    @GET("/res/app/getUploadUrl")
    Observable<JsonObject> getUploadFileUrl(@Query("type") String type,
                                            @Query("fileType") String fileType);


    /**
     * 设置是否开启分享账户的权限
     *
     * @param deviceId        设备标识
     * @param permission      权限开关，0开，1关
     */
    @FormUrlEncoded
    @POST("/vas/obs/app/permiss/setting")
    Observable<JsonObject> setShareUserPermission(@Field("deviceId") long deviceId,
                                                  @Field("permission") long permission);

    /**
     * 倍速播放时跳转播放时间
     *
     * @param spbId            spbid 视频倍速音频倍速id
     * @param startTime        startime 播放开始时间
     */
    @FormUrlEncoded
    @POST("/speedplayback/changeplaytime")
    Observable<JsonObject> doubleSpeedSeek(@Field("spbid") long spbId,
                                           @Field("startime") long startTime);

    /**
     * 停止前一次播放
     *
     * @param spbId             spbid 视频倍速音频倍速id
     */
    @FormUrlEncoded
    @POST("/speedplayback/stop")
    Observable<JsonObject> stopLastDoubleSpeedPlay(@Field("spbid") long spbId);

    /**
     * 封装请求url
     *
     * @param deviceId         设备标识固有特征码
     * @param startTime        开始时间
     * @param multiple         整数, 倍速, 1,2,4,8,16
     * @param version          协议版本：默认H.264（取值“v1.0”），v1.1表示H.265
     */
    @GET("/vas/obs/app/playback/video/speed/play")
    Observable<JsonObject> getDoubleSpeedPlaybackUrl(@Query("deviceId") String deviceId,
                                                     @Query("startTime") String startTime,
                                                     @Query("multiple") String multiple,
                                                     @Query("version") String version);
}
