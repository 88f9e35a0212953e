/*
 * Asks the server for its time on the worker thread for each intent; the reply callback stores the
 * gap between the local clock and that time in shared preferences. Errors are ignored and nothing
 * is stored then.
 */
package com.peldelia.doorbell.service;

import android.app.IntentService;
import android.content.Intent;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.blelock.http.result.ServerTime;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.utils.Utils;

/**
 * 初始化服务
 */
public class InitService extends IntentService {

    public InitService() {
        super("InitService");
    }

    public InitService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncServerTime();
    }

    /**
     * 同步服务器系统时间
     */
    private void syncServerTime() {
        DHSender.getInstance().getServerTime(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(JsonObject o) {
                handleServerTime(o);
            }

            public void handleServerTime(JsonObject o) {
                ServerTime serverTime = Utils.JsonToEntity(o.toString(), ServerTime.class);
                // Positive when the local clock reads ahead of the server: local 5000 and server
                // 4200 give 800.
                long offset = System.currentTimeMillis() - serverTime.getServerTime();
                SharedPreferencesManager.getInstance().putTimeOffsetFromeServer(InitService.this, offset);
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }
}
