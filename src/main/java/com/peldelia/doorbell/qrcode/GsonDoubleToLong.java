/*
 * Creates a Gson whose HashMap deserializer copies each top-level member of a JSON object into the
 * map unchanged. Values therefore stay JsonElement objects instead of going through Gson's default
 * map handling, which would turn a number like 12345 into Double 12345.0. Callers convert values
 * themselves.
 */
package com.peldelia.doorbell.qrcode;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GsonDoubleToLong {
	public static Gson getGson() {
		return new GsonBuilder().registerTypeAdapter(HashMap.class, new JsonDeserializer<HashMap>() {
			@Override
			public HashMap<String, Object> deserialize(JsonElement element, Type type,
													   JsonDeserializationContext context) throws JsonParseException {
				HashMap<String, Object> map = new HashMap<>();
				// A non-object element, such as a JSON array, makes getAsJsonObject throw
				// IllegalStateException.
				JsonObject obj = element.getAsJsonObject();
				Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();
				for (Map.Entry<String, JsonElement> entry : entries) {
					map.put(entry.getKey(), entry.getValue());
				}
				return map;
			}
		}).create();
	}
}
