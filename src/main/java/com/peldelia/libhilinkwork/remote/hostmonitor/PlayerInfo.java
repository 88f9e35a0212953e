/*
 * Describes what to play: connecting type, device id, user role, play function, access token and
 * terminal id, with getters only. Instances come only from the nested Builder, which starts empty
 * or copies all six fields from an existing PlayerInfo, lets fields be overridden, then copies its
 * values into a new object in build. isValid reports whether the ids and play function are usable,
 * and toString passes the ids and token through Utils.getPrivateMsg for logging.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.utils.Utils;

public class PlayerInfo {

    private int mConnectingType;

    private String mDevId;

    private String userRole;

    private int playFunction;

    private String accessToken;

    private String terminalId;


    /**
     * Private so that every instance comes from Builder.build.
     */
    private PlayerInfo() {

    }

    public String getTerminalId() {
        return terminalId;
    }

    public int getConnectingType() {
        return mConnectingType;
    }

    public String getDevId() {
        return mDevId;
    }

    public String getUserRole() {
        return userRole;
    }

    public int getPlayFunction() {
        return playFunction;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Requires non-empty terminal and device ids and a positive play function; for example
     * playFunction 0, its value when never set, makes the info invalid even with both ids present.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(terminalId) && !TextUtils.isEmpty(mDevId) && playFunction > 0;
    }

    @Override
    public String toString() {
        // userRole and the two int fields print as they are; only terminalId, mDevId and
        // accessToken go through Utils.getPrivateMsg.
        return "PlayerInfo{" +
                "terminalId='" + Utils.getPrivateMsg(terminalId) + '\'' +
                ", mConnectingType=" + mConnectingType +
                ", mDevId='" + Utils.getPrivateMsg(mDevId) + '\'' +
                ", userRole='" + userRole + '\'' +
                ", playFunction=" + playFunction +
                ", accessToken='" + Utils.getPrivateMsg(accessToken)+ '\'' +
                '}';
    }

    public static class Builder {


        private String terminalId;

        private int mConnectingType;

        private String mDevId;

        private String userRole;

        private int playFunction;

        private String accessToken;

        public Builder() {
            // Delegating with null leaves every field at its default: null strings and 0 ints.
            this(null);
        }

        /**
         * Copies all six fields from info so one can be changed and a new PlayerInfo built; a null
         * info gives an empty builder.
         */
        public Builder(PlayerInfo info) {
            if (info != null) {
                terminalId = info.terminalId;
                mConnectingType = info.mConnectingType;
                mDevId = info.mDevId;
                userRole = info.userRole;
                playFunction = info.playFunction;
                accessToken = info.accessToken;
            }
        }

        public Builder setDevId(String devId) {
            mDevId = devId;
            return this;
        }

        public Builder setUserRole(String userRole) {
            this.userRole = userRole;
            return this;
        }

        /**
         * Unlike setDevId and setUserRole, these four setters return void, so they cannot be
         * chained.
         */
        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        public void setConnectingType(int mConnectingType) {
            this.mConnectingType = mConnectingType;
        }

        public void setPlayFunction(int playFunction) {
            this.playFunction = playFunction;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        /**
         * Each call makes a separate PlayerInfo from the builder's current values, so the builder
         * can be reused, and later builder changes do not touch objects already built.
         */
        public PlayerInfo build() {
            PlayerInfo info = new PlayerInfo();
            info.mDevId = mDevId;
            info.userRole = userRole;
            info.mConnectingType = mConnectingType;
            info.terminalId = terminalId;
            info.playFunction = playFunction;
            info.accessToken = accessToken;
            return info;
        }
    }


}
