/*
 * Receives string messages posted from page script through a WebView JavaScript bridge and, for
 * one message kind, ends the signed-in session. postMsg parses the JSON and, when the type is
 * notificationOperation with option cancelCollectInformation, calls cancelCollectInformation. That
 * unbinds push for the current user and then calls logout whether the unbind succeeds, fails or
 * errors. Only a logout reply with code "0" reaches the registered JsCallNativeListener, so the
 * listener has to be set before script can post that message.
 */
package com.peldelia.doorbell.entity.html;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.liblog.LogUtils;

import org.json.JSONObject;

public class JsCallNativeResult {

    public static int RESULT_LOGOUT = 0x0002;


    private static final String TAG = "JsCallNativeResult";

    private static final String MESSAGE_TYPE = "mesgType";
    private static final String MESSAGE_CONTENT = "mesgContent";
    private static final String MESSAGE_OPTION = "option";

    /**
     * This type/option pair is the only one postMsg acts on.
     */
    private static final String NOTIFICATION_OPERATION = "notificationOperation";
    private static final String CANCEL_COLLECT_INFORMATION = "cancelCollectInformation";


    private JsCallNativeListener mJsCallNativeListener;

    public void setJsCallNativeListener(JsCallNativeListener listener) {
        mJsCallNativeListener = listener;
    }

    /**
     * The annotation exposes this method to script once the object is added as a JavaScript
     * interface, and the WebView calls it on its bridge thread rather than the UI thread.
     */
    @JavascriptInterface
    public void postMsg(String msgStr) {
        // Any exception, such as bad or null JSON, a missing mesgType, mesgContent or option key,
        // or a value of the wrong type, is caught below and only logged, so malformed messages are
        // dropped.
        try {
            JSONObject jsonObject = new JSONObject(msgStr);
            LogUtils.i(TAG, "postMsg jsonObject:" + jsonObject.toString());

            String mesgType = jsonObject.getString(MESSAGE_TYPE);
            // A missing key has already thrown above, so this check only returns early for an
            // empty type string.
            if (TextUtils.isEmpty(mesgType)) {
                return;
            }

            JSONObject mesgContent = jsonObject.getJSONObject(MESSAGE_CONTENT);
            String option = mesgContent.getString(MESSAGE_OPTION);
            // Example:
            // {"mesgType":"notificationOperation","mesgContent":{"option":"cancelCollectInformation"}}
            // starts the cancel flow; any other pair is parsed and ignored.
            if (NOTIFICATION_OPERATION.equals(mesgType) && CANCEL_COLLECT_INFORMATION.equals(option)) {
                cancelCollectInformation();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "postMsg " + e.getMessage());
        }
    }

    private void cancelCollectInformation() {
        DHSender.getInstance().unbindPush(MyApp.mUserBean.getFuserid(), new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                // A reply with an empty code is neither logged nor shown, but logout below still
                // runs.
                if (!TextUtils.isEmpty(dhBaseResult.getCode())) {
                    if (dhBaseResult.getCode().equals("0")) {
                        LogUtils.e(TAG, "cancelCollectInformation Unbind Push Service Success");
                    } else {
                        // A non-zero code is shown as the network anomaly text followed by the
                        // code in parentheses; for code 500 the toast ends in ":(500)".
                        T.showShort(MyApp.
                                        getTopActivity(),
                                MyApp.getTopActivity().getResources().getString(R.string.network_anomaly) + ":("
                                        + dhBaseResult.getCode() + ")");
                        LogUtils.e(TAG, "cancelCollectInformation Unbind Push Service Error:" + dhBaseResult.getCode());
                    }
                }
                // Logout runs after every reply, so a failed unbind still ends the session.
                logout();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "cancelCollectInformation Unbind Push Service Error:" + e.getMessage());
                // A transport error also falls through to logout instead of stopping the flow.
                logout();
            }
        }, false);
    }

    private void logout() {
        DHSender.getInstance().logout("", new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "logout result = " + dhBaseResult.toString());
                // Code "0" hands control back to the listener. The two listed codes are broadcast
                // through FList as a session ID error instead of a toast. Any other code is turned
                // into text by HttpErrorCode and shown.
                switch (dhBaseResult.getCode()) {
                    case "0":
                        mJsCallNativeListener.cancelCollectInformation();
                        break;
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(dhBaseResult.getCode());
                        break;
                    default:
                        T.showShort(MyApp.getTopActivity(), HttpErrorCode.getHttpErrorText(MyApp.getTopActivity(), dhBaseResult.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "account error:" + e.toString());
                // A failure here only shows a toast, and the listener is not called, so the page
                // gets no completion callback.
                T.showShort(MyApp.getTopActivity(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Implemented by the host of the page and called only after the unbind was attempted and
     * logout returned code "0".
     */
    public interface JsCallNativeListener {
        void cancelCollectInformation();
    }
}
