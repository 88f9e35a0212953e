/*
 * Replays raw planar YUV frames from the first file in GLFrameRenderer's dump directory on a
 * background thread. Each frame's Y, U and V arrays are passed to a YuvDataCall about every 20 ms
 * until the file runs out. The frame size comes from setVideoWH, defaulting to 176x144, and must
 * be set before getYUVDataFromFile because the arrays are sized when the thread starts reading. A
 * single shared instance is created on first access.
 */
package com.peldelia.libhilinkwork.widget.glviews;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LoadYuvDataUtils {
    private static LoadYuvDataUtils instance;
    //默认设置的宽高数据，不维护的话可能会有问题。
    private int videoWidth = 176;
    private int videoHeight = 144;
    private ReadYUVThread yuvThread;

    private LoadYuvDataUtils(){
    }

    public static LoadYuvDataUtils getInstance(){
        if(instance == null){
            instance = new LoadYuvDataUtils();
        }
        return instance;
    }
    /**
     * Does nothing while a replay is running; otherwise it starts a fresh thread, since a finished
     * Thread cannot be started again.
     */
    public void getYUVDataFromFile(){
        if(yuvThread != null){
            if(yuvThread.isAlive())
                return;
        }
        if(yuvThread == null || !yuvThread.isAlive()){
            yuvThread = new ReadYUVThread();
        }
        yuvThread.start();
    }

    public void setVideoWH(int w, int h){
        this.videoWidth = w;
        this.videoHeight = h;
    }

    class ReadYUVThread extends Thread{
        @Override
        public void run() {
            File directory = new File(GLFrameRenderer.YUV_DATA_DIRECT_PATH);
            if (!directory.exists()) {
                return;
            }
            File[] files = directory.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            // listFiles gives no guaranteed order, so when the directory holds several files,
            // which one is replayed is not fixed.
            File file = files[0];
            // At 176x144 a frame is 25344 bytes of Y followed by 6336 bytes each of U and V, 38016
            // bytes in all.
            byte[] y = new byte[videoWidth * videoHeight];
            byte[] u = new byte[videoWidth * videoHeight / 4];
            byte[] v = new byte[videoWidth * videoHeight / 4];
            FileInputStream fis = null;
            try {
                int readLengthY = 0;
                int readLengthU = 0;
                int readLengthV = 0;
                fis = new FileInputStream(file);
                while (true) {
                    readLengthY = fis.read(y);
                    readLengthU = fis.read(u);
                    readLengthV = fis.read(v);
                    // At end of file read returns -1, which ends the replay; the same three arrays
                    // are refilled for every frame, so a receiver that keeps them sees them
                    // overwritten.
                    if (readLengthY <= 0 || readLengthU <= 0 || readLengthV <= 0) {
                        break;
                    }
                    if (yuvDataCall != null) {
                        yuvDataCall.updateYuvData(y, u, v);
                    }
                    Thread.sleep(20);
                }
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that sleep cleared when it threw.
                Thread.currentThread().interrupt();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    private YuvDataCall yuvDataCall;
    public interface YuvDataCall{
        void updateYuvData(byte[] y, byte[] u, byte[] v);
    }
    public void setYuvDataCall(YuvDataCall call){
        this.yuvDataCall = call;
    }
}
