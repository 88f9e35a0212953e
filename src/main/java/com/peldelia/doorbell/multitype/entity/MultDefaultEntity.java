/*
 * Row data with a mark, a middle text, left and right image ids and a left heading string. Which
 * fields get values depends on the constructor used, and any left out keep 0 or null.
 */
package com.peldelia.doorbell.multitype.entity;

public class MultDefaultEntity {
    private int mark;
    private int leftIv;
    private String textMiddle;
    private int rightIv;
    private String leftHead;

    /**
     * Sets mark to 0 explicitly and leaves leftHead null.
     */
    public MultDefaultEntity(int leftIv, String textMiddle, int rightIv) {
        mark = 0;
        this.leftIv = leftIv;
        this.textMiddle = textMiddle;
        this.rightIv = rightIv;
    }

    public MultDefaultEntity(int mark, int leftIv, String textMiddle, int rightIv) {
        // Reuses the three-argument constructor, then overwrites its mark of 0, so (2, a, "x", b)
        // ends with mark 2.
        this(leftIv, textMiddle, rightIv);
        this.mark = mark;
    }

    /**
     * Fills leftHead instead of leftIv, which stays 0.
     */
    public MultDefaultEntity(int mark, String textMiddle, int rightIv, String leftHead) {
        this.mark = mark;
        this.textMiddle = textMiddle;
        this.rightIv = rightIv;
        this.leftHead = leftHead;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getLeftIv() {
        return leftIv;
    }

    public void setLeftIv(int leftIv) {
        this.leftIv = leftIv;
    }

    public String getTextMiddle() {
        return textMiddle;
    }

    public void setTextMiddle(String textMiddle) {
        this.textMiddle = textMiddle;
    }

    public int getRightIv() {
        return rightIv;
    }

    public void setRightIv(int rightIv) {
        this.rightIv = rightIv;
    }

    public String getLeftHead() {
        return leftHead;
    }

    public void setLeftHead(String leftHead) {
        this.leftHead = leftHead;
    }
}
