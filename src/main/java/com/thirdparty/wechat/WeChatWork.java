package com.thirdparty.wechat;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.peldelia.doorbell.global.MyApp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's link to WeChat (WeChat OpenSDK): login authorisation, the one-off subscribe message, and
 * the results WeChat sends back to WXEntryActivity. The WeChat app id and the subscribe-message
 * template id are read from the manifest meta-data "wechat_app_id" and "wechat_template_id".
 */
public class WeChatWork {

    private static WeChatWork instance;

    private final IWXAPI api;
    private final String templateId;

    private WeChatWork() {
        Bundle metaData = null;
        try {
            ApplicationInfo info = MyApp.app.getPackageManager()
                    .getApplicationInfo(MyApp.app.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appId = metaData == null ? null : metaData.getString("wechat_app_id");
        templateId = metaData == null ? null : metaData.getString("wechat_template_id");
        api = WXAPIFactory.createWXAPI(MyApp.app, appId, true);
        api.registerApp(appId);
    }

    public static synchronized WeChatWork getInstance() {
        if (instance == null) {
            instance = new WeChatWork();
        }
        return instance;
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Asks WeChat for a login authorisation; the code comes back to WXEntryActivity as SendAuth.Resp.
     */
    public void getWeChatAuthorized() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    /**
     * Asks the user to accept one subscribe message in the given scene; the answer comes back to
     * WXEntryActivity as SubscribeMessage.Resp.
     */
    public void sendReqSubscrib(int scene) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.templateID = templateId;
        api.sendReq(req);
    }

    /**
     * Passes an intent WeChat started WXEntryActivity with to the SDK; false when it is not a WeChat result.
     */
    public boolean setHandleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }
}
