/*
 * Writes pre-auth device JSON to SharedPreferences on a background thread through a holder-class
 * singleton. Each save call stores the context in a shared field, interrupts any save thread still
 * flagged as saving, and starts a new thread. That thread sets the saving flag, writes the data,
 * and clears the flag.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;

import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.liblog.LogUtils;

public class SavePreAuthUtil {

    private static final String TAG = "SavePreAuthUtil";

    private static class InstanceHolder {
        private static final SavePreAuthUtil INSTANCE_HOLDER = new SavePreAuthUtil();
    }

    public static SavePreAuthUtil getInstance() {
        return InstanceHolder.INSTANCE_HOLDER;
    }

    private Context mContext;

    private SavePreAuthUtil() {
    }

    private boolean isSaving = false;
    SaveDataThread mSaveThread;

    public void savePreAuthInfo(Context context, String jsonDevices) {
        LogUtils.i(TAG, "savePreAuthInfo");
        // The thread reads this shared field when it runs, so a later call can change which
        // context an earlier thread uses.
        this.mContext = context;
        try {
            // interrupt() only signals the thread; run() itself does not check the interrupt
            // status.
            if (mSaveThread != null && isSavingData()) {
                mSaveThread.interrupt();
                mSaveThread = null;
            }
            // The flag is cleared before the new thread starts; run() sets it again once it
            // begins.
            setSaveState(false);
            mSaveThread = new SaveDataThread(jsonDevices);
            // The constructor already set the same value, so this call sets the same string again.
            mSaveThread.setmSaveData(jsonDevices);
            mSaveThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SaveDataThread extends Thread {

        private String mSaveData;

        private SaveDataThread(String mSaveData) {
            this.mSaveData = mSaveData;
        }

        private void setmSaveData(String mSaveData) {
            this.mSaveData = mSaveData;
        }

        @Override
        public void run() {
            setSaveState(true);
            SharedPreferencesManager.getInstance().putPreAuthInfo(mContext, mSaveData);
            setSaveState(false);
        }
    }

    private boolean isSavingData() {
        return isSaving;
    }

    private void setSaveState(boolean isSaving) {
        this.isSaving = isSaving;
    }
}
