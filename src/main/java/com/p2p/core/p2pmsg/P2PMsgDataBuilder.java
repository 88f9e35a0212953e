/*
 * Builds the byte payload for a P2P command from a device id, a command number, optional
 * sub-command ids and per-entry data. With sub-commands, build encodes each as an
 * AttributesMsgSettingsComm entry and wraps them in an AttributesMsgSettings with the sub-command
 * count; without them it returns the first cmdDataList value or the raw cmdData bytes. The device
 * id and command are only checked, not written into the result.
 */
package com.p2p.core.p2pmsg;

import android.text.TextUtils;

import com.p2p.core.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class P2PMsgDataBuilder {

    private int p2pCmd;
    private String deviceId;
    private List<Integer> subCmdList;
    private List<Integer> cmdDataList;
    private byte[] cmdData;

    public P2PMsgDataBuilder() {
        this.deviceId = null;
        this.p2pCmd = 0;
        this.subCmdList = null;
        this.cmdDataList = null;
        this.cmdData = new byte[0];
    }

    public String getDeviceId() {
        return deviceId;
    }

    public P2PMsgDataBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getP2pCmd() {
        return p2pCmd;
    }

    public P2PMsgDataBuilder setP2pCmd(int p2pCmd) {
        this.p2pCmd = p2pCmd;
        return this;
    }

    public void setSubCmdList(List<Integer> subCmdList) {
        this.subCmdList = subCmdList;
    }

    public void setCmdDataList(List<Integer> cmdDataList) {
        this.cmdDataList = cmdDataList;
    }

    public P2PMsgDataBuilder addSubCmd(Integer subCmd) {
        if (this.subCmdList == null) this.subCmdList = new ArrayList<>();
        this.subCmdList.add(subCmd);
        return this;
    }

    public P2PMsgDataBuilder addCmdData(Integer cmdData) {
        if (this.cmdDataList == null) this.cmdDataList = new ArrayList<>();
        this.cmdDataList.add(cmdData);
        return this;
    }

    public P2PMsgDataBuilder setCmdData(byte[] cmdData) {
        this.cmdData = cmdData;
        return this;
    }

    public byte[] build() {
        // An empty device id or a command of zero or less yields null.
        if (TextUtils.isEmpty(this.deviceId) || this.p2pCmd <= 0) return null;
        AttributesMsgSettings data = null;
        byte[] result = null;

        if (this.subCmdList != null && !this.subCmdList.isEmpty()) {
            data = new AttributesMsgSettings();
            data.setSettingCnt(this.subCmdList.size());
            for (int i = 0; i < this.subCmdList.size(); i++) {
                AttributesMsgSettingsComm settingsComm = new AttributesMsgSettingsComm();
                settingsComm.setSettingId(this.subCmdList.get(i));
                // Entry i takes cmdDataList[i] when present, else the shared cmdData bytes; e.g.
                // sub-commands [5, 7] with cmdDataList [1] give entry 5 the value {1} and entry 7
                // the cmdData, empty by default.
                if (this.cmdDataList != null && i < this.cmdDataList.size()) {
                    int cmdData = this.cmdDataList.get(i);
                    byte[] tempCmdData;
                    // Values up to 0xFF are sent as one byte; larger ones go through
                    // MyUtils.intToBytes.
                    if (cmdData <= 0xFF) {
                        tempCmdData = new byte[]{(byte) cmdData};
                    } else {
                        tempCmdData = MyUtils.intToBytes(cmdData);
                    }
                    settingsComm.setValue(tempCmdData);
                } else {
                    settingsComm.setValue(this.cmdData);
                }
                data.addCommonData(settingsComm.getSettingData());
            }
        }


        if (data != null) {
            result = data.getSettingData();
        } else if (this.cmdDataList != null && this.cmdDataList.size() > 0) {
            int cmdData = this.cmdDataList.get(0);
            if (cmdData <= 0xFF) return new byte[]{(byte) cmdData};
            result = MyUtils.intToBytes(cmdData);
        } else if (this.cmdData != null && this.cmdData.length > 0) {
            result = this.cmdData;
        }

        return result;
    }
}
