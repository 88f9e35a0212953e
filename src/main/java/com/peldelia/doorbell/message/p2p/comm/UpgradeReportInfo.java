/*
 * Carries an upgrade stage and progress as two shorts and converts them to and from a four-byte
 * buffer, with stage at offset 0 and progress at offset 2. The byte[] constructor decodes through
 * setUpgradeInfo, so both the constructor and the setter use one layout.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.utils.Utils;

public class UpgradeReportInfo {

    private short stage;
    private short progress;

    public UpgradeReportInfo() {
    }

    public UpgradeReportInfo(short stage, short progress) {
        this.stage = stage;
        this.progress = progress;
    }

    public UpgradeReportInfo(byte[] buf) {
        setUpgradeInfo(buf);
    }

    public short getStage() {
        return stage;
    }

    public void setStage(short stage) {
        this.stage = stage;
    }

    public short getProgress() {
        return progress;
    }

    public void setProgress(short progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "UpgradeReportInfo{" +
                "stage=" + stage +
                ", progress=" + progress +
                '}';
    }

    public byte[] getUpgradeInfo() {

        byte[] stage = Utils.shortToByte2(this.stage);
        byte[] progress = Utils.shortToByte2(this.progress);

        byte[] buf = new byte[stage.length + progress.length];
        System.arraycopy(stage, 0, buf, 0, stage.length);
        // Progress goes at fixed offset 2, the same offset setUpgradeInfo reads it from.
        System.arraycopy(progress, 0, buf, 2, progress.length);

        return buf;
    }

    public void setUpgradeInfo(byte[] buf) {

        // Each value is first copied into its own two-byte array and decoded there at offset 0.
        // The buffer needs at least four bytes, or arraycopy throws IndexOutOfBoundsException.
        byte[] status = new byte[2];
        System.arraycopy(buf, 0, status, 0, 2);
        this.stage = Utils.byte2ToShort(status, 0);

        byte[] sdcardInfo = new byte[2];
        System.arraycopy(buf, 2, sdcardInfo, 0, 2);
        this.progress = Utils.byte2ToShort(sdcardInfo, 0);

    }
}
