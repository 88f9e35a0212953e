/*
 * Plain pair of an int id, stored as HeardId, and a text string. Both are set in the constructor
 * and can be replaced through the setters.
 */
package com.peldelia.doorbell.multitype.entity;

public class MultTextWithPicture {
    private int HeardId;
    private String text ;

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
