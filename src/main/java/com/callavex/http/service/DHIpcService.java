package com.callavex.http.service;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：网络请求
 */
public interface DHIpcService {

    /**
     * 设置Ipc属性
     */
    @FormUrlEncoded
    @POST("/ipc/setAttr")
    Observable<DHBaseResult> setIpcAttr(@Field("fdeviceid") String fdeviceid,
                                        @Field("ftimezone") String timeZone,
                                        @Field("fofflineremind") String offlineRemind,
                                        @Field("fvolume") String volume,
                                        @Field("fnodisturb") String noDisturb,
                                        @Field("fpicinversion") String picInversion,
                                        @Field("fdst") String dst,
                                        @Field("recorden") String recorden,
                                        @Field("watchSwitch") String watchSwitch,
                                        @Field("flowbattery") String lowBattery,
                                        @Field("videoFormat") String videoFormat,
                                        @Field("alarmIntervDuration") String interval,
                                        @Field("tfRecordType") String tfRecordType,
                                        @Field("lightMode") String ledOpen,
                                        @Field("tfAlarmRecordDuration") Integer alarmDuration,
                                        @Field("alarmLightOnDuration") Integer alarmLightOnDuration,
                                        @Field("sirenVoice") Integer alarmVoiceType,
                                        @Field("guideLightonSwitch") Integer ledAlarmOpen);

    /**
     * 获取离家防设情况
     */
    @FormUrlEncoded
    @POST("/device/getWatchPlan")
    Observable<JsonObject> getIpcLookHomeSettings(@Field("deviceId") String deviceId);

    /**
     * 修改离家防设情况
     */
    @FormUrlEncoded
    @POST("/device/setWatchPlan")
    Observable<DHBaseResult> setIpcLookHomeSettings(@Field("deviceId") String deviceId,
                                                    @Field("id") int id,
                                                    @Field("sensibilityLevel") int sensibilityLevel,
                                                    @Field("alarmTimeDomain") int alarmTimeDomain);

    /**
     * 删除离家防设情况
     */
    @FormUrlEncoded
    @POST("/device/delWatchPlan")
    Observable<DHBaseResult> delIpcLookHomeSettings(@Field("deviceId") String deviceId,
                                                    @Field("id") int id);

    /**
     * 告警间隔
     */
    @FormUrlEncoded
    @POST("/ipc/alarmInterval")
    Observable<JsonObject> getAlarmInterval(@Field("deviceid") String fdeviceid);

    /**
     * 获取设备信息
     */
    @FormUrlEncoded
    @POST("/ipc/info")
    Observable<JsonObject> getIpcAttrInfo(@Field("fdeviceid") String fdeviceid);

    /**
     * 创建离家防设
     */
    @FormUrlEncoded
    @POST("/device/addWatchPlan")
    Observable<JsonObject> addIpcLookHomeSettings(@Field("deviceId") String deviceId,
                                                  @Field("sensibilityLevel") int sensibilityLevel,
                                                  @Field("alarmTimeDomain") int alarmTimeDomain);

    /**
     * 获取离家防设属性
     */
    @FormUrlEncoded
    @POST("/ipc/getMonitor")
    Observable<JsonObject> getIpcLookHomeAttr(@Field("fdeviceid") String fdeviceid);

    /**
     * 获取音量等
     */
    @FormUrlEncoded
    @POST("/ipc/getVoice")
    Observable<JsonObject> getIpcVoiceAttr(@Field("fdeviceid") String fdeviceid);

    /**
     * 获取时间等方面
     */
    @FormUrlEncoded
    @POST("/ipc/getTime")
    Observable<JsonObject> getIpcTimeAttr(@Field("fdeviceid") String fdeviceid);

    /**
     * 离家防设录像选择
     */
    @FormUrlEncoded
    @POST("/ipc/getRecorden")
    Observable<JsonObject> getRecorden(@Field("fdeviceid") String fdeviceid);

    /*
     * ipc警报信息
     */
    @FormUrlEncoded
    @POST("/ipc/getAlarmInfo")
    Observable<JsonObject> getAlarmInfo(@Field("fdeviceid") String fdeviceid);

    /**
     * 视频格式：360P、优先360P、480P、720P、1080P、自适应
     */
    @FormUrlEncoded
    @POST("/ipc/getVideoFormat")
    Observable<JsonObject> getVideoFormat(@Field("deviceid") String fdeviceid);

    /**
     * 录像类型
     */
    @FormUrlEncoded
    @POST("/ipc/getTfRecordType")
    Observable<JsonObject> getVideoRecordType(@Field("deviceid") String fdeviceid);

    /**
     * ipc亮灯类型。全天、智能、应急
     */
    @FormUrlEncoded
    @POST("/ipc/getLightMode")
    Observable<JsonObject> getLightMode(@Field("deviceid") String fdeviceid);

    /**
     * 告警录像时长
     */
    @FormUrlEncoded
    @POST("/ipc/getTfAlarmRecordDuration")
    Observable<JsonObject> getAlarmRecordDuration(@Field("deviceid") String fdeviceid);

    /**
     * 警报音类型
     */
    @FormUrlEncoded
    @POST("/ipc/getSiren")
    Observable<JsonObject> getSiren(@Field("deviceId") String fdeviceid);

    /**
     * 获取引导灯开关
     */
    @FormUrlEncoded
    @POST("/ipc/getGuideLightonSwitch")
    Observable<JsonObject> getIpcGuideLightOnSwitch(@Field("deviceid") String fdeviceid);
}
