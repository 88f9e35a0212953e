/*
 * Handles the result of a P2P token request for a BaseCallPresenter, reading and writing its
 * package-private fields. A failure, or a success that yields no token for the current device,
 * marks the call DISCONNECTED and releases the player channel for currentCallId. A usable token is
 * stored in FList, recorded as the last refresh time and pushed to P2P, and the device is then
 * dialled again under a new call id.
 */
package com.peldelia.libhilinkwork.presenter;

import android.text.TextUtils;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.activity.BaseCallActivity;
import com.peldelia.libhilinkwork.entity.httpresult.FreshTokenResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.P2PTokenManager;
import com.peldelia.liblog.LogUtils;

import java.util.Date;

class TokenResultCallback implements P2PTokenManager.GetP2PTokenResult {
    /**
     * Shares the presenter's log tag.
     */
    private static final String TAG = "BaseCallPresenter";
    final BaseCallPresenter presenter;

    TokenResultCallback(BaseCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        LogUtils.i(TAG, "getP2PToken onFailure:" + presenter.needIgnoreBroadcast());
        // Ignored under the same rule the presenter applies to call events.
        if (presenter.needIgnoreBroadcast()) {
            return;
        }
        presenter.setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
        MediaPlayer.getInstance().release(presenter.currentCallId);
    }

    @Override
    public void onSuccessful(FreshTokenResult tokenResult) {
        LogUtils.i(TAG, "getP2PToken onSuccessful:" + tokenResult.getCode());
        boolean isSuccessful = false;
        // Only acts while the activity view is attached and not paused; otherwise the result
        // counts as unsuccessful.
        if (presenter.mActivityView != null && !presenter.mActivityView.contentViewIsPaused()) {
            try {
                String currentDeviceId = FList.getInstance().getHiLinkDeviceInfo().getUid();
                String currentDeviceToken = "";
                // Takes the first entry for the current device uid, skipping null entries; no
                // match leaves the token empty. Any exception, such as missing data, also counts
                // as unsuccessful.
                for (FreshTokenResult.DataBean.AtListBean tokenInfo : tokenResult.getData().getAtList()) {
                    if (tokenInfo == null || !currentDeviceId.equals(tokenInfo.getDeviceId())) {
                        continue;
                    }
                    currentDeviceToken = tokenInfo.getAccessToken();
                    break;
                }
                if (!TextUtils.isEmpty(currentDeviceToken)) {
                    try {
                        if (FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHiLinkDeviceInfo() != null) {
                            LogUtils.i(TAG, "update ram p2p token");
                            FList.getInstance().getHilinkAuthResult().setAccessToken(currentDeviceToken);
                            // Restarts the two-minute window checked by isNeedFreshToken.
                            presenter.lastFreshTokenTime = new Date().getTime();
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "p2p ready e:" + e.getMessage());
                    }
                    P2PHandler.getInstance().setP2PToken(currentDeviceId, currentDeviceToken);
                    // The redial replaces currentCallId, so events from the old call are dropped.
                    // The connecting timer is not restarted here.
                    presenter.currentCallId = P2PHandler.getInstance().call(FList.getInstance().getHilinkAuthResult().getTerminalId(), "123", true, presenter.mCurrentConnectingType, currentDeviceId, "", "", 2, FList.getInstance().getHilinkAuthResult().getTerminalId(), 1, 0, 0, 0);
                    P2PHandler.getInstance().setCallId(presenter.currentCallId);
                    isSuccessful = true;
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "e:" + e.getMessage());
            }
        }
        LogUtils.i(TAG, "isSuccessful:" + isSuccessful);
        // Without a view, only the channel is released and the status is not changed.
        if (!isSuccessful) {
            if (presenter.mActivityView != null) {
                presenter.setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
            }
            MediaPlayer.getInstance().release(presenter.currentCallId);
        }
    }
}
