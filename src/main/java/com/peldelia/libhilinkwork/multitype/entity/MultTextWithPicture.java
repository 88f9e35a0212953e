/*
 * Holds an int HeardId and a text string for one item, both settable after construction; the class
 * has no other logic.
 */
package com.peldelia.libhilinkwork.multitype.entity;

public class MultTextWithPicture {
    private int HeardId;
    private String text;

    public MultTextWithPicture(int heardId, String text) {
        HeardId = heardId;
        this.text = text;
    }

    public int getHeardId() {
        return HeardId;
    }

    public void setHeardId(int heardId) {
        HeardId = heardId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
