/*
 * Builds and holds an authorization result: session values plus a list of per-device Model
 * entries. createInstanceFromAuthResult copies the scalar fields from a HilinkAuthResult and
 * replaces devList with an empty list. It then adds one entry through the insertNewModel overload
 * that matches the plugin flavor. Both overloads upsert by device ID, hardware device ID and role,
 * and both need devList to be non-null. getObjectJson serializes the whole object with Gson,
 * device list included.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 授权返回信息
 */

public class PreAuthResult {

    private static final String TAG = "PreAuthResult";
    private String code;
    private String token;
    private String terminalId;
    private String userId;
    private String vcode1;
    private String vcode2;
    private String logo;
    /**
     * Null until createInstanceFromAuthResult or setDevList assigns it; insertNewModel iterates it
     * without a null check.
     */
    private List<Model> devList;
    private long timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVcode1() {
        return vcode1;
    }

    public void setVcode1(String vcode1) {
        this.vcode1 = vcode1;
    }

    public String getVcode2() {
        return vcode2;
    }

    public void setVcode2(String vcode2) {
        this.vcode2 = vcode2;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public List<Model> getDevList() {
        return devList;
    }

    public void setDevList(List<Model> devList) {
        this.devList = devList;
    }

    /**
     * If Gson throws, the error is logged and the empty initial string is returned; the exception
     * does not propagate.
     */
    public String getObjectJson() {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "Exception:" + e.getMessage());
        }
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints only code and timestamp; the token, the IDs and the device list stay out of the text.
     */
    @Override
    public String toString() {
        return "PreAuthResult{" +
                "code='" + code + '\'' +
                "timestamp='" + timestamp + '\'' +
                '}';
    }

    public class Model {
        private String deviceId;
        private String role;
        /**
         * Defaults to 1, the same status createInstanceFromAuthResult passes.
         */
        private int status = 1;
        private String accessToken;
        private String hwDeviceId;
        private List<PrivacyBean> privacys;


        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getHwDeviceId() {
            return hwDeviceId;
        }

        public void setHwDeviceId(String hwDeviceId) {
            this.hwDeviceId = hwDeviceId;
        }

        public List<PrivacyBean> getPrivacys() {
            return privacys;
        }

        public void setPrivacys(List<PrivacyBean> privacys) {
            this.privacys = privacys;
        }

        /**
         * deviceId, accessToken and hwDeviceId go through Utils.getPrivateMsg; role, status and
         * privacys print as stored.
         */
        @Override
        public String toString() {
            return "Model{" +
                    "deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                    ", role='" + role + '\'' +
                    ", status=" + status +
                    ", accessToken='" + Utils.getPrivateMsg(accessToken) + '\'' +
                    ", hwDeviceId='" + Utils.getPrivateMsg(hwDeviceId) + '\'' +
                    ", privacys=" + privacys +
                    '}';
        }
    }

    /**
     * Upserts by deviceId, hwDeviceId and role, scanning in list order and taking the first match.
     * A stored entry matches only when its deviceId and hwDeviceId are non-empty and equal the
     * arguments, and its role equals role. A null or empty ID argument therefore never matches and
     * always appends. For example, two calls with ("d1", "h1", "owner") leave one entry holding
     * the second call's status, token and privacys. A later call with ("d1", "h2", "owner") adds a
     * second entry.
     */
    public void insertNewModel(String deviceId, String hwDeviceId, String role, int status
            , String accessToken, List<PrivacyBean> privacys) {
        Model newModel = null;
        for (Model model : devList) {
            if (!TextUtils.isEmpty(model.deviceId)
                    && model.deviceId.equals(deviceId)
                    && !TextUtils.isEmpty(model.getHwDeviceId())
                    && model.getHwDeviceId().equals(hwDeviceId)
                    && model.getRole().equals(role)) {
                newModel = model;
                break;
            }
        }
        // No match: a complete entry is built from every argument and appended to the end of
        // devList.
        if (newModel == null) {
            newModel = new Model();
            newModel.setRole(role);
            newModel.setHwDeviceId(hwDeviceId);
            newModel.setDeviceId(deviceId);
            newModel.setStatus(status);
            newModel.setAccessToken(accessToken);
            newModel.setPrivacys(privacys);
            devList.add(newModel);
        } else {
            // Match: the identity fields stay, and status, access token and privacys are replaced,
            // privacys even when the new value is null.
            newModel.setStatus(status);
            newModel.setAccessToken(accessToken);
            newModel.setPrivacys(privacys);
        }
    }

    /**
     * Same upsert without privacys: a new entry keeps privacys null, and an existing entry keeps
     * the privacys it already had.
     */
    public void insertNewModel(String deviceId, String hwDeviceId, String role, int status, String accessToken) {
        Model newModel = null;
        for (Model model : devList) {
            if (!TextUtils.isEmpty(model.deviceId)
                    && model.deviceId.equals(deviceId)
                    && !TextUtils.isEmpty(model.getHwDeviceId())
                    && model.getHwDeviceId().equals(hwDeviceId)
                    && model.getRole().equals(role)) {
                newModel = model;
                break;
            }
        }
        if (newModel == null) {
            newModel = new Model();
            newModel.setRole(role);
            newModel.setHwDeviceId(hwDeviceId);
            newModel.setDeviceId(deviceId);
            newModel.setStatus(status);
            newModel.setAccessToken(accessToken);
            devList.add(newModel);
        } else {
            newModel.setStatus(status);
            newModel.setAccessToken(accessToken);
        }
    }

    /**
     * Overwrites the session fields from authResult and rebuilds devList with one entry for
     * deviceId and hwDeviceId. The entry takes role and access token from authResult and has
     * status 1.
     */
    public void createInstanceFromAuthResult(HilinkAuthResult authResult
            , String deviceId, String hwDeviceId) {
        // A null result is only logged, and every field, devList included, stays as it was.
        if (null == authResult) {
            LogUtils.e(TAG, "null == authResult");
            return;
        }
        code = authResult.getCode();
        timestamp = authResult.getTimestamp();
        token = authResult.getToken();
        terminalId = authResult.getTerminalId();
        userId = authResult.getUserId();
        logo = authResult.getLogo();
        vcode1 = authResult.getVcode1();
        vcode2 = authResult.getVcode2();
        // The fresh list drops entries from earlier calls and makes devList non-null before
        // insertNewModel iterates it, so the upsert below always appends.
        devList = new ArrayList<>();
        // 授权结果里面增加相关的设备信息
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            // HiLink flavor: the entry also carries authResult's privacy list.
            insertNewModel(deviceId, hwDeviceId, authResult.getRole()
                    , 1, authResult.getAccessToken()
                    , authResult.getPrivacy());
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // XT flavor: the entry gets no privacys; when neither flavor check passes, devList
            // stays empty.
            insertNewModel(deviceId, hwDeviceId, authResult.getRole()
                    , 1, authResult.getAccessToken());
        }
    }
}
