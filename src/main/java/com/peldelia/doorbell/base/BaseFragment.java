/*
 * Abstract fragment base that inflates a subclass layout, runs its view and data setup, reports
 * page start and end on resume and pause, and wraps runtime permission requests. Requests go
 * through RxPermissions, and results reach subclasses through the applyForPermissionResult hooks
 * and an optional PermissionListener. When a requested permission needs no rationale both before
 * and after the request, a prompt dialog or message follows. Returning from the app settings
 * screen is tracked by comeBackFromPermissionSetting, which onResume turns into one
 * applyBackFromSetting call. Storage access has its own two-step flow, with an explanation dialog
 * shown before the system request.
 */
package com.peldelia.doorbell.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.CrashHandler;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and used as the context for permission checks, dialogs and tracking, so
     * those calls need the fragment to be attached.
     */
    private Context mainContext;

    private View mainView;

    /**
     * Becomes true when the user first confirms the storage explanation dialog and is never reset,
     * so later storage requests go straight to the system prompt while the dialog is shown.
     */
    private boolean mIsAgreePer = false;

    private ConfirmOrCancelDialog perPromptDialog, perOpenPromptDialog;

    /**
     * Set just before the app details screen is opened; onResume clears it and calls
     * applyBackFromSetting once.
     */
    protected boolean comeBackFromPermissionSetting = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainContext = activity;
    }

    protected Context getMainContext() {
        return mainContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself; initView runs before initData so data setup can use the bound
        // views.
        mainView = inflater.inflate(setLayoutId(), container, false);
        initView(mainView);
        initData();
        return mainView;
    }

    protected abstract int setLayoutId();

    protected abstract void initView(View mainView);

    protected abstract void initData();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the settings prompt is dismissed here; the storage dialog is dismissed by its own
        // flow.
        if (perOpenPromptDialog != null && perOpenPromptDialog.isShowing()) {
            perOpenPromptDialog.dismiss();
            perOpenPromptDialog = null;
        }
        unbindDrawables(mainView);
    }

    /**
     *  销毁所有view
     */
    private void unbindDrawables(View view) {
        // Clearing the callback detaches each background drawable from its view, so the drawable
        // no longer refers to the destroyed view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because it rejects removeAllViews with
        // UnsupportedOperationException, so its children are left in place.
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
        BuriedPointUtils.trackUIEvent(getMainContext(), "doorbell_ui", this.getClass().getSimpleName());
        BuriedPointUtils.trackBeginPage(getMainContext(), this.getClass().getSimpleName());
        if (comeBackFromPermissionSetting) {
            LogUtils.i(CrashHandler.TAG,"come back from setting");
            // The flag is cleared before the hook runs, so the hook fires once per return from
            // settings, and a hook that opens settings again can set the flag anew.
            comeBackFromPermissionSetting = false;
            applyBackFromSetting();
        }

    }

    /**
     * Empty hook for subclasses, called from onResume after the user comes back from the app
     * details screen opened by a prompt dialog.
     */
    protected void applyBackFromSetting() {

    }

    @Override
    public void onPause() {
        super.onPause();
        BuriedPointUtils.trackEndPage(getMainContext(), this.getClass().getSimpleName());

    }

    /**
     * Returns the PackageManager code, where 0 is PERMISSION_GRANTED, the value callers compare
     * against.
     */
    protected int checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(getMainContext(), permission);
    }

    /**
     * Uses mark -1. A call with exactly one permission string binds to the non-varargs overload
     * below instead.
     */
    protected void applyForPermission(String permissionPrompt, boolean jumpToSetting, String... permissions) {
        applyForPermission(-1, permissionPrompt, jumpToSetting, permissions);
    }

    protected void applyForPermission(int mark, String permissionPrompt, boolean jumpToSetting, String... permissions) {

        List<String> permissionApplyList = new ArrayList<>();
        Map<String, Boolean> permissionShowMap = new HashMap<>();
        Map<String, Boolean> permissionResultMap = new HashMap<>();
        RxPermissions rxPermissions = new RxPermissions(BaseFragment.this);
        // Splits the input: granted permissions go straight into the result map as true, and the
        // rest are queued for the request with their rationale state recorded beforehand.
        for (int i = 0; i < permissions.length; i++) {
            if (checkPermission(permissions[i]) == 0) {
                // join the map to tell the result through callback
                permissionResultMap.put(permissions[i], true);
            } else {
                // check whether need to show the permission request
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        permissions[i])) {
                    permissionShowMap.put(permissions[i], true);
                } else {
                    permissionShowMap.put(permissions[i], false);
                }
                // join the list to apply for the permission
                permissionApplyList.add(permissions[i]);
            }
        }

        if (!permissionApplyList.isEmpty()) {

            // RxPermissions emits one Boolean for the whole request, true only if every permission
            // was granted, so that same value is recorded for each requested permission.
            rxPermissions.request(permissionApplyList.toArray(new String[0])).subscribe(granted -> {

                Map<String, Boolean> endPermissionShowMap = new HashMap<>();
                for (String perKey : permissionApplyList) {
                    // callback the result
                    permissionResultMap.put(perKey, granted);
                    // check whether need to show the permission request after applying
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            perKey)) {
                        endPermissionShowMap.put(perKey, true);
                    } else {
                        endPermissionShowMap.put(perKey, false);
                    }
                }

                // The map given to the hook holds both the already granted permissions and the
                // requested ones, and the hook runs before any prompt.
                applyForPermissionResult(mark, permissionResultMap, true);

                // The prompt step runs when any requested permission needed no rationale both
                // before and after the request; for example, false then false for one permission
                // sets needJump to false and calls permissionJumpAndPrompt, while false then true
                // skips it.
                boolean needJump = true;
                for (String permission : permissionShowMap.keySet()) {
                    if (!permissionShowMap.get(permission)) {
                        // if the first time not need to show,
                        // but too the end still don't need to show
                        if (!endPermissionShowMap.get(permission)) {
                            needJump = false;
                        }
                    }
                }

                // prompt the user or jump to the setting
                if (!needJump) {
                    permissionShowMap.clear();
                    endPermissionShowMap.clear();
                    permissionApplyList.clear();
                    permissionJumpAndPrompt(jumpToSetting, permissionPrompt);

                }

            });

        } else {
            // With nothing to request, the hook is called synchronously with every permission
            // mapped to true and no prompt is shown; an empty permissions array gives an empty
            // map.
            applyForPermissionResult(mark, permissionResultMap, true);
        }
    }


    protected void applyForPermission(String permissionPrompt, boolean jumpToSetting, String permission) {
        // The null literal resolves to the overload with a PermissionListener parameter, not the
        // varargs one, so this runs the single-permission flow with no listener.
        applyForPermission(-1, permissionPrompt, jumpToSetting, permission, null);
    }

    protected void applyForPermission(String permissionPrompt, boolean jumpToSetting, String permission,
                                      PermissionListener permissionListener) {
        applyForPermission(-1, permissionPrompt, jumpToSetting, permission, permissionListener);
    }

    /**
     * A granted permission is reported to the hook and the listener at once. Otherwise the
     * rationale state before the request is compared with the state after it, and the prompt runs
     * only when both are false.
     */
    protected void applyForPermission(int mark, String permissionPrompt, boolean jumpToSetting, String permission,
                                      PermissionListener permissionListener) {
        // 所需权限已经拥有情况
        if (checkPermission(permission) == 0) {
            applyForPermissionResult(mark, permission, true);
            if (permissionListener != null) {
                permissionListener.onApplyResult(true);
            }
        } else {
            // check whether need to show the permission request
            boolean startNeedShow = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission);
            LogUtils.e("permission", "start should show permission request:" + startNeedShow);

            // apply for the permission request
            new RxPermissions(this)
                    .request(permission)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            LogUtils.e("permission", permission + ":" + granted);
                            // The hook runs before the listener, and both run before any prompt.
                            applyForPermissionResult(mark, permission, granted);
                            if (permissionListener != null) {
                                permissionListener.onApplyResult(granted);
                            }

                            boolean endNeedShow = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    permission);
                            LogUtils.e("permission", "end should show permission request:" + endNeedShow);
                            if (!startNeedShow && !endNeedShow) {
                                permissionJumpAndPrompt(jumpToSetting, permissionPrompt);
                            }
                        }
                    });
        }

    }

    /**
     * Empty hooks for subclasses; mark is the caller's value or -1 from the shorter overloads, and
     * the storage flow passes -1 with an empty permission string.
     */
    protected void applyForPermissionResult(int mark, String permission, boolean ret) {
    }

    protected void applyForPermissionResult(int mark, Map<String, Boolean> rets, boolean ret) {
    }

    /**
     * When access is missing, the explanation dialog comes first and the system request starts
     * only once showPerPromptDialog returns true. A denial opens the app settings; in every case
     * the result goes to the string hook and the dialog is dismissed.
     */
    protected void applyForStoragePerMission() {
        if (!PermissionUtils.checkGalleryPermission(getActivity())) {
            // 有弹窗提示再申请权限
            if (!showPerPromptDialog()) {
                // On the first pass this returns while the dialog stays open; confirming the
                // dialog re-enters this method.
                return;
            }
            PermissionUtils.requestGalleryPermission(getActivity(), (code, resultType) -> {
                boolean ret = PermissionUtils.PermissionResultType.ACCEPT == resultType;
                if (!ret) {
                    PermissionUtils.goToAppSetting(getMainContext());
                }
                applyForPermissionResult(-1, "", ret);
                dismissPerPromptDialog();
            });
        } else {
            applyForPermissionResult(-1, "", true);
            dismissPerPromptDialog();
        }
    }

    /**
     * Builds the dialog once and reuses it until dismissPerPromptDialog drops it. The first call
     * returns false, so the caller waits; confirm then sets mIsAgreePer and calls
     * applyForStoragePerMission, whose call here finds the dialog already showing and returns
     * true.
     */
    private boolean showPerPromptDialog() {
        if (perPromptDialog == null) {
            // On API 33 and above the wording names two resources joined with 、; below that it
            // names the storage resource.
            String type = Build.VERSION.SDK_INT >= 33 ?
                    getResources().getString(R.string.select_picture) + "、" + getResources().getString(R.string.photo)
                    : getResources().getString(R.string.storage);
            perPromptDialog = new ConfirmOrCancelDialog(getMainContext(),
                    Utils.getFormatString(getResources().getString(R.string.permission_dialog_prompt), getResources().getString(R.string.app_name),
                            type, getResources().getString(R.string.flogo)),
                    getString(R.string.cancel), getResources().getString(R.string.to_allow), false);
            perPromptDialog.showCancle();
            perPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    // Any confirm after the first opens the app details screen and flags the
                    // return for onResume.
                    if (mIsAgreePer) {
                        comeBackFromPermissionSetting = true;
                        Utils.startToAppDetails(mainContext);
                    } else {
                        mIsAgreePer = true;
                        applyForStoragePerMission();
                    }
                }

                @Override
                public void onCancel() {
                    perPromptDialog.dismiss();
                }
            });
        }

        // Applied on every call, so the dialog can only be closed through its buttons.
        perPromptDialog.setCanceledOnTouchOutside(false);
        perPromptDialog.setCancelable(false);

        if (!perPromptDialog.isShowing()) {
            perPromptDialog.show();
        }
        return mIsAgreePer;
    }

    private void dismissPerPromptDialog() {
        if (perPromptDialog != null && perPromptDialog.isShowing()) {
            perPromptDialog.dismiss();
            // Nulling forces a fresh dialog on the next request, while mIsAgreePer keeps its
            // value.
            perPromptDialog = null;
        }
    }


    /**
     * Does nothing for an empty or null prompt. With jumpToSetting, one reusable dialog offers
     * only the allow button, which opens app details; otherwise the text goes to T.show with
     * 10000.
     */
    private void permissionJumpAndPrompt(boolean jumpToSetting, String permissionPrompt) {

        if (!TextUtils.isEmpty(permissionPrompt)) {
            if (jumpToSetting) {
                if (perOpenPromptDialog == null) {
                    perOpenPromptDialog = new ConfirmOrCancelDialog(getMainContext(),
                            permissionPrompt,
                            "",
                            getResources().getString(R.string.to_allow));
                    perOpenPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                        @Override
                        public void onConfirm() {
                            comeBackFromPermissionSetting = true;
                            Utils.startToAppDetails(getMainContext());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                perOpenPromptDialog.goneCancle();
                perOpenPromptDialog.show();
            } else {
                T.show(getMainContext(), permissionPrompt, 10000);
            }
        }
    }

    /**
     * Optional callback for the single-permission overloads; it receives the same granted value as
     * the string hook.
     */
    public interface PermissionListener {
        void onApplyResult(boolean result);
    }
}
