/*
 * Drives the app-update screen: it shows the running version and the latest one known from the
 * server, and on request either opens the installer for an already downloaded APK or starts the
 * download. The update record is kept in the static MyApp.updateInfo, which getLatestVersionInfo
 * fills after a valid server reply and which start, updateNow and isHasNewVersion read, so a
 * record fetched once is reused instead of asking the server again.
 */
package com.peldelia.doorbell.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.UpdateNewVersionContract;
import com.peldelia.doorbell.entity.UpdateInfoResult;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class UpdateNewVersionPresenter implements UpdateNewVersionContract.Presenter {
    private final static String TAG = "UpdateNewVersionPresenter";
    private UpdateNewVersionContract.View mView;

    public UpdateNewVersionPresenter(UpdateNewVersionContract.View view) {
        this.mView = view;
    }
    @Override
    public void start(Context context) {
        // The server is asked only when nothing is cached; its answer arrives later in onNext, so
        // the latest version may appear after the current one.
        if (MyApp.updateInfo == null) {
            getLatestVersionInfo();
        } else {
            mView.showLatestVersion("V" + MyApp.updateInfo.getFversionno());
        }
        String mCurrentVersion = getCurrentVersion();
        mView.showCurrentVersion("V"+mCurrentVersion);
    }

    @Override
    public void updateNow() {
        if (isHasNewVersion()) {
            if (MyApp.updateInfo == null)
                return;
            // While a download is running, a second tap only repeats the toast, so no second
            // download starts.
            if (MyApp.isStartDownUpdateApk) {
                mView.showToast(R.string.downloading);
                return;
            }
            // The APK is looked up by version number, e.g. version 3.23.1 maps to 3.23.1.apk in
            // the update directory; if that file exists it is installed rather than downloaded
            // again.
            File file = new File(AppConfig.Relese.UPDATE_APK_PATH, MyApp.updateInfo.getFversionno() + ".apk");
            if (file.exists()) {
                mView.showInstallApkView(file);
            } else {
                FList.getInstance().toDownloadUpdateApk(MyApp.app);
                mView.showToast(R.string.downloading);
            }
        } else {
            mView.showToast(R.string.is_the_last_version);
        }
    }

    /**
     * 检查APK新版本号
     */
    @Override
    public void getLatestVersionInfo() {
        DHSender.getInstance().getAppUpgradeAddress("3.22.6202", new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                mView.showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                mView.dissmisWaitDialog();
                UpdateInfoResult updateInfo = Utils.JsonToEntity(jsonObject.toString(), UpdateInfoResult.class);
                // A reply is kept only with code "0" and a non-empty URL and version number;
                // otherwise MyApp.updateInfo is left as it was and only the wait dialog closes.
                if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getCode())
                        && (updateInfo.getCode().equals("0"))) {
                    if (!TextUtils.isEmpty(updateInfo.getFurl())
                            && !TextUtils.isEmpty(updateInfo.getFversionno())) {
                        MyApp.updateInfo = updateInfo;
                        LogUtils.e(TAG, "update info:" + MyApp.updateInfo.toString());
                        if (MyApp.updateInfo != null) {
                            mView.showLatestVersion("V" + MyApp.updateInfo.getFversionno());
                        }
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                mView.dissmisWaitDialog();
                LogUtils.e(TAG, "update error:" + e.getMessage());
                mView.showToast(R.string.network_anomaly);
            }
        }, true);
    }

    @Override
    public String getCurrentVersion() {
        return "3.22.6202";
    }

    @Override
    public boolean isHasNewVersion(){
        // Any stored record counts as a new version; its version number is not compared with
        // getCurrentVersion.
        return MyApp.updateInfo != null;
    }
}
