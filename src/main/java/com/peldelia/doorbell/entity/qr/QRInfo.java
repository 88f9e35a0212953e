/*
 * Serializable holder for what goes with a QR code: a type number, a title, the encoded content
 * and a display string, with plain accessors and a toString that lists all four fields.
 */
package com.peldelia.doorbell.entity.qr;

import java.io.Serializable;

public class QRInfo implements Serializable {

    private int QRType;
    private String Title;
    private String QrContent;
    private String display;

    public QRInfo() {
    }

    /**
     * Title and QrContent are capitalised, so the lowercase parameters do not shadow them and they
     * are assigned without this.
     */
    public QRInfo(int QRType, String title, String qrContent, String display) {
        this.QRType = QRType;
        Title = title;
        QrContent = qrContent;
        this.display = display;
    }

    public int getQRType() {
        return QRType;
    }

    public void setQRType(int QRType) {
        this.QRType = QRType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getQrContent() {
        return QrContent;
    }

    public void setQrContent(String qrContent) {
        QrContent = qrContent;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    @Override
    public String toString() {
        return "QRInfo{" +
                "QRType=" + QRType +
                ", Title='" + Title + '\'' +
                ", QrContent='" + QrContent + '\'' +
                ", display='" + display + '\'' +
                '}';
    }
}
