/*
 * Turns an Android Bundle into a JSON object string and logs every key and value. String values
 * that parse as JSON objects are nested as objects. Other values go through JSONObject.wrap.
 */
package com.landalia.lib_gpush.utils

import android.os.Bundle
import com.raltara.loglibs.RaltaraLogUtils
import org.json.JSONException
import org.json.JSONObject

object BundleJsonUtils {
    private const val TAG = "BundleJsonUtils"

    fun bundle2JsonString(bundle: Bundle): String {
        // An empty bundle returns an empty string, not "{}".
        if (bundle.isEmpty) {
            RaltaraLogUtils.i(TAG, "bundle2JsonString failure: bundle is null")
            return ""
        }
        val jsonObject = JSONObject()
        if (bundle.keySet() != null && bundle.keySet().size > 0) {
            for (key in bundle.keySet()) {
                RaltaraLogUtils.i(TAG, "parseIntent: Key=$key, content=${bundle[key]}")

                // String values starting with "{" become nested objects; a malformed one stays a
                // plain string.
                if (bundle[key] is String && (bundle[key] as String).startsWith("{")) {
                    jsonObject.putOpt(key, try { JSONObject(bundle[key] as String) } catch (e: JSONException) { bundle[key] })
                } else {
                    // wrap converts collections, arrays and maps into JSON types. putOpt leaves
                    // the key out whenever wrap returns null.
                    jsonObject.putOpt(key, JSONObject.wrap(bundle[key]))
                }
            }
            RaltaraLogUtils.i(TAG, "parseStartIntentPushMsg(..), content = $jsonObject")
        }
        return jsonObject.toString()
    }
}
