/*
 * Two helpers around mailto: intents. One asks the package manager whether any activity handles
 * ACTION_SENDTO. The other checks an address with GwStringUtils.isEmail and opens a chooser to
 * compose to it, reporting any failure as false instead of throwing.
 */
package com.landalia.base_utils.email;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.raltara.loglibs.RaltaraLogUtils;
import com.landalia.base_utils.str_utils.GwStringUtils;

import java.util.List;

public class EmailUtils {

    private static final String TAG = "EmailUtils";

    /**
     * ------------------------------ 判断是否存在邮箱应用 ------------------------------
     * @param context
     * @return
     */
    public static boolean hasEmailApp(Context context) {
        // A placeholder recipient is enough because resolution depends on the action and the
        // mailto scheme, not on the address.
        Uri testEmailUri = Uri.parse("mailto:test@test.test");
        Intent intent = new Intent(Intent.ACTION_SENDTO, testEmailUri);
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, the
        // ones an implicit startActivity can reach.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (resolveInfos != null && resolveInfos.size() > 0);
    }

    /**
     * ------------------------------ 跳转到邮件应用 ------------------------------
     * @param context
     * @param emailAddr
     * @return
     */
    public static boolean gotoEmailApp(Context context, String emailAddr) {
        RaltaraLogUtils.i(TAG, "gotoEmailApp(..), context = " + context + ", emailAddr = " + emailAddr);
        try {
            // An address that fails validation returns false without launching anything.
            if (GwStringUtils.isEmail(emailAddr)) {
                Uri testEmailUri = Uri.parse("mailto:" + emailAddr);
                Intent intent = new Intent(Intent.ACTION_SENDTO, testEmailUri);
                // The chooser is built with an empty title and lets the user pick the mail app on
                // each call.
                Intent pickerIntent = Intent.createChooser(intent, "");
                // Any exception from launching is caught below, logged, and returned as false.
                context.startActivity(pickerIntent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            RaltaraLogUtils.e(TAG, "gotoEmailApp(..), context = " + context + ", emailAddr = " + emailAddr, e);
            return false;
        }
    }
}
