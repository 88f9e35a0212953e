/*
 * A bound Android service whose onBind gives each binding client a new MyBinder, an
 * ILocalAidlInterface stub that adds nothing of its own.
 */
package com.peldelia.libhilinkwork.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peldelia.libhilinkwork.ILocalAidlInterface;
import com.peldelia.liblog.LogUtils;

public class AIDLLocalService extends Service {
    private static final String TAG = "AIDLLocalService";


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AIDLLocalService.MyBinder();
    }

    static class MyBinder extends ILocalAidlInterface.Stub {
    }
}
