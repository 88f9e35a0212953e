/*
 * Builds JSON request envelopes for firmware version queries and hands them to the native media
 * layer, which returns a message id. Each public method fills an HttpRequest with an endpoint path
 * and method, attaches a parameter object, serializes the whole request with Gson and sends the
 * bytes through p2PHttpProxyReq. The returned id is the key that P2PHttpProxyRxObservable uses to
 * match the later response with its subscriber.
 */
package com.p2p.core.httpproxy;

import android.content.Context;
import android.text.TextUtils;

import com.obdero.http.DHSharedPrefreUtils;
import com.google.gson.Gson;
import com.p2p.core.MediaPlayer;
import com.p2p.core.httpproxy.entity.BaseParam;
import com.p2p.core.httpproxy.entity.DevParam;
import com.p2p.core.httpproxy.entity.QueryVersionParam;
import com.peldelia.liblog.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class P2PHttpProxy {
    private static final String TAG = "P2PHttpProxy";

    //接口请求类型
    public static final String TYPE_POST = "POST";
    public static final String TYPE_GET = "GET";

    //接口地址
    public static final String URL_QUERY_ALL_VERSION = "/device/queryAllLatestVersion";//查询设备列表版本号信息

    //数据同步接口地址
    public static final String URL_QUERY_VERSION = "/dophigo/upg/queryVersion";//获取对应版本号信息
    public static final String URL_GET_SPECIFIED_VERSION = "/dophigo/upg/getDeviceVersions";//获取指定设备的版本信息

    /**
     * getBytes() encodes with the platform default charset. The native return value is passed back
     * unchanged and logged together with the request JSON.
     */
    private static int p2PHttpProxyReq(String httpJson) {
        int msgID = MediaPlayer.p2PHttpProxyReq(httpJson.getBytes());
        LogUtils.i(TAG, "HttpProxyReq msgId: " + msgID + " json: " + httpJson);
        return msgID;
    }

    /**
     * 生成基本参数类
     *
     * @param context context
     * @return 基本参数
     */
    private static BaseParam generateBaseParam(Context context) {
        BaseParam baseParam = new BaseParam();

        // Gson leaves out null fields by default, so the empty string keeps the session key in the
        // JSON even when the user is not logged in.
        if (DHSharedPrefreUtils.getInstance().getBooleanData(context, "HTTP_IS_TO_LOGIN")) {
            //如果是登录过
            baseParam.setSessionid(DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_SESSIONID"));
        } else {
            //非登录情况下要给空字符串
            baseParam.setSessionid("");
        }

        //设置语言为系统语言
        baseParam.setFapplan(HttpUtils.getSystemLanguage());
        baseParam.setFappversion(DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FAPPVERSION"));
        baseParam.setFipaddr(DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FIPADDR"));
        baseParam.setFpkname(context.getPackageName());
        baseParam.setFplatform("1");

        return baseParam;
    }

    /**
     * 数据同步接口，获取当前设备最新版本
     *
     * @param devId          设备Id
     * @param currentVersion 设备当前版本
     * @param productId      产品Id，为空时由当前版本推算
     * @return 请求的msgId
     */
    public static int getDeviceLatestVersion(String devId, String currentVersion, String productId) {
        // Unlike queryAllDeviceLatestVersion, this request carries no session id or stored app
        // fields, only the device query parameters.
        HttpRequest<QueryVersionParam> request = new HttpRequest<QueryVersionParam>();
        QueryVersionParam param = new QueryVersionParam();
        request.setHttp(new HttpRequest.Http(URL_QUERY_VERSION, TYPE_POST));
        param.setDevId(devId);
        // Example: with currentVersion "13.2.7" and an empty productId, productId "13002" is sent.
        // A version with fewer than three parts sends an empty product id.
        if (TextUtils.isEmpty(productId)) {
            param.setProductId(HttpUtils.getProductId(currentVersion));
        } else {
            param.setProductId(productId);
        }
        param.setCurrentVersion(currentVersion);//当前设备版本号
        param.setLanguage(HttpUtils.getSystemLanguage());
        request.setData(param);
        return p2PHttpProxyReq(new Gson().toJson(request));
    }

    /**
     * 查询所有设备列表的固件最新版本信息
     *
     * @param context context
     * @return 请求的msgId
     */
    public static int queryAllDeviceLatestVersion(Context context) {
        // Sends only the base parameters. The Context is needed to read the stored login flag,
        // session and app values, and the package name.
        HttpRequest<BaseParam> request = new HttpRequest<BaseParam>();
        request.setHttp(new HttpRequest.Http(URL_QUERY_ALL_VERSION, TYPE_POST));
        BaseParam baseParam = generateBaseParam(context);
        request.setData(baseParam);
        return p2PHttpProxyReq(new Gson().toJson(request));
    }

    /**
     * 批量获取设备的版本信息
     *
     * @param devIds 设备Id列表
     * @return 请求的msgId
     */
    public static int getDeviceVersions(String[] devIds) {
        // The action name is also written into the body, alongside the endpoint path set on the
        // envelope.
        HttpRequest<DevParam> httpRequest = new HttpRequest<>();
        httpRequest.setHttp(new HttpRequest.Http(URL_GET_SPECIFIED_VERSION, TYPE_POST));
        DevParam data = new DevParam();
        data.setAction("getDeviceVersions");
        data.setDevids(devIds);
        httpRequest.setData(data);
        return p2PHttpProxyReq(new Gson().toJson(httpRequest));
    }

    /**
     * Marker annotation with no members, kept at runtime so it can be read through reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface HttpType {

    }
}
