/*
 * Receives WeChat SDK callbacks: each incoming intent is handed to WeChatWork, which calls back
 * onReq or onResp on this activity. A successful subscribe-message response sends the openId and
 * scene to the server through DHSender. A successful login authorization is rebroadcast inside the
 * app as a ThirdAuthorize carrying the authorization code. Every response ends by finishing the
 * activity with no transition.
 */
package com.peldelia.doorbell.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callavex.http.DHSender;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.thirdparty.wechat.WeChatWork;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.ThirdAuthorize;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled when
        // the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // No layout is set, so closing here keeps an empty activity from lingering when the
        // dispatch reports false.
        if (!WeChatWork.getInstance().setHandleIntent(intent, this)) {
            finish();
            LogUtils.e(TAG, "handleIntent: WeChatWork.getInstance().setHandleIntent return false");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e(TAG, "transaction:" + baseReq.transaction + ",openId:" + baseReq.openId + ",type:" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e(TAG, "onResp:" + baseResp.errCode);
        // Case order does not matter in a switch. ERR_OK and ERR_USER_CANCEL have their own
        // branches, and every other code falls into default.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof SubscribeMessage.Resp) {
                    SubscribeMessage.Resp resp = (SubscribeMessage.Resp) baseResp;
                    LogUtils.e(TAG, "onResp: dxsTest = " + resp.action);  //  按下确认按钮后的动作
                    LogUtils.e(TAG, "onResp: dxsTest = " + resp.templateID);  // 新订阅消息的模板ID，在公众平台后台配置
                    LogUtils.e(TAG, "onResp: dxsTest = " + resp.openId);
                    // 把调用接口需要的传给服务端
                    DHSender.getInstance().sendWxSubMessage(resp.openId, resp.scene, null, false);
                } else if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    // The authorization code is masked as *** in the log, which records only
                    // whether it was null.
                    LogUtils.e(TAG, "code:" + (resp.code == null ? "null" : "***") + ",state" + resp.state + ",lang:" + resp.lang + ",country:" + resp.country);
                    ThirdAuthorize info = new ThirdAuthorize();
                    info.setThirdType(1);
                    info.setAuthorizeCode(resp.code);
                    Intent intent = new Intent();
                    intent.setAction("com.peldelia.doorbell.third_wechat_authorize");
                    intent.putExtra("ThirdAuthorize", info);
                    // Restricting the broadcast to this app's package keeps the authorization code
                    // from reaching receivers in other apps.
                    intent.setPackage(MyApp.app.getPackageName());
                    sendBroadcast(intent);
                }

                break;
            default:
                // The text joins the formatted failure string with the raw error code in
                // parentheses. For example, code -4 yields the string followed by (-4).
                T.showShort(this,
                        Utils.getFormatString(getString(R.string.authorization_failed),getString(R.string.wechat)) + "(" + baseResp.errCode + ")");
                LogUtils.e(TAG, "onResp: WeChat Authorize Error Code:" + baseResp.errCode);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                T.showShort(this,getString(R.string.deauthorize));
              break;
        }
        // Runs after every branch, so success, cancel and error all close this activity. The zero
        // animations make the exit instant.
        finish();
        overridePendingTransition(0, 0);
    }
}
