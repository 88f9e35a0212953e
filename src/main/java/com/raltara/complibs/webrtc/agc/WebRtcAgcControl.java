/*
 * Applies native automatic gain control to 16-bit little-endian PCM, and can save the raw and
 * processed audio to files. A caller creates the object, which allocates a native instance. It
 * then calls initAgcControl to fix the 10 ms frame size and setAgcControlConfig to set the gain,
 * and passes buffers to agcAudioData. Finally freeAgcControl releases the native instance and
 * closes the debug files. The handle field is the shared state: zero means no native instance, and
 * the init, config, process and free methods check it before calling native code.
 */
package com.raltara.complibs.webrtc.agc;

import android.text.TextUtils;

import com.raltara.loglibs.RaltaraLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WebRtcAgcControl {
    private static final String TAG = "WebRtcAgcControl";

    private long nativeAgcInstance;

    /**
     * Static, so it switches AGC for all instances. It gates only init and config, but with it off
     * initAgcControl never sets the frame length, so agcAudioData returns its input untouched.
     */
    public static boolean isOpenAgc = true;//是否开启agc
    /**
     * Read when setAgcControlConfig runs, so a change takes effect only on the next config call.
     */
    public static int audioGainDB = 40;//设置增益

    /**
     * Bytes in one 10 ms frame, set by initAgcControl; it stays 0 until then, which agcAudioData
     * treats as not initialized.
     */
    private int m10msAudioPcmLength;
    private int audioSample;

    static {
        // Runs once when the class is first loaded; every native method needs this library, and
        // loading throws UnsatisfiedLinkError if it is missing.
        System.loadLibrary("gwellwebrtc");
    }

    public WebRtcAgcControl() {
        // The returned address is the handle for all later native calls, and 0 counts as not
        // created.
        nativeAgcInstance = nativeAgcCreate();
        RaltaraLogUtils.i(TAG, "WebRtcAgcControl create native instance addr:" + nativeAgcInstance+"; audioGainDB:"+audioGainDB);
    }

    public int initAgcControl(int sampleRate, int outChannel, int bitNum) {
        if (!isOpenAgc) {
            RaltaraLogUtils.i(TAG, "initAgcControl failure:is not open agc");
            return -1;
        }
        if (nativeAgcInstance == 0) {
            RaltaraLogUtils.e(TAG, "initAgcControl failure:native obj has not created");
            return -1;
        }
        audioSample = sampleRate;
        // bitNum acts as bytes per sample, because agcAudioData halves this length to count 16-bit
        // samples. For example, 1 channel at 16000 Hz with bitNum 2 gives 1*16000*2*10/1000 = 320
        // bytes, or 160 samples. Multiplying before dividing keeps integer division from cutting
        // the result early.
        m10msAudioPcmLength = outChannel * sampleRate * bitNum * 10 / 1000;
        RaltaraLogUtils.i(TAG, "initAgcControl m10msAudioPcmLength:" + m10msAudioPcmLength);
        // Passes 0 and 255 as the min and max mic level, mode 3 and the sample rate, and returns
        // the native result as is.
        int ret = nativeAgcInit(nativeAgcInstance, 0, 255, 3, sampleRate);
        return ret;
    }

    public int setAgcControlConfig(boolean isLimiterEnable){
        if(!isOpenAgc){
            RaltaraLogUtils.i(TAG, "initAgcControl failure:is not open agc");
            return -1;
        }
        if(nativeAgcInstance == 0){
            RaltaraLogUtils.e(TAG,"setAgcControlConfig failure:native obj has not created");
            return -1;
        }
        return nativeAgcSetConfig(nativeAgcInstance,(short) 3,(short) audioGainDB,isLimiterEnable);
    }

    public byte[] agcAudioData(byte[] audioPcmData) {
        // Every early exit returns the caller's own array, so the result alone does not show
        // whether gain was applied.
        if (audioPcmData == null || audioPcmData.length <= 0 ) {
            RaltaraLogUtils.e(TAG, "agcAudioData failure:input data or outData is invalid");
            return audioPcmData;
        }
        if ( nativeAgcInstance == 0){
            RaltaraLogUtils.e(TAG, "agcAudioData failure:native obj has not created");
            return audioPcmData;
        }
        if (m10msAudioPcmLength <= 0) {
            RaltaraLogUtils.e(TAG, "agcAudioData failure:frame length has not been initialized");
            return audioPcmData;
        }

        byte[] outData = new byte[audioPcmData.length];
        int processLen = 0;
        byte[] subLengthArray = new byte[m10msAudioPcmLength];
        short[] inLiner = new short[m10msAudioPcmLength / 2];
        short[] outLiner = new short[m10msAudioPcmLength / 2];
        // Each pass copies one full frame, so the input length must be a whole multiple of
        // m10msAudioPcmLength; with 320-byte frames, a 960-byte buffer takes three passes. The
        // input array itself is only read.
        while (processLen < audioPcmData.length) {
            System.arraycopy(audioPcmData, processLen, subLengthArray,0, m10msAudioPcmLength);
            ByteBuffer
                    .wrap(subLengthArray)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .get(inLiner);
            // One band holding every sample of the frame. Both mic levels are passed as 0, and
            // the return code is only logged.
            int ret = nativeAgcProcess(nativeAgcInstance,inLiner, 1 , inLiner.length,
                    outLiner, 0, 0, 0,false);
            // Writes the processed samples back over the same scratch bytes, which are then copied
            // into outData at the frame's offset.
            ByteBuffer
                    .wrap(subLengthArray)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .put(outLiner);
            System.arraycopy(subLengthArray, 0, outData, processLen, m10msAudioPcmLength);
            processLen += m10msAudioPcmLength;
            RaltaraLogUtils.d(TAG, "agcAudioData ret:" + ret);
        }

        // 调试模式下保存处理前后的pcm数据
        try {
            // The debug files get the whole buffer before and after processing, but only once
            // debugEnable has opened them. Write errors are logged, and the processed data is
            // still returned.
            if (agcBeforeFileStream != null) {
                agcBeforeFileStream.write(audioPcmData);
            }
            if (agcAfterFileStream != null) {
                agcAfterFileStream.write(outData);
            }
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "agcAudioData error:" + e.getMessage());
        }
        return outData;
    }
    public  void freeAgcControl() {
        RaltaraLogUtils.i(TAG, "freeAgcControl");
        if( nativeAgcInstance == 0){
            RaltaraLogUtils.e(TAG, "freeAgcControl failure:native obj has not created");
            return;
        }
        // Zeroing the handle makes later calls log and return early, so a second free does nothing
        // and agcAudioData passes data through.
        nativeAgcFree(nativeAgcInstance);
        nativeAgcInstance = 0;
        try {
            if (agcAfterFileStream != null) {
                agcAfterFileStream.flush();
                agcAfterFileStream.close();
            }
            if(agcBeforeFileStream != null){
                agcBeforeFileStream.flush();
                agcBeforeFileStream.close();
            }
        }catch(Exception e){
            RaltaraLogUtils.e(TAG, "freeAgcControl exception:" + e.getMessage());
        }
    }

    private native long nativeAgcCreate();

    private native int nativeAgcInit(long handler, int minLevel, int maxLevel, int agcMode, int fs);

    private native int nativeAgcAddMic(long handler, short[] farend, int nrx, int nb_samples);

    private native int nativeAgcAddFarend(long handler, short[] mic, int samples);

    private native int nativeAgcProcess(long handler, short[] in_near, int num_bands,
                                        int samples, short[] out, int inMicLevel, int outMicLevel,
                                        int echo, boolean saturated);

    private native int nativeAgcVirtualMic(long handler, short[] in_near, int num_bands,
                                           int samples, int inMicLevel, int outMicLevel);

    private native int nativeAgcFree(long handler);

    private native int nativeAgcSetConfig(long handler, short targetLeveldBOv, short gainDB, boolean limiterEnable);

    /**
     *保存agc处理前后的pcm文件
     * @param noisePreAudioPcmPath
     */
    public void debugEnable(String noisePreAudioPcmPath){
        // An empty path leaves any open debug streams as they are, and if the directory cannot be
        // created no stream is opened.
        try{
            if(TextUtils.isEmpty(noisePreAudioPcmPath)){
                return;
            }
            debugPcmParentPath = noisePreAudioPcmPath;
            File parentFile = new File(debugPcmParentPath);
            if(!parentFile.exists()){
                if (!parentFile.mkdirs()) {
                    debugPcmParentPath = null;
                    RaltaraLogUtils.e(TAG, "debugEnable error:create directory failure");
                    parentFile = null;
                }
            }

            if(parentFile!=null){
                File agcBeforeFile = new File(parentFile,BEFORE_AGC_FILE_NAME);
                File agcAfterFile = new File(parentFile,AFTER_AGC_FILE_NAME);
                if (!agcBeforeFile.exists()) {
                    agcBeforeFile.createNewFile();
                }
                if (!agcAfterFile.exists()) {
                    agcAfterFile.createNewFile();
                }

                // FileOutputStream without append truncates, so each successful call starts both
                // files empty.
                agcBeforeFileStream = new FileOutputStream(agcBeforeFile);
                agcAfterFileStream = new FileOutputStream(agcAfterFile);
            }
        }catch(Exception e){
            // Any exception drops both stream references, which stops agcAudioData from writing
            // debug data.
            agcBeforeFileStream = null;
            agcAfterFileStream = null;
            RaltaraLogUtils.e(TAG, "debugEnable error:" + e.getMessage());
        }
    }
    private String debugPcmParentPath;
    private final static String BEFORE_AGC_FILE_NAME = "agc_before.pcm";
    private final static String AFTER_AGC_FILE_NAME = "agc_after.pcm";
    private FileOutputStream agcBeforeFileStream;
    private FileOutputStream agcAfterFileStream;
}
