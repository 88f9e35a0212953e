/*
 * Uploads a lock's unlock records on the IntentService worker thread and, once the server accepts
 * them, marks them as uploaded locally. An Intent carrying a BleLockJyd starts onHandleIntent,
 * which asks DeviceDbManager for that device's records. The records are serialized with Gson and
 * passed to DHSender.uploadLockRecord. The listener's onNext checks the reply code; only on "0"
 * does it set uploadtype to 1 on the same list objects and write them back.
 */
package com.peldelia.doorbell.blelock.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.GsonBuilder;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.UnBleLockRecord;
import com.peldelia.doorbell.blelock.entity.UnBleLockToServer;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.LogUtil;

import java.util.List;

public class CheckUnlockRecordService extends IntentService {
    /**
     * Android instantiates services through the no-argument constructor. This one supplies the
     * name the IntentService gives its worker thread.
     */
    public CheckUnlockRecordService() {
        this("CheckUnlockRecordService");
    }


    public CheckUnlockRecordService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra is looked up under BleLockJyd's simple class name, so the sender must use that
        // key. An Intent without it does nothing.
        BleLockJyd serializableExtra = (BleLockJyd)intent.getSerializableExtra(BleLockJyd.class.getSimpleName());
        if (serializableExtra != null){
            Log.e("dxsTest","==============start==================");
            List<UnBleLockRecord> unBleLockRecords = loadRecords(serializableExtra);
            // A null or empty list skips the network call entirely.
            if (unBleLockRecords != null && unBleLockRecords.size() > 0){
                Log.e("dxsTest","upload record begin, recoder size is "+unBleLockRecords.size());
                uploadRecords(serializableExtra, unBleLockRecords);

            }
            Log.e("dxsTest","===============stop=================");
        }
    }

    private List<UnBleLockRecord> loadRecords(BleLockJyd serializableExtra) {
     return DeviceDbManager.getInstance().queryUnlockRecords(serializableExtra.getFdeviceid());

    }

    private void uploadRecords(final BleLockJyd lockJyd, final List<UnBleLockRecord> unBleLockRecords){

        UnBleLockToServer unBleLockToServer = new UnBleLockToServer();
        unBleLockToServer.setRecords(unBleLockRecords);

        // Only fields marked with Gson's @Expose are written, so a new record field reaches the
        // server only if it carries that annotation. The bare list is serialized, not the wrapper
        // object.
        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(unBleLockToServer.getRecords());
        LogUtil.log(json);
        DHSender.getInstance().uploadLockRecord(lockJyd.getFdeviceid(), json, new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Object o) {
                handleResult((DHBaseResult) o);
            }

            @Override
            public void onError(Throwable t) {
                Log.e("dxsTest","throwable:"+t.getMessage());

            }

            // Any code other than "0", like an onError, leaves every record's uploadtype unchanged
            // and only logs.
            private void handleResult(DHBaseResult o) {
                if (o.getCode().equals("0")){
                    markUploaded(unBleLockRecords);
                }else {
                    Log.e("dxsTest","result:"+o.getCode());
                }

            }
        },false);
    }

    /**
     * Updates the very objects that were sent, then persists them all in one updateRecords call.
     */
    private void markUploaded(List<UnBleLockRecord> unBleLockRecords) {
        for (UnBleLockRecord r:unBleLockRecords){
            r.setUploadtype(1);

        }
        DeviceDbManager.getInstance().updateRecords(unBleLockRecords);

    }


}
