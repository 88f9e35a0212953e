/*
 * Declares the presenter and view for an app update check. The presenter starts with a Context,
 * reports the current and latest versions and can start the update. The view shows messages by
 * resource id, a wait dialog and an install view for an APK File.
 */
package com.peldelia.doorbell.contract;

import android.content.Context;

import java.io.File;

public interface UpdateNewVersionContract {
    interface Presenter {
        void start(Context context);

        String getCurrentVersion();

        void getLatestVersionInfo();

        boolean isHasNewVersion();

        void updateNow();
    }

    interface View<T> {
        void setPresenter(T presenter);

        void showToast(int messId);

        void showNotification(int messId);

        void showInstallApkView(File apkFile);

        void showCurrentVersion(String content);

        void showLatestVersion(String content);

        void dissmisWaitDialog();

        void showWaitDialog();
    }
}
