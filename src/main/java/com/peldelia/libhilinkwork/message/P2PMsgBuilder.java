/*
 * Collects a device id, command code, access token and payload pieces through chained setters,
 * then build() turns only the payload into bytes. The id, command and token are not written into
 * those bytes; callers read them back through the getters. build() returns null unless the device
 * id is non-empty and the command is positive. Each sub-command becomes a setting entry whose
 * value comes from the cmd-data integer at the same index or, past that list's end, from the raw
 * byte array.
 */
package com.peldelia.libhilinkwork.message;

import android.text.TextUtils;

import com.p2p.core.utils.MyUtils;
import com.peldelia.libhilinkwork.message.p2p.attributes.AttributesMsgSettings;
import com.peldelia.libhilinkwork.message.p2p.attributes.AttributesMsgSettingsComm;

import java.util.ArrayList;
import java.util.List;

public class P2PMsgBuilder {

    private String mDeviceId = null;
    private int mP2PCmd = 0;
    private List<Integer> mSubCmdList = null;
    private List<Integer> mCmdDataList = null;
    /**
     * Starts empty so build() treats it as no payload; build also checks for null, so
     * setCmdData(null) is handled.
     */
    private byte[] mCmdData = new byte[]{};
    private String accessToken = null;


    public String getDeviceId() {
        return mDeviceId;
    }

    public int getP2PCmd() {
        return mP2PCmd;
    }


    public P2PMsgBuilder deviceId(String deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    public P2PMsgBuilder p2pCmd(int cmd) {
        this.mP2PCmd = cmd;
        return this;
    }

    public P2PMsgBuilder msgToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * The list is created on first use; duplicates are kept in insertion order.
     */
    public P2PMsgBuilder addSubCmd(int subCmd) {
        if (mSubCmdList == null) {
            mSubCmdList = new ArrayList<>();
        }
        mSubCmdList.add(subCmd);
        return this;
    }

    public String getMsgToken() {
        return accessToken;
    }

    public P2PMsgBuilder addCmdData(Integer cmdData) {
        if (mCmdDataList == null) {
            mCmdDataList = new ArrayList<>();
        }
        mCmdDataList.add(cmdData);
        return this;
    }

    /**
     * Replaces any sub-commands added earlier; later addSubCmd calls append to the list passed in
     * here.
     */
    public P2PMsgBuilder setSubCmdList(List<Integer> subCmdList) {
        this.mSubCmdList = subCmdList;
        return this;
    }

    public P2PMsgBuilder setCmdDataList(List<Integer> cmdDataList) {
        this.mCmdDataList = cmdDataList;
        return this;
    }

    public P2PMsgBuilder setCmdData(byte[] cmdData) {
        this.mCmdData = cmdData;
        return this;
    }

    public byte[] build() {
        byte[] data = null;

        if (TextUtils.isEmpty(mDeviceId)) {
            return data;
        }
        if (mP2PCmd <= 0) {
            return data;
        }
        AttributesMsgSettings attributesMsgSettings = null;
        if (mSubCmdList != null && !mSubCmdList.isEmpty()) {
            attributesMsgSettings = new AttributesMsgSettings();
            // The count is the number of sub-commands even when fewer cmd-data values exist.
            attributesMsgSettings.setSettingCnt(mSubCmdList.size());
            for (int i = 0; i < mSubCmdList.size(); i++) {
                AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
                attributesMsgSettingsComm.setSettingId(mSubCmdList.get(i));
                if (mCmdDataList != null && i < mCmdDataList.size()) {
                    int value = mCmdDataList.get(i);
                    // Values up to 255 become a single byte, e.g. 200 gives 0xC8; negative values
                    // also take this branch and keep only their low byte, so -1 gives 0xFF. Larger
                    // values, e.g. 300, go through MyUtils.intToBytes.
                    if (value <= 255) {
                        attributesMsgSettingsComm.setValue(new byte[]{(byte) (value)});
                    } else {
                        attributesMsgSettingsComm.setValue(MyUtils.intToBytes(value));
                    }
                } else {
                    // Every sub-command without matching data gets the same mCmdData array, which
                    // may be empty.
                    attributesMsgSettingsComm.setValue(mCmdData);
                }
                attributesMsgSettings.addCommnData(attributesMsgSettingsComm.getSettingData());
            }
        }


        // Payload precedence is settings, then only the first cmd-data integer, then the raw
        // bytes, else null; e.g. no sub-commands and data [5, 9] gives {5}, and 9 is ignored.
        if (attributesMsgSettings != null) {
            data = attributesMsgSettings.getSettingData();
        } else if (mCmdDataList != null && mCmdDataList.size() > 0) {
            int value = mCmdDataList.get(0);
            if (value <= 255) {
                data = new byte[]{(byte) (value)};
            }else {
                data = MyUtils.intToBytes(value);
            }
        } else if (null != mCmdData && mCmdData.length >0){
            data = mCmdData;
        }else {
            return data;
        }

        return data;
    }
}
