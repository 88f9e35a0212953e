/*
 * Stores the signed-in user as separate keys in one SharedPreferences file and rebuilds a User
 * from them. A single shared instance is reached through getInstance. setUser writes every field
 * at once, setIsHaveGroup later overwrites just the group flag, and getUser reads them back,
 * returning null when no user id string is stored. Each method opens the file by name on every
 * call, so any Context of the app sees the same data.
 */
package com.peldelia.doorbell.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peldelia.doorbell.entity.User;

public class UserPersist {

    /**
     * Name of the preference file. Every method opens it with MODE_PRIVATE, which keeps it private
     * to the app.
     */
    public static final String USER_SHARED_PREFERENCE = "peldelia_doobell_user_shared";

    public static final String USER_ID = "user_id";
    public static final String USER_FUSERID = "user_fuserid";
    public static final String USER_FNICK = "user_fnick";
    public static final String USER_FLOGO = "user_flogo";
    public static final String USER_FVCODE1 = "user_fvcode1";
    public static final String USER_FVCODE2 = "user_fvcode2";
    public static final String USER_SESSIONID = "user_sessionid";
    public static final String USER_IS_HANVE_GROUP = "user_is_have_group";

    public static final String USER_FACCOUNT = "user_faccount";
    public static final String USER_FTEL = "user_ftel";
    public static final String USER_FCOUNTRYCODE = "user_fcountrycode";
    public static final String USER_FEMAIL = "user_femail";
    public static final String USER_FREGTYPE = "user_fregtype";
    public static final String USER_FWECHAT = "user_fwechat";
    public static final String USER_FACEBOOK = "user_facebook";

    /**
     * The JVM initialises this holder class on the first getInstance call, so the single instance
     * is created lazily and without explicit locking.
     */
    private static class UserPersistHolder {
        private static final UserPersist INSTANCE = new UserPersist();
    }

    public static UserPersist getInstance() {
        return UserPersistHolder.INSTANCE;
    }

    public void setUser(Context context, User user) {
        SharedPreferences preferences = context.getSharedPreferences(USER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(USER_ID, user.getId());
        editor.putString(USER_FUSERID, user.getFuserid());
        editor.putString(USER_FNICK, user.getFnick());
        editor.putString(USER_FLOGO, user.getFlogo());
        editor.putString(USER_FVCODE1, user.getFvcode1());
        editor.putString(USER_FVCODE2, user.getFvcode2());
        editor.putString(USER_SESSIONID, user.getSessionid());
        // A null group flag is stored as 0, because passing a null Integer straight to putInt
        // would throw while unboxing.
        editor.putInt(USER_IS_HANVE_GROUP, user.getHaveGroup() != null ? user.getHaveGroup() : 0);
        editor.putString(USER_FACCOUNT, user.getFaccount());
        editor.putString(USER_FTEL, user.getFtel());
        editor.putString(USER_FCOUNTRYCODE, user.getFcountrycode());
        editor.putString(USER_FEMAIL, user.getFemail());
        editor.putString(USER_FREGTYPE, user.getFregtype());
        editor.putString(USER_FWECHAT, user.getFwechat());
        editor.putString(USER_FACEBOOK, user.getFacebook());
        // apply updates the in-memory copy at once and writes to disk in the background. A
        // following getUser already sees these values, but a disk failure is not reported.
        editor.apply();
    }

    /**
     * Overwrites only the group flag key and leaves all other stored user fields as they are.
     */
    public void setIsHaveGroup(Context context, int isHaveGroup) {
        SharedPreferences preferences = context.getSharedPreferences(USER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(USER_IS_HANVE_GROUP, isHaveGroup);
        editor.apply();
    }

    public User getUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        long id = preferences.getLong(USER_ID, 0);
        String fuserid = preferences.getString(USER_FUSERID, "");
        // An empty or absent user id means no user is stored, so null is returned without reading
        // the rest. Because putString with null removes the key, a User saved with a null fuserid
        // also reads back as null.
        if (TextUtils.isEmpty(fuserid))
            return null;
        String fnick = preferences.getString(USER_FNICK, "");
        String flogo = preferences.getString(USER_FLOGO, "");
        String fvcode1 = preferences.getString(USER_FVCODE1, "");
        String fvcode2 = preferences.getString(USER_FVCODE2, "");
        // Unlike the other strings, a missing session id falls back to a fixed non-empty value
        // instead of "".
        String sessionid = preferences.getString(USER_SESSIONID, "666666");
        int isHaveGroup = preferences.getInt(USER_IS_HANVE_GROUP, 0);
        String faccount = preferences.getString(USER_FACCOUNT, "");
        String ftel = preferences.getString(USER_FTEL, "");
        String fcountrycode = preferences.getString(USER_FCOUNTRYCODE, "");
        String femail = preferences.getString(USER_FEMAIL, "");
        String fregtype = preferences.getString(USER_FREGTYPE, "");
        String fwechat = preferences.getString(USER_FWECHAT, "");
        String facebook = preferences.getString(USER_FACEBOOK, "");
        // Adding a field takes three changes: a key constant, a put in setUser and a read here,
        // passed at the matching position of the User constructor.
        return new User(id, fuserid, fnick,
                flogo, fvcode1, fvcode2, sessionid, isHaveGroup,
                faccount, ftel, fcountrycode, femail, fregtype, fwechat, facebook);
    }
}
