/*
 * Keeps one shared instance that writes a User's id, fuserid, flogo, fvcode1, fvcode2 and
 * sessionid into a private SharedPreferences file under fixed keys. It also builds User objects in
 * memory, from an auth result or from pre-connection values, without reading that file.
 */
package com.peldelia.libhilinkwork.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.User;

public class UserPersist {

    /**
     * Keys used by setUser; renaming one leaves values written under the old key unread.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_FUSERID = "user_fuserid";
    public static final String USER_FLOGO = "user_flogo";
    public static final String USER_FVCODE1 = "user_fvcode1";
    public static final String USER_FVCODE2 = "user_fvcode2";
    public static final String USER_SESSIONID = "user_sessionid";

    public static final String USER_SHARED_PREFERENCE = "peldelia_doobell_user_shared";

    public static final boolean isTempMode = false;

    public static UserPersist getInstance() {
        return UserPersistHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder only when getInstance first reads INSTANCE, so the instance
     * is created lazily and once.
     */
    private static class UserPersistHolder {
        private static final UserPersist INSTANCE = new UserPersist();
    }


    public void setUser(Context context, User user) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(USER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(USER_ID, user.getId());
        edit.putString(USER_FUSERID, user.getFuserid());
        edit.putString(USER_FLOGO, user.getFlogo());
        edit.putString(USER_FVCODE1, user.getFvcode1());
        edit.putString(USER_FVCODE2, user.getFvcode2());
        edit.putString(USER_SESSIONID, user.getSessionid());
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
    }


    /**
     * Returns null without an auth result; otherwise copies its fields plus the given fdeviceId
     * into a new User.
     */
    public User getUser(Context context, String fdeviceId, HilinkAuthResult hilinkAuthResult) {
        if (hilinkAuthResult == null) {
            return null;
        }
        return new User(hilinkAuthResult.getUserId(), hilinkAuthResult.getTerminalId(), fdeviceId, hilinkAuthResult.getLogo(), hilinkAuthResult.getVcode1(), hilinkAuthResult.getVcode2(), hilinkAuthResult.getToken(),hilinkAuthResult.getAccessToken());
    }


    public User getPreConnectUser(String deviceId, String vcode1, String vcode2, String terminalId) {
        User user = new User();
        user.setFDeviceId(deviceId);
        user.setTerminalId(terminalId);
        user.setFvcode1(vcode1);
        user.setFvcode2(vcode2);
        return user;
    }

}
