/*
 * Carries an alarm id and a raw uuid for a media request; getUuid returns the uuid after
 * Utils.deviceId32ToDec, not the stored text.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.utils.Utils;

public class AIDLPluginAlarmView extends AIDLBaseMediaMsg {
    String alarmId = "";
    String uuid = "";

    @Override
    public boolean isLegalDev(){
        if(TextUtils.isEmpty(uuid)){
            return false;
        }
        String decDevId = Utils.deviceId32ToDec(uuid);
        return !TextUtils.isEmpty(decDevId) && !decDevId.startsWith("-");
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getUuid() {
        return Utils.deviceId32ToDec(uuid);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
