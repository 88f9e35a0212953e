package com.callavex.http.service;

import com.callavex.http.DHBaseResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：安全签约服务的网络请求
 */
public interface DHSecuritySignatureService {

    /**
     *共用的获取验证码
     *
     * @param reg   注册时传1、登录传2、修改绑定信息传空
     *
     */
    @GET("/code/v2/sms")
    Observable<DHBaseResult> getPhoneSmsCode(@Query("fcountrycode") String countryCode,
                                             @Query("ftel") String tel,
                                             @Query("freg") String reg);
}
