/*
 * Maps server error code strings to localized user messages. getHttpErrorText returns a fixed
 * message for an empty code or "0". The codes 801001001 and 801001002 are treated as an ended
 * session: a local broadcast goes out and the login-timeout text is returned. Every other code is
 * resolved through a string resource named after it, so codes outside the switch show their own
 * text only if such a resource exists.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

public class HttpErrorCode {

	/**
	 * The switch compares codes as exact strings, so the value must match these constants
	 * character for character.
	 */
	public static final String ERROR_0 = "0";
	public static final String ERROR_801001001 = "801001001";
	public static final String ERROR_801001002 = "801001002";
	public static final String ERROR_801001003 = "801001003";
	public static final String ERROR_801001004 = "801001004";

	public static final String ERROR_801002001 = "801002001";
	public static final String ERROR_801002002 = "801002002";
	public static final String ERROR_801002003 = "801002003";
	public static final String ERROR_801002004 = "801002004";
	public static final String ERROR_801002005 = "801002005";
	public static final String ERROR_801002006 = "801002006";
	public static final String ERROR_801002007 = "801002007";
	public static final String ERROR_801002008 = "801002008";
	public static final String ERROR_801002009 = "801002009";
	public static final String ERROR_801002010 = "801002010";
	public static final String ERROR_801002011 = "801002011";
	public static final String ERROR_801002012 = "801002012";
	public static final String ERROR_801002013 = "801002013";
	public static final String ERROR_801002014 = "801002014";
	public static final String ERROR_801002015 = "801002015";
	public static final String ERROR_801002016 = "801002016";
	public static final String ERROR_801002017 = "801002017";

	public static final String ERROR_801003001 = "801003001";
	public static final String ERROR_801003002 = "801003002";
	public static final String ERROR_801003003 = "801003003";
	public static final String ERROR_801003004 = "801003004";
	public static final String ERROR_801003005 = "801003005";
	public static final String ERROR_801003006 = "801003006";
	public static final String ERROR_801003007 = "801003007";
	public static final String ERROR_801003008 = "801003008";
	public static final String ERROR_801003009 = "801003009";
	public static final String ERROR_801003010 = "801003010";
	public static final String ERROR_801003012 = "801003012";
	public static final String ERROR_801003013 = "801003013";

	public static final String ERROR_801004001 = "801004001";
	public static final String ERROR_801004002 = "801004002";
	public static final String ERROR_801004003 = "801004003";
	public static final String ERROR_801004004 = "801004004";
	public static final String ERROR_801004005 = "801004005";
	public static final String ERROR_801004006 = "801004006";
	public static final String ERROR_801004007 = "801004007";
	public static final String ERROR_801004008 = "801004008";

	public static final String ERROR_801005001 = "801005001";
	public static final String ERROR_801005002 = "801005002";
	public static final String ERROR_801005003 = "801005003";
	public static final String ERROR_801005004 = "801005004";
	public static final String ERROR_801005005 = "801005005";
	public static final String ERROR_801005006 = "801005006";

	public static final String ERROR_801006001 = "801006001";
	public static final String ERROR_801007001 = "801007001";

	public static final String ERROR_801008001 = "801008001";
	public static final String ERROR_801008002 = "801008002";

	public static final String ERROR_803001001 = "803001001";
	public static final String ERROR_803002005 = "803002005";

	/**
	 * Besides returning text, every call with 801001001 or 801001002 sends another
	 * ACTION_SESSIONID_ERROR broadcast, so repeated calls give repeated broadcasts. context must
	 * be non-null.
	 */
	public static String getHttpErrorText(Context context, String error) {
		String mError = error;
		// A null or empty code yields the generic operation-failure text.
		if(TextUtils.isEmpty(error)) {
			return context.getResources().getString(R.string.operation_failure);
		}
		switch (error){
			case HttpErrorCode.ERROR_0:
				mError = context.getResources().getString(R.string.successful);
				break;

			case HttpErrorCode.ERROR_801001001:
			case HttpErrorCode.ERROR_801001002:
				// The broadcast goes through LocalBroadcastManager, so only receivers registered
				// in this process get it. In the isXT flavor the Intent is also limited to this
				// app's package.
				Intent intent = new Intent();
				intent.setAction(Constants.Action.ACTION_SESSIONID_ERROR);
				if(PluginFlavorsManager.getInstance().isXT()) {
					intent.setPackage(context.getPackageName());
				}
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				LogUtils.e("HttpErrorCod",  "LogOut code:" + error);
				mError = context.getString(R.string.login_timeout);
				break;
			default:
				try {
					// For example, "801002003" looks up the resource http_error_801002003.
					// getIdentifier returns 0 when no such resource exists, and getString(0) then
					// throws Resources.NotFoundException. The catch then returns the
					// operation-failure text followed by ":(801002003)".
					String errorSeem = "http_error_" + error;
					int stringId = context.getResources().getIdentifier(errorSeem, "string", context.getPackageName());
					mError= context.getString(stringId);
				} catch (Exception e) {
					// 在不存在的情况下，返回：操作失败：error code;
					mError = context.getResources().getString(R.string.operation_failure) + ":" + "(" + error + ")";
				}
				break;
		}

		return mError;
	}
}
