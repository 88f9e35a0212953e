/*
 * Retrofit declarations of the ad backend calls; each one returns an RxJava Observable of the raw
 * JSON response. The leading slash in each path resolves it against the root of the base URL's
 * host.
 */
package com.obdero.http.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AdSdkService {

    @GET("/adv/app/getAdvSpaceInfo")
    Observable<JsonObject> getAdSdkInitInfo();

    @GET("/adv/app/getSelfAdvAccess")
    @Headers("unsigned:region")
    Observable<JsonObject> getSelfAdvInfo(@Query("thirdAppId") String thirdAppId,
                                          @Query("thirdAdvId") String thirdAdvId);

    @GET("/adv/app/weibo/hotList")
    Observable<JsonObject> getWbAdvInfo();

    @PUT("/adv/app/uploadAdvLoadTimes")
    Observable<JsonObject> uploadAdvShowData(@Body JsonObject data);

}
