/*
 * Process-wide store for app and session identifiers, created lazily through a nested holder class
 * and kept in SharedPrefreUtils under the key constants below. init must run first: it keeps the
 * Context that every later read and write passes on, saves the app id, token and version, and
 * passes the Context on to HttpSender. HttpSender reads the same keys back when it adds query
 * parameters to each request.
 */
package com.cydara.http;

import android.content.Context;
import android.text.TextUtils;

import com.callavex.http.utils.SharedPrefreUtils;

import java.util.List;

/**
 * @Function: 网路请求  需要必须要的
 */
public class HttpRegistrant {
    private static final String TAG = "HttpRegistrant";
    /**
     * Preference keys shared with HttpSender, which sends the values under HTTP_APPID,
     * HTTP_APPTOKEN, HTTP_USERID, HTTP_SESSIONID and TOKEN with every request.
     */
    public static final String HTTP_APPID = "HTTP_APPID";
    public static final String HTTP_APPTOKEN = "HTTP_APPTOKEN";
    public static final String HTTP_SESSIONID = "HTTP_SESSIONID";
    public static final String HTTP_USERID = "HTTP_USERID";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String VAS_TOKEN = "TOKEN";
    public static final String IS_TO_LOGIN = "IS_TO_LOGIN";
    /**
     * Set by init; until then every getter and saver here passes a null Context to
     * SharedPrefreUtils.
     */
    private Context context;

    public static final HttpRegistrant getInstance() {

        return HttpRegistrantHolder.INSTANCE;
    }

    private static class HttpRegistrantHolder {
        /**
         * The JVM initializes this holder on the first getInstance call, which yields a single
         * instance without explicit locking.
         */
        private static final HttpRegistrant INSTANCE = new HttpRegistrant();
    }

    public void init(Context context, String appID, String appTOKEN, String appVer) {
        this.context = context;
        //保存APPID和appTOKEN
        saveAPPIDAndToken(appID, appTOKEN, appVer);
        // Hands the same Context to HttpSender, which sets up HttpMethods and its HTTP client
        // builders there.
        HttpSender.getInstance().initContext(context);
    }

    /**
     * Same effect as HttpSender.setDomainNames; returns this so calls can be chained.
     */
    public HttpRegistrant setDomainNames(List<String> CloudLinksService) {
        ServicePath.getInstance().setCloud_links_Service(CloudLinksService);
        return this;
    }

    private void saveAPPIDAndToken(String appID, String appTOKEN, String appVer) {
        String saveAppID = SharedPrefreUtils.getInstance().getStringData(this.context, HTTP_APPID);
        String saveAppToken = SharedPrefreUtils.getInstance().getStringData(this.context, HTTP_APPTOKEN);
        // The version is rewritten on every call, while the id and token are written only when
        // missing or changed.
        SharedPrefreUtils.getInstance().putStringData(this.context, APP_VERSION, appVer);
        if (TextUtils.isEmpty(saveAppID) || !saveAppID.equals(appID)) {
            SharedPrefreUtils.getInstance().putStringData(this.context, HTTP_APPID, appID);
        }
        if (TextUtils.isEmpty(saveAppToken) || !saveAppToken.equals(appTOKEN)) {
            SharedPrefreUtils.getInstance().putStringData(this.context, HTTP_APPTOKEN, appTOKEN);
        }
    }

    public String getAPPID() {
        return SharedPrefreUtils.getInstance().getStringData(this.context, HTTP_APPID);
    }

    public String getAPPTOKEN() {
        return SharedPrefreUtils.getInstance().getStringData(this.context, HTTP_APPTOKEN);
    }

    /**
     * HttpSender reads these on each request, so new values apply from the next call onward.
     */
    public void saveUserIdAndSessionId(String userID, String sessionId) {
        SharedPrefreUtils.getInstance().putStringData(this.context, HttpRegistrant.HTTP_USERID, userID);
        SharedPrefreUtils.getInstance().putStringData(this.context, HttpRegistrant.HTTP_SESSIONID, sessionId);
    }

    /**
     * Sent as the Token parameter only when the service hub's mark is 6.
     */
    public void saveVasToken(String token) {
        SharedPrefreUtils.getInstance().putStringData(this.context, VAS_TOKEN, token);
    }

    public String getVasToken() {
        return SharedPrefreUtils.getInstance().getStringData(this.context, VAS_TOKEN);
    }

    public void saveIsToLogin(boolean value) {
        SharedPrefreUtils.getInstance().putBooleanData(this.context, IS_TO_LOGIN, value);
    }
}
