/*
 * Produces request signatures. getPayload gathers the query parameters, plus the JSON body with
 * sorted keys for POST and PUT, into a key-ordered map. getStringToSign joins that map as
 * key=value pairs with &, and sign computes HMAC-SHA1 over the result, Base64-encodes it on one
 * line and URL-encodes it. An entry named signature is skipped at both stages.
 */
package com.obdero.http.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peldelia.liblog.LogUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;


public class SignUitl {
	public static final String PAYLOAD = "payLoad";
	private static final String TAG = "SignUitl";
	private static final String CHARSET = "UTF-8";

	public static String sign(TreeMap<String, Object> map, String key)
			throws Exception {
		String stringToSign = getStringToSign(map);
		return sign(stringToSign, key);
	}


	public static String sign(String data, String key) throws Exception {

		Mac mac = Mac.getInstance("HmacSHA1");
		SecretKeySpec secret = new SecretKeySpec(key.getBytes(CHARSET),
				mac.getAlgorithm());
		mac.init(secret);
		byte[] digest = mac.doFinal(data.getBytes(CHARSET));

		// Base64 may contain +, / and =, which URLEncoder turns into %2B, %2F and %3D.
		String urlEncoderString = Base64.encodeToString(digest,Base64.NO_WRAP);

		return URLEncoder.encode(urlEncoderString, "UTF-8");

	}


	public static String getStringToSign(TreeMap<String, Object> map) {

		StringBuilder stringToSign = new StringBuilder();

		// The TreeMap iterates keys in natural order, so {b=2, a=1, signature=x, c=null} yields
		// a=1&b=2: null values and signature are skipped and the trailing & is cut off; an empty
		// map gives an empty string.
		for (String key : map.keySet()) {
			if ((map.get(key) != null) && ("signature".equals(key) == false)) {
				String value = map.get(key).toString();
				stringToSign.append(key).append("=").append(value).append("&");
			}
		}

		return stringToSign.length() == 0 ? "" : stringToSign.substring(0, stringToSign.length() - 1);
	}

	/**
	 * 获得待签名的数据
	 */


	public static TreeMap<String, Object> getPayload(Request request) {

		RequestBody requestBody = request.body();

		TreeMap<String, Object> map = new TreeMap<>();

		HttpUrl url = request.url();
		Set<String> parameterNames = url.queryParameterNames();
		for (String parameterName : parameterNames){
			// When a name repeats, queryParameter returns only its first value.
			if(TextUtils.isEmpty(parameterName) || "signature".equals(parameterName)){
				continue;
			}
			String parameterValue = url.queryParameter(parameterName);
			map.put(parameterName, parameterValue);
		}

		if ("POST".equals(request.method().toUpperCase())
				|| "PUT".equals(request.method().toUpperCase())){
			LogUtils.d(TAG,"request method:"+request.method().toString());
			String requestPayload = "";
			// A null body throws inside the try and leaves the payload empty, so no payLoad entry
			// is added.
			try {
				Buffer buf = new Buffer();
				requestBody.writeTo(buf);
				requestPayload = buf.getBuffer().readUtf8();
			}catch (Exception e) {
				e.printStackTrace();
			}
			LogUtils.i(TAG,"requestPayload:"+requestPayload);

			if (!TextUtils.isEmpty(requestPayload)) {
				String requestPayloadSort = null;
				try {
					// If the body is not valid JSON, the sort throws and the raw text is signed.
					// Otherwise the signed text is Gson's compact re-serialization, which can
					// differ from the raw body in spacing and escaping.
					requestPayloadSort = sortJsonForKey(requestPayload);
				}catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(requestPayloadSort)){
					requestPayload = requestPayloadSort;
				}
				LogUtils.i(TAG,"requestPayload sort:"+requestPayload);

				map.put(PAYLOAD, requestPayload);
			}
		}

		return map;
	}

	/**
	 * Plain String.compareTo, the same order a TreeMap uses without a comparator.
	 */
	private static Comparator<String> getComparator() {
		Comparator<String> comparator = new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		};
		return comparator;
	}

	public static void sort(JsonElement je) {
		try{
			if (je.isJsonNull()) {
				return;
			}

			if (je.isJsonPrimitive()) {
				return;
			}
			// Array element order is kept; only the objects inside the array are sorted.
			if (je.isJsonArray()) {

				JsonArray jsonArray = je.getAsJsonArray();
				for (JsonElement jsonElement : jsonArray) {
					sort(jsonElement);
				}
				return;
			}

			if (je.isJsonObject()) {

				// Members are copied out first because the loop below modifies the object itself.
				Map<String, JsonElement> map = new TreeMap<String, JsonElement>(getComparator());
				for (Map.Entry<String, JsonElement> entry : je.getAsJsonObject().entrySet()){
					map.put(entry.getKey(), entry.getValue());
				}
				// Re-insert members in key order
				for (Map.Entry<String, JsonElement> entry : map.entrySet()){
					// An appended member goes to the end, so {"b":1,"a":{"d":2,"c":3}} ends as
					// {"a":{"c":3,"d":2},"b":1}, with nested values sorted by the recursive call.
					je.getAsJsonObject().remove(entry.getKey());
					je.getAsJsonObject().add(entry.getKey(), entry.getValue());

					sort(entry.getValue());
				}
				return;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public static String sortJsonForKey(String src) {
		Gson gson = new Gson();
		// JsonParser throws on malformed input, and the exception reaches the caller.
		JsonElement root = new JsonParser().parse(src);
		sort(root);
		String replace = gson.toJson(root);
		return replace;
	}
}
