package com.callavex.http.service;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：智能门锁的网络请求
 */
public interface DHBlelockService {

    /**
     * 共享智锁
     */
    @FormUrlEncoded
    @POST("/lock/share")
    Observable<JsonObject> lockShare(@Field("fdeviceid") String fdeviceid, @Field("faccount") String faccount, @Field("fvcode1") String fvcode1, @Field("fvcode2") String fvcode2);

    /**
     * 获取共享智锁列表
     */
    @FormUrlEncoded
    @POST("/lock/shareList")
    Observable<JsonObject> getlockShareList(@Field("fdeviceid") String fdeviceid, @Field("findex") Integer findex, @Field("fpagesize") Integer fpagesize);

    /**
     * 停止共享智锁
     */
    @FormUrlEncoded
    @POST("/lock/stopShare")
    Observable<DHBaseResult> stopLockShare(@Field("fdeviceid") String fdeviceid, @Field("fuserid") String fuserid, @Field("fvcode1") String fvcode1, @Field("fvcode2") String fvcode2);

    /**
     * 停止全部共享智锁
     */
    @FormUrlEncoded
    @POST("/lock/stopAllShare")
    Observable<JsonObject> StopLockAllShare(@Field("fsessionid") String fsessionid, @Field("fdeviceid") String fdeviceid, @Field("fuserid") String fuserid);

    /**
     * 绑定智锁
     */
    @FormUrlEncoded
    @POST("/lock/bind")
    Observable<JsonObject> bindLock(@Field("fserialnumber") String fserialnumber, @Field("fhwmodel") Integer fhwmodel, @Field("fhwsn") String fhwsn, @Field("fhwversion") Integer fhwversion, @Field("fmac") String fmac);

    /**
     * 确认锁绑定
     */
    @FormUrlEncoded
    @POST("/lock/confirmBind")
    Observable<JsonObject> confirmLockBind(@Field("fdeviceid") String fdeviceid, @Field("fmanageid") String fmanageid);

    /**
     * 解除锁绑定
     */
    @FormUrlEncoded
    @POST("/lock/unbind")
    Observable<DHBaseResult> unbindLock(@Field("fdeviceid") String fdeviceid, @Field("fmanageid") String fmanageid);

    /**
     * 重设锁属性
     */
    @FormUrlEncoded
    @POST("/lock/setAttr")
    Observable<DHBaseResult> rsetLockAttr(@Field("fdeviceid") String fdeviceid, @Field("fname") String fname, @Field("fenergy") Integer fenergy, @Field("ffirmware") String ffirmware);

    /**
     * 获取锁属性
     */
    @FormUrlEncoded
    @POST("/lock/getAttr")
    Observable<JsonObject> getLockAttr(@Field("fdeviceid") String fdeviceid);

    /**
     * 读取锁管理员ID
     */
    @FormUrlEncoded
    @POST("/lock/getManageId")
    Observable<JsonObject> getLockManageID(@Field("fdeviceid") String fdeviceid);

    /**
     * 获取口令通行证
     */
    @FormUrlEncoded
    @POST("/lock/dynaCip")
    Observable<JsonObject> getLockDynaCip(@Field("fdeviceid") String fdeviceid, @Field("ftype") Integer ftype);

    /**
     * 使用口令通行证
     */
    @FormUrlEncoded
    @POST("/lock/confirmDynaCip")
    Observable<JsonObject> confirmLockDynaCip(@Field("fpac") String fpac);

    /**
     * 创建数字密码
     */
    @FormUrlEncoded
    @POST("/lock/numcip/create")
    Observable<JsonObject> createNumcip(@Field("fdeviceid") String fdeviceid, @Field("fminute") int fminute);

    /**
     * 获取门锁数字密码列表
     */
    @FormUrlEncoded
    @POST("/lock/numcip/list")
    Observable<JsonObject> getLockNumcipList(@Field("fdeviceid") String fdeviceid, @Field("findex") Integer findex, @Field("fpagesize") Integer fpagesize);

    /**
     * 删除数字密码
     */
    @FormUrlEncoded
    @POST("/lock/numcip/delete")
    Observable<JsonObject> deleteLockNumcip(@Field("fdeviceid") String fdeviceid, @Field("fpid") String fpid);

    /**
     * 上传智锁记录
     */
    @FormUrlEncoded
    @POST("/lock/record/upload")
    Observable<DHBaseResult> uploadLockRecord(@Field("fdeviceid") String fdeviceid, @Field("fdata") String fdata);

    /**
     * 获取门锁记录列表
     */
    @FormUrlEncoded
    @POST("/lock/record/list")
    Observable<JsonObject> getLockRecordList(@Field("fdeviceid") String fdeviceid, @Field("fstarttime") String fstarttime, @Field("fendtime") String fendtime, @Field("foffset") Integer foffset, @Field("flimit") Integer flimit);

    /**
     * 查询智锁管理员
     */
    @FormUrlEncoded
    @POST("/lock/findOwner")
    Observable<JsonObject> findOwner(@Field("fdeviceid") String fdeviceid);

    /**
     * 获取授权码
     */
    @FormUrlEncoded
    @POST("/lock/authcode")
    Observable<JsonObject> authcode(@Field("fdeviceid") String fdeviceid);

    /**
     * 扫描二维码绑定
     */
    @FormUrlEncoded
    @POST("/lock/bindByQrcode")
    Observable<DHBaseResult> bindByQrcode(@Field("fdeviceid") String fdeviceid, @Field("fauthcode") String fauthcode);
}
