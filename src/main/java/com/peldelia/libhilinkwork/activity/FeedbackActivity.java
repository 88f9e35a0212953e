/*
 * Extends the web page screen to seed the page's sessionStorage. It reads session and user ids
 * from the launching intent. When both are non-empty, it builds a JavaScript snippet that stores
 * them together with the app version, package name and app language. Otherwise it falls back to
 * the parent's initial value. Every value is escaped before being placed inside a single-quoted
 * literal.
 */
package com.peldelia.libhilinkwork.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;

public class FeedbackActivity extends WebPageActivity {

    /**
     * Intent extra keys that launchers must use to pass the user and session ids.
     */
    public static final String HTTP_USER_ID_FLAG = "http_user_id_flag";
    public static final String HTTP_SESSION_ID_FLAG = "http_session_id_flag";
    String sessionId = null;
    String userId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while reading the extras leaves both ids null, which makes createH5InitValue
        // use the parent's value.
        try {
            sessionId = getIntent().getStringExtra(HTTP_SESSION_ID_FLAG);
            userId = getIntent().getStringExtra(HTTP_USER_ID_FLAG);
        } catch (Exception e) {
            sessionId = null;
            userId = null;
        }
    }

    @Override
    protected String createH5InitValue() {
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(userId)) {
            String appVersion = escapeJs(PluginManager.getInstance().getAppVersion());
            String pkName = escapeJs(getPackageName());
            String lang = escapeJs(Utils.getAppLanguage());
            String safeSessionId = escapeJs(sessionId);
            String safeUserId = escapeJs(userId);

            // The three strings hold, in order, the appVersion entry, the pkname entry, and the
            // sessionid, userId and applan entries, whatever their variable names suggest.
            String sessionIdStr = "window.sessionStorage.setItem(" + "'appVersion'" + "," + "'" + appVersion + "'" + ");";
            String userIdStr = "window.sessionStorage.setItem(" + "'pkname'" + "," + "'" + pkName + "'" + ");";
            String lang_str = "window.sessionStorage.setItem(" + "'sessionid'" + "," + "'" + safeSessionId + "'" + ");" + "window.sessionStorage.setItem(" + "'userId'" + "," + "'" + safeUserId + "'" + ");" + "window.sessionStorage.setItem(" + "'applan'" + "," + "'" + lang + "'" + ");";
            return sessionIdStr + userIdStr + lang_str;
        } else {
            return super.createH5InitValue();
        }

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value passes through, so string concatenation then writes the text null between
        // the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added for quotes are not doubled again; for
        // example it's becomes it\'s and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
