/*
 * Wraps Gson for parsing and serializing, building a new Gson on each call. The two parse
 * overloads differ only in taking a Class or a reflective Type. Both log malformed JSON and return
 * null.
 */
package com.landalia.lib_json_kit

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.raltara.loglibs.RaltaraLogUtils
import java.lang.reflect.Type

class GsonKit {
    companion object {
        private const val TAG = "GsonKit"

        fun <T> jsonToEntity(jsonData: String?, type: Class<T>?): T? {
            val gson = Gson()

            // Only JsonSyntaxException is caught. For null input, Gson itself returns null.
            return try {
                gson.fromJson(jsonData, type)
            } catch (e: JsonSyntaxException) {
                RaltaraLogUtils.e(TAG, "JsonToEntity exception:${e.message}")
                null
            }
        }

        // type="com.google.gson.reflect.TypeToken<T>{}.type"
        fun <T> jsonToEntity(jsonData: String?, type: Type?): T? {
            val gson = Gson()

            return try {
                gson.fromJson(jsonData, type)
            } catch (e: JsonSyntaxException) {
                RaltaraLogUtils.e(TAG, "JsonToEntity exception:${e.message}")
                null
            }
        }

        fun entityToJsonStr(entity: Any): String {
            val gson = Gson()
            return gson.toJson(entity)
        }
    }
}
