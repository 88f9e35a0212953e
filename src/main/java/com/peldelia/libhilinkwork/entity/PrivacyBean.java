/*
 * Holds a protocol type number and a status string as a Serializable value, with getters, setters
 * and a toString that prints both.
 */
package com.peldelia.libhilinkwork.entity;

import java.io.Serializable;

public class PrivacyBean implements Serializable {
    private int protoType;
    private String status;

    /**
     * The only constructor declared, so every instance starts with both fields supplied; status
     * may still be null.
     */
    public PrivacyBean(int protoType, String status) {
        this.protoType = protoType;
        this.status = status;
    }

    public int getProtoType() {
        return protoType;
    }

    public void setProtoType(int protoType) {
        this.protoType = protoType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PrivacyBean{" +
                "protoType=" + protoType +
                ", status='" + status + '\'' +
                '}';
    }
}
