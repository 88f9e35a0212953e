package com.callavex.http.service;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：门铃服务的网络请求
 */
public interface DHDoorbellService {

    /**
     * 门铃画质
     */
    @FormUrlEncoded
    @POST("/videobell/getVideoFormat")
    Observable<JsonObject> getVideoFormat(@Field("fdeviceid") String fdeviceid);

    /**
     * 视频门铃配置
     */
    @FormUrlEncoded
    @POST("/videobell/setAttr")
    Observable<DHBaseResult> setVideobellAttr(@Field("fdeviceid") String fdeviceid,
                                              @Field("ftimezone") String timeZone,
                                              @Field("fvideoformat") String videoFormat,
                                              @Field("fvmdswitch") String vmdSwitch,
                                              @Field("fvmdlevel") String vmdLevel,
                                              @Field("fvmdtimebegin") String vmdStartTime,
                                              @Field("fvmdtimeend") String vmdEndTime,
                                              @Field("ftamperalarm") String tamperalarm,
                                              @Field("flowbattery") String flowbattery,
                                              @Field("fdst") String dst,
                                              @Field("recorden") String recorden,
                                              @Field("tfRecordType") String tfRecordType,
                                              @Field("tfAlarmRecordDuration") Integer tfAlarmRecordDuration);

    /**
     * 门铃信息
     */
    @FormUrlEncoded
    @POST("/bell/update")
    Observable<DHBaseResult> updateDoorbellInfo(@Field("fdeviceid") String fdeviceid,
                                                @Field("fbellname") String fbellname,
                                                @Field("fvolumeout") String fvolumeout,
                                                @Field("fvolumein") String fvolumein,
                                                @Field("fmusicno") String fmusicno);

    /**
     * 获取设备时区
     */
    @FormUrlEncoded
    @POST("/bell/getTimeZone")
    Observable<JsonObject> getTimeZone(@Field("fdeviceid") String fdeviceid);

    /**
     * 门铃留言剩余等待时间
     */
    @POST("/bell/info")
    Observable<JsonObject> getDoorbellLeaveMessageWaitTime();

    /**
     * 获取设备支持的音乐
     */
    @FormUrlEncoded
    @POST("/song/list")
    Observable<JsonObject> getDeviceSongList(@Field("flang") String flang,
                                             @Field("fmodel") String fmodel,
                                             @Field("pageno") String pageno,
                                             @Field("pagesize") String pagesize);

    /**
     * 门铃录像设置
     */
    @FormUrlEncoded
    @POST("/bell/getRecorden")
    Observable<JsonObject> getRecorden(@Field("fdeviceid") String fdeviceid);

    /**
     * 获取设备信息
     */
    @FormUrlEncoded
    @POST("/device/info")
    Observable<JsonObject> getDeviceInfo(@Field("fdeviceid") String fdeviceid);

    /**
     * 视频门铃警报指示
     */
    @FormUrlEncoded
    @POST("/videobell/getAlarmInfo")
    Observable<JsonObject> getAlarmInfo(@Field("fdeviceid") String fdeviceid);

    /**
     * 解除设备绑定
     */
    @FormUrlEncoded
    @POST("/device/unbind")
    Observable<DHBaseResult> unbindDevice(@Field("fdeviceid") String fdeviceid);
}
