/*
 * Converts objects to and from JSON with Gson. A lazily created shared Gson serves entity2Json,
 * jsonToEntity and parse, while jsonToMap builds its own Gson with a deserializer that turns a
 * JSON object into a map of plain Java values. The helpers handle failure differently:
 * jsonToEntity catches only syntax errors, while parse catches any exception and also logs it.
 * Both return null on failure.
 */
package com.landalia.lib_json_kit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.raltara.loglibs.RaltaraLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson解析Json数据工具类
 */
public class GsonUtils {
    private static final String TAG = "GsonUtils";

    private static volatile Gson sGson;

    /**
     * Double-checked locking creates the Gson only once, and volatile makes the fully built
     * instance visible to other threads.
     */
    private static Gson gson() {
        if (sGson == null) {
            synchronized (GsonUtils.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }

    public static String entity2Json(Object o) {
        // Null input gives an empty string instead of the text "null" that Gson would write.
        if (o == null) {
            return "";
        }
        return gson().toJson(o);
    }

    public static <T> T jsonToEntity(String jsonStr, Class<T> objClass) {
        T obj = null;
        try {
            // Only JsonSyntaxException is caught here; any other exception from Gson propagates to
            // the caller.
            obj = gson().fromJson(jsonStr, objClass);
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
        }
        return obj;
    }

    public static <T> T parse(String jsonStr, Class<T> clazz) {
        T res = null;
        // If the string or the class is null, no parsing is attempted and the call is only logged,
        // so res stays null.
        if (jsonStr != null && clazz != null) {
            try {
                res = gson().fromJson(jsonStr, clazz);
            } catch (Exception e) {
                e.printStackTrace();
                RaltaraLogUtils.e(TAG, "parse(jsonStr, clazz), jsonStr = " + jsonStr + ", clazz = " + clazz, e);
            }
        } else {
            RaltaraLogUtils.e(TAG, "parse(jsonStr, clazz), jsonStr = " + jsonStr + ", clazz = " + clazz);
        }
        return res;
    }

    public static HashMap<String, Object> jsonToMap(String jsonStr) {
        // A new Gson is built on every call, so this adapter applies only to this method.
        return new GsonBuilder()
                .registerTypeAdapter(
                        new TypeToken<HashMap<String, Object>>() {
                        }.getType(),
                        (JsonDeserializer<HashMap<String, Object>>) (json, typeOfT, context) -> {
                            HashMap<String, Object> map = new HashMap<>();
                            // getAsJsonObject throws if the top-level JSON is not an object; only
                            // the top-level entries are converted.
                            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                                JsonElement element = entry.getValue();
                                if (element.isJsonPrimitive()) {
                                    JsonPrimitive jsonPrimitive = element.getAsJsonPrimitive();
                                    if (jsonPrimitive.isNumber()) {
                                        // Examples: 7.0 has doubleValue equal to longValue, so it
                                        // becomes Integer 7. 3000000000 passes the same check but
                                        // is outside int range, so it becomes a Long. 2.5 fails
                                        // the check and stays Double 2.5.
                                        Number number = jsonPrimitive.getAsNumber();
                                        // 判断是否有小数部分
                                        if (number.doubleValue() == number.longValue()) {
                                            // 超出int范围--使用长整数值
                                            if (number.longValue() > Integer.MAX_VALUE || number.longValue() < Integer.MIN_VALUE) {
                                                map.put(entry.getKey(), number.longValue());
                                            }
                                            // 转为int整数
                                            else {
                                                map.put(entry.getKey(), number.intValue());
                                            }
                                        }
                                        // 有小数部分--使用双浮点值
                                        else {
                                            map.put(entry.getKey(), number.doubleValue());
                                        }
                                    } else if (jsonPrimitive.isBoolean()) {
                                        map.put(entry.getKey(), jsonPrimitive.getAsBoolean());
                                    } else if (jsonPrimitive.isString()) {
                                        map.put(entry.getKey(), jsonPrimitive.getAsString());
                                    }
                                } else {
                                    // Arrays, nested objects and JSON null are stored as their raw
                                    // JsonElement rather than converted.
                                    map.put(entry.getKey(), element);
                                }
                            }
                            return map;
                        }
                )
                .create()
                .fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
                }.getType());
    }

}
