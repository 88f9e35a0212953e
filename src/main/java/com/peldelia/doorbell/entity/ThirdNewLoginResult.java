/*
 * Carries ftoken, fnick and ficon strings on top of the DHBaseResult fields, with a getter and
 * setter for each and a toString that prints all three; being Serializable, it can be written with
 * Java serialization.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;

public class ThirdNewLoginResult extends DHBaseResult implements Serializable{
    private String ftoken;
    private String fnick;
    private String ficon;

    /**
     * Leaves all three strings null until the setters fill them.
     */
    public ThirdNewLoginResult() {
    }

    public ThirdNewLoginResult(String ftoken, String fnick, String ficon) {
        this.ftoken = ftoken;
        this.fnick = fnick;
        this.ficon = ficon;
    }

    public String getFtoken() {
        return ftoken;
    }

    public void setFtoken(String ftoken) {
        this.ftoken = ftoken;
    }

    public String getFnick() {
        return fnick;
    }

    public void setFnick(String fnick) {
        this.fnick = fnick;
    }

    public String getFicon() {
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    @Override
    public String toString() {
        // The output includes ftoken as it stands.
        return "ThirdNewLoginResult{" +
                "ftoken='" + ftoken + '\'' +
                ", fnick='" + fnick + '\'' +
                ", ficon='" + ficon + '\'' +
                '}';
    }
}
