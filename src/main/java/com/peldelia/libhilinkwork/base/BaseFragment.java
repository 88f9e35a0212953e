/*
 * A Fragment base that inflates the layout from setLayoutId and drives subclasses through
 * initSetUp, initView and initData, in that order. When the view is destroyed, it dismisses its
 * prompt dialog and detaches drawables from the view tree. Permission requests run through
 * RxPermissions: missing permissions are requested, and results go to the applyForPermissionResult
 * hooks and an optional listener. When a permission stays denied and Android shows no rationale
 * before or after the request, permissionJumpAndPrompt shows either a dialog leading to the app
 * settings or a toast with the hint. The context saved in onAttach serves permission checks, the
 * prompt and re-applying the host app's locale on configuration changes.
 */
package com.peldelia.libhilinkwork.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.BaseFragmentContract;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements BaseFragmentContract.View {

    /**
     * Created by the first prompt that needs it and reused after that; onDestroyView releases it
     * only if it is showing.
     */
    private ConfirmOrCancelDialog perOpenPromptDialog;
    /**
     * Null until onAttach runs; permission checks, the prompt and locale changes use it.
     */
    private Context mainContext;
    private View mainView;

    /**
     * Receives the single-permission result after the applyForPermissionResult hook has seen it.
     */
    protected interface PermissionListener {
        void onApplyResult(boolean result);
    }

    /**
     * Empty hook, run after inflation and before initView.
     */
    protected void initSetUp() {
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mainContext = context;
    }

    protected Context getMainContext() {
        return mainContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mainView = inflater.inflate(setLayoutId(), container, false);
        initSetUp();
        // initView gets the inflated view before initData runs, so data setup can rely on views
        // already bound.
        initView(mainView);
        initData();
        return mainView;
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract int setLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is cleared only while the dialog is showing; a hidden dialog is kept.
        if (perOpenPromptDialog != null && perOpenPromptDialog.isShowing()) {
            perOpenPromptDialog.dismiss();
            perOpenPromptDialog = null;
        }

        unbindDrawables(mainView);
    }

    /**
     * Walks the tree depth first. It clears each background's callback so drawables stop pointing
     * at their views, then empties each ViewGroup after its children are done.
     */
    private void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException,
        // so its children are not visited.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Default for subclasses to override; this base reports no recording.
     */
    public boolean isRecording() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the host app's locale after a configuration change.
        initLocalLanguage();
    }

    /**
     * Empty default for subclasses that handle results forwarded to them.
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBackPressed() {

    }

    public void onShowExitAppDialog() {

    }

    private void initLocalLanguage() {
        Locale locale = null;
        try {
            // Any exception from this lookup chain is caught and leaves locale null.
            locale = FList.getInstance().getHiLinkDeviceInfo().getAppLocale();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (locale != null) {
            Utils.changePluginLanguage(mainContext, locale);
        } else {
            LogUtils.e("BaseFragment", "host app locale is null");
        }
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED for the attached context.
     */
    protected int checkPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(getMainContext(), permission);
    }

    protected void applyForPermission(@NonNull String perHintStr, boolean exitApp,
                                      @NonNull String permission,
                                      @NonNull PermissionListener listener) {
        // -1 is the mark used when the caller gives none; it reaches the result hooks unchanged.
        applyForPermission(-1, perHintStr, exitApp, permission, listener);
    }

    protected void applyForPermission(@NonNull String perHintStr, boolean exitApp,
                                      @NonNull String... permissions) {
        applyForPermission(-1, perHintStr, exitApp, permissions);
    }

    /**
     * Granted permissions go straight into permissionResult as true. The rest are requested
     * together and share the single result RxPermissions emits.
     */
    protected void applyForPermission(int mark, @NonNull String perHintStr, boolean exitApp,
                                      @NonNull String... permissions) {
        List<String> permissionList = new ArrayList<>();
        Map<String, Boolean> permissionResult = new HashMap<>();
        // Rationale flags taken before the request, only for permissions not yet granted, to
        // compare with the flags after it.
        Map<String, Boolean> startShouldShowPersReq = new HashMap<>();
        RxPermissions mRxPermissions = new RxPermissions(this);
        for (int i = 0; i < permissions.length; i++) {
            if (checkPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                permissionResult.put(permissions[i], true);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        permissions[i])) {
                    startShouldShowPersReq.put(permissions[i], true);
                } else {
                    startShouldShowPersReq.put(permissions[i], false);
                }
                permissionList.add(permissions[i]);
            }
        }
        if (!permissionList.isEmpty()) {
            // For several permissions, RxPermissions emits one Boolean that is true only if every
            // one was granted.
            mRxPermissions.request(permissionList.toArray(new String[0]))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            Map<String, Boolean> endShouldShowPermissionRequest = new HashMap<>();
                            for (String permission : permissionList) {
                                // Each requested permission gets the combined result. If A is
                                // granted and B denied, the result is false and both A and B are
                                // stored as false.
                                permissionResult.put(permission, result);
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                        permission)) {
                                    endShouldShowPermissionRequest.put(permission, true);
                                } else {
                                    endShouldShowPermissionRequest.put(permission, false);
                                }
                            }
                            // The third argument is true whatever the outcome; the per-permission
                            // values are in the map.
                            applyForPermissionResult(mark, permissionResult, true);
                            // Counts permissions still not granted whose rationale flag was false
                            // both before and after the request; one is enough to show the prompt.
                            // Both maps have the keys of permissionList, so the get calls never
                            // return null.
                            int shouldJump = 0;
                            for (String per : startShouldShowPersReq.keySet()) {
                                if (!startShouldShowPersReq.get(per) &&
                                        !endShouldShowPermissionRequest.get(per) &&
                                        checkPermission(per) != PackageManager.PERMISSION_GRANTED) {
                                    shouldJump++;
                                }
                            }
                            // The prompt is shown once, however many permissions matched.
                            if (shouldJump > 0) {
                                permissionList.clear();
                                startShouldShowPersReq.clear();
                                endShouldShowPermissionRequest.clear();
                                permissionJumpAndPrompt(exitApp, perHintStr);
                            }
                        }
                    });
        } else {
            // Everything was already granted: there is no request, and every entry in the map is
            // true.
            applyForPermissionResult(mark, permissionResult, true);
        }
    }

    protected void applyForPermission(@NonNull String perHintStr, boolean exitApp,
                                      @NonNull String permission) {
        // Wrapping the permission in an array routes to the varargs overload, so this path has no
        // listener.
        applyForPermission(-1, perHintStr, exitApp, new String[]{
                permission
        });
    }

    protected void applyForPermission(int mark, @NonNull String perHintStr, boolean exitApp,
                                      @NonNull String permission,
                                      @NonNull PermissionListener listener) {
        // Already granted: the hook and the listener get true with no request and no prompt.
        if (checkPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            applyForPermissionResult(mark, permission, true);
            listener.onApplyResult(true);
        } else {
            // Read before the request so it can be compared with the value afterwards.
            boolean startShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission);
            LogUtils.e("wxy", "start should show permission request:" + startShouldShowPerReq);
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) throws Exception {
                    LogUtils.e("wxy", permission + ":" + result);
                    // The hook is called before the listener.
                    applyForPermissionResult(mark, permission, result);
                    listener.onApplyResult(result);
                    boolean endShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            permission);
                    LogUtils.e("wxy", "end should show permission request:" + endShouldShowPerReq);
                    // A denial with no rationale before or after the request leads to the prompt.
                    // A denial that turns the rationale on (false before, true after) does not.
                    if (!result && !startShouldShowPerReq && !endShouldShowPerReq) {
                        permissionJumpAndPrompt(exitApp, perHintStr);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when perHintStr is null or empty.
     */
    private void permissionJumpAndPrompt(boolean exitApp, String perHintStr) {
        if (!TextUtils.isEmpty(perHintStr)) {
            if (exitApp) {
                // The dialog and its listener are built once; later calls reuse it with the hint
                // it was created with.
                if (perOpenPromptDialog == null) {
                    perOpenPromptDialog = new ConfirmOrCancelDialog(getMainContext(),
                            perHintStr, "", getResources().getString(R.string.to_allow));
                    perOpenPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                        @Override
                        public void onConfirm() {
                            // Confirm opens the app's details page through Utils; cancel does
                            // nothing.
                            Utils.startToAppDetails(getMainContext());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                // The cancel button is hidden before each show, leaving only the allow action.
                perOpenPromptDialog.goneCancle();
                perOpenPromptDialog.show();
            } else {
                // Without exitApp, the hint goes through T with 10000 as the duration argument
                // instead of a dialog.
                T.show(getMainContext(), perHintStr, 10000);
            }
        }
    }

    @Override
    public void showShortToast(int message) {
        T.showShort(getContext(), message);
    }

    @Override
    public void showLongToast(int message) {
        T.showLong(getContext(), message);
    }

    @Override
    public void showShortToast(String message) {
        T.showShort(getContext(), message);
    }

    @Override
    public void showLongToast(String message) {
        T.showLong(getContext(), message);
    }

    /**
     * Empty hook for single-permission results; mark is the caller's value or -1.
     */
    protected void applyForPermissionResult(int mark, String permission, boolean result) {

    }

    /**
     * Empty hook for multi-permission results, keyed by permission name.
     */
    protected void applyForPermissionResult(int mark, Map<String, Boolean> results,
                                            boolean result) {

    }

    /**
     * Empty default for subclasses that show their own dialog.
     */
    public void showStopConversationDialog(com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog.onClickListener listener) {

    }
}
