/*
 * Carries an upgrade report of stage and progress as two shorts. They are encoded as stage bytes
 * then progress bytes via Utils.shortToByte2 and decoded from the first four bytes; the byte-array
 * constructor decodes at once.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.libhilinkwork.utils.Utils;

public class UpgradeReportInfo {
    private short stage;
    private short progress;

    public UpgradeReportInfo(){
        super();
    }

    public UpgradeReportInfo(short stage,short progress){
        super();
        this.stage = stage;
        this.progress = progress;
    }

    public UpgradeReportInfo(byte[] data){
        super();
        setUpgradeInfo(data);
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

    /**
     * 组包
     */
    public byte[] getUpgradeInfo(){
        // The result is stage then progress, 4 bytes when each short maps to 2 bytes.
        byte[] stageByte = Utils.shortToByte2(stage);
        byte[] progressByte = Utils.shortToByte2(progress);

        int dataLen = stageByte.length + progressByte.length;
        byte[] data = new byte[dataLen];

        System.arraycopy(stageByte,0,data,0,stageByte.length);

        System.arraycopy(progressByte,0,data,stageByte.length,progressByte.length);

        return data;
    }

    /**
     * 解包
     */
    public void setUpgradeInfo(byte[] data){
        byte[] stageByte = new byte[2];
        // Input needs at least 4 bytes or System.arraycopy throws IndexOutOfBoundsException; bytes
        // after the fourth are ignored.
        System.arraycopy(data,0,stageByte,0,2);
        // Each field is copied into its own 2-byte array and decoded from offset 0 of that array.
        stage = Utils.byte2ToShort(stageByte,0);
        byte[] progressByte = new byte[2];
        System.arraycopy(data,2,progressByte,0,2);
        progress = Utils.byte2ToShort(progressByte,0);
    }
}
