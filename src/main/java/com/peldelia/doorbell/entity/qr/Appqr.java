/*
 * Wraps a command number and a payload for QR codes carried as a URL. getUrlString turns the
 * object into JSON with Gson, Base64-encodes it and places it in the appqr query parameter, and
 * the String constructor reverses those steps. Because Gson reads the payload without knowing T,
 * getRealData converts it to the concrete class.
 */
package com.peldelia.doorbell.entity.qr;

import android.util.Base64;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Appqr<T> {
    public final static int QRTYPE_GROUP = 1;
    public final static int QRTYPE_BLELOCK_TEMP_PED = 2;

    public final static String paremsName = "appqr";
    private int cmd;
    private T data;

    public Appqr() {
    }

    public Appqr(String httpString) {
        // Without a '?', nothing is parsed, so cmd stays 0 and data stays null.
        int n = httpString.indexOf("?");
        if (n >= 0) {
            String jsonString = httpString.substring(n + 1);
            String b64String = getURLParems(jsonString, paremsName);
            byte[] jsonb = Base64.decode(b64String, Base64.NO_WRAP);
            String value = new String(jsonb);

            // Parsing with the raw Appqr.class leaves data in Gson's generic form, a map for JSON
            // objects, rather than an instance of T.
            Appqr<T> appqr = new Gson().fromJson(value, Appqr.class);
            this.cmd = appqr.cmd;
            this.data = appqr.data;
        }
    }

    public Appqr(int cmd, T data) {
        this.cmd = cmd;
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getRealData(Class<T> cls) {
        // data is serialized back to JSON, which must be readable as cls.
        String json = new Gson().toJson(data);
        return new Gson().fromJson(json, cls);
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getUrlString() {
        String json = getJsonString();
        // getBytes here and new String in the constructor both use the platform default charset,
        // so encoder and decoder must share it for non-ASCII text.
        byte[] jsonb = json.getBytes();
        String b64String = Base64.encodeToString(jsonb, Base64.NO_WRAP);
        return "http://www.doorbell.example/?appqr=" + b64String;
    }

    private String getURLParems(String strUrlParam, String strParamName) {

        // Matches the name at the start or after '&' and captures up to the next '&'; for example
        // "a=1&appqr=XYZ&b=2" yields "XYZ", and an absent name returns null.
        Pattern r = Pattern.compile("(^|&)" + strParamName + "=([^&]*)(&|$)");

        // 现在创建 matcher 对象
        Matcher m = r.matcher(strUrlParam);

        String param;
        if (m.find()) {
            param = m.group(2);
        } else {
            return null;
        }

        return param;
    }
}
