/*
 * Shared base for the app's screens. onCreate sets up edge-to-edge display, inflates the subclass
 * layout, configures an optional toolbar and then calls initView. Permission requests check
 * current grants, ask through RxPermissions or PermissionUtils, and report through the overridable
 * applyForPermissionResult hooks. When a permission stays denied with no rationale before or after
 * asking, a prompt points the user to settings. The comeBackFromPermissionSetting flag links that
 * trip to the next onResume, which runs applyBackFromSetting. The class also owns a reusable wait
 * dialog and the permission dialogs, and releases them in onDestroy.
 */
package com.peldelia.doorbell.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.p2p.core.MediaPlayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.config.ToolBarConfig;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.SystemUtil;
import com.peldelia.liblog.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends BaseCoreActivity {

    private static final String TAG = "BaseActivity";
    public Toolbar BaseToolbar;
    public Context mContext;
    private ConfirmOrCancelDialog perOpenPromptDialog;
    private ConfirmOrCancelDialog perPromptDialog;
    public WaitDialog waitDialog;
    /**
     * Set just before opening system settings, from the prompt dialog's confirm or from a
     * permanent gallery refusal; onResume clears it and calls applyBackFromSetting once.
     */
    protected boolean comeBackFromPermissionSetting = false;

    /**
     * Inflated before the toolbar lookup, so the layout must contain base_toolbar for any toolbar
     * setup to happen.
     */
    protected abstract int setLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so overrides can change the window before
        // any content is set.
        initFullScreen();
        EdgeToEdge.enable(this);
        SystemUtil.setEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayoutId());
        // Order matters: the toolbar needs the inflated views, and initView runs after it, so
        // subclasses see a toolbar that is already configured.
        initToolBar();
        initView();
        SystemUtil.autoInsetBottomView(this);
    }

    /**
     * Empty hook; override it to adjust the window before edge-to-edge setup and layout inflation.
     */
    protected void initFullScreen() {
    }

    protected abstract void initView();

    /**
     * Does nothing unless the layout has base_toolbar. The built-in title is hidden so the custom
     * base_tx_title view shows the title, and a non-null getToolBarConfig result supplies the
     * title, the icon and the colours.
     */
    private void initToolBar() {
        BaseToolbar = findViewById(R.id.base_toolbar);
        TextView tvTitle = findViewById(R.id.base_tx_title);
        if (BaseToolbar != null) {
            StatusBarUtil.setTranslucentForImageView( BaseActivity.this,getResources().getColor(R.color.white),BaseToolbar);
            StatusBarUtil.setStatusBarDark(this, true);
            setSupportActionBar(BaseToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            ToolBarConfig config = getToolBarConfig();
            if ( config!= null) {
                setTitle(config.getTitle());
                BaseToolbar.setNavigationIcon(config.getNavigationIcon());
                BaseToolbar.setBackgroundColor(config.getBackColor());
                if (null != tvTitle) {
                    tvTitle.setTextColor(config.getTextColor());
                }
            }
        }
    }

    /**
     * Writes into base_tx_title inside the toolbar, not the activity's own title; does nothing
     * when the layout has no toolbar.
     */
    public void setTitle(String s) {
        if (BaseToolbar != null) {
            ((TextView) BaseToolbar.findViewById(R.id.base_tx_title)).setText(s);
        }
    }

    /**
     * Tints the navigation icon with SRC_ATOP, so the icon's shape is kept and only its colour
     * changes.
     */
    public void setTitleBarColor(int backgroundColor, int titleTextColor, int navigationIconColor) {
        if (BaseToolbar == null) {
            return;
        }
        ((TextView) BaseToolbar.findViewById(R.id.base_tx_title)).setTextColor(titleTextColor);
        BaseToolbar.setBackgroundColor(backgroundColor);
        BaseToolbar.getNavigationIcon().setColorFilter(navigationIconColor, PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Null by default, which leaves the toolbar exactly as the layout defines it; subclasses
     * override this to supply the title, navigation icon and colours.
     */
    public ToolBarConfig getToolBarConfig() {
        return null;
    }


    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuriedPointUtils.onResume(this);
        MediaPlayer.iSetP2PResetNetwork();
        // The flag is cleared before the hook runs, so each return from settings triggers
        // applyBackFromSetting only once.
        if (comeBackFromPermissionSetting) {
            LogUtils.i(TAG, "come back from setting");
            comeBackFromPermissionSetting = false;
            applyBackFromSetting();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuriedPointUtils.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull
                                         MenuItem item) {
        // The toolbar's up arrow goes to onBackListner, and the item is still passed to super
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackListner(item);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Override to change what the up arrow does; the default closes the screen.
     */
    public void onBackListner(MenuItem item) {
        finish();
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this activity.
     */
    protected int checkPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(this, permission);
    }

    /**
     * 同时申请多个权限
     */
    @SuppressLint("CheckResult")
    protected void applyForPermission(String dialogTitle, boolean jumpSeting, String... permissions) {
        // Mark -1 is for callers that don't need to tell their requests apart.
        applyForPermission(-1, dialogTitle, jumpSeting, permissions);
    }

    /**
     * 同时申请多个权限
     *
     * @param mark          权限申请标志
     * @param dialogTitle   提示框的标题
     * @param jumpSeting    是否跳转到系统设置权限
     * @param permissions   申请的真实权限集合
     */
    @SuppressLint("CheckResult")
    protected void applyForPermission(final int mark, String dialogTitle, boolean jumpSeting, String... permissions) {
        // Permissions that are already granted go straight into prePermissions. The rest are
        // queued for the request, together with their rationale state from before the request, for
        // the permanent-denial check that follows.
        List<String> applyPermissions = new ArrayList<>();
        Map<String, Boolean> prePermissions = new HashMap<>();
        Map<String, Boolean> preShouldShowRequestMap = new HashMap<>();
        RxPermissions rxPermissions = new RxPermissions(BaseActivity.this);
        for (int i = 0; i < permissions.length; i++) {
            if (checkPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                prePermissions.put(permissions[i], true);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    preShouldShowRequestMap.put(permissions[i], true);
                } else {
                    preShouldShowRequestMap.put(permissions[i], false);
                }
                applyPermissions.add(permissions[i]);
            }
        }
        if (!applyPermissions.isEmpty()) {
            // RxPermissions' request emits one combined Boolean, which is true only when every
            // requested permission was granted.
            rxPermissions.request(applyPermissions.toArray(new String[0])).subscribe(next -> {
                Map<String, Boolean> nextShouldShowRequestMap = new HashMap<>();
                for (String applyPermission : applyPermissions) {
                    // Each requested permission is stored with its own result, not the combined one.
                    prePermissions.put(applyPermission, checkPermission(applyPermission) == PackageManager.PERMISSION_GRANTED);
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, applyPermission);
                    if (shouldShowRequestPermissionRationale) {
                        nextShouldShowRequestMap.put(applyPermission, true);
                    } else {
                        nextShouldShowRequestMap.put(applyPermission, false);
                    }
                }
                // For example, if camera and microphone are requested and only camera is granted,
                // the hook receives {camera:true, microphone:false} with allIsPassed false.
                if (next) {
                    applyForPermissionResult(mark, prePermissions, true);
                } else {
                    applyForPermissionResult(mark, prePermissions, false);
                }
                // 统计前后都不再显示申请说明的权限个数
                int COUNT_NUM = 0;
                for (String key : preShouldShowRequestMap.keySet()) {
                    // A permission counts here when it is still denied and the system offered no
                    // rationale either before or after the request. This is the case where asking
                    // again from the app will not show a system dialog.
                    if (!preShouldShowRequestMap.get(key) && !nextShouldShowRequestMap.get(key) && !prePermissions.get(key)) {
                        COUNT_NUM++;
                    }
                }
                // A single such permission is enough: the settings prompt is shown once, not once
                // per permission.
                if (COUNT_NUM > 0) {
                    applyPermissions.clear();
                    preShouldShowRequestMap.clear();
                    nextShouldShowRequestMap.clear();
                    permissionJumpAndPrompt(jumpSeting, dialogTitle);
                }
            });
        } else {
            // Nothing needed asking, so the result is reported at once and synchronously with
            // allIsPassed true. An empty permissions array also ends up here, with an empty map.
            applyForPermissionResult(mark, prePermissions, true);
        }
    }

    @SuppressLint("CheckResult")
    protected void applyForPermission(String dialogTitle, boolean jumpSeting, String permission) {
        // When exactly one permission string is passed, Java picks this fixed-arity overload over
        // the varargs one.
        applyForPermission(-1, dialogTitle, jumpSeting, permission);
    }

    /**
     * 申请一个权限
     *
     * @param mark        权限申请标志
     * @param dialogTitle 权限提示框标题
     * @param jumpSeting  权限拒绝是否跳转设置
     * @param permission  申请权限
     */
    @SuppressLint("CheckResult")
    protected void applyForPermission(final int mark, String dialogTitle, boolean jumpSeting, final String permission) {
        // Already granted: the result is reported synchronously and no system dialog appears.
        if (checkPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            applyForPermissionResult(mark, permission, true);
        } else {
            // Captured before the request; compared with the state after it, this tells a fresh
            // denial from one the system will no longer prompt for.
            final boolean startShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            LogUtils.e(TAG, "start should show permission request:" + startShouldShowPerReq);
            RxPermissions rxPermissions = new RxPermissions(BaseActivity.this);
            rxPermissions.request(permission)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isGrant) throws Exception {
                            LogUtils.e(TAG, permission + ":" + isGrant);
                            // The result hook runs before the settings prompt is considered, so
                            // subclasses learn of the denial first.
                            applyForPermissionResult(mark, permission, isGrant);
                            boolean endShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permission);
                            LogUtils.e(TAG, "end should show permission request:" + endShouldShowPerReq);
                            // For example, before false, after false and denied means prompt. If a
                            // rationale was available before the request, no prompt is shown.
                            if (!startShouldShowPerReq && !endShouldShowPerReq && !isGrant) {
                                permissionJumpAndPrompt(jumpSeting, dialogTitle);
                            }
                        }
                    });
        }
    }

    /**
     * Hook for the single-permission path, also used by the storage flow with an empty permission
     * name; the default ignores the result.
     */
    protected void applyForPermissionResult(int mark, String permission, boolean isGrant) {
    }

    /**
     * 申请权限结果
     *
     * @param mark         权限申请标志
     * @param permissions  申请的真实权限集合
     * @param allIsPassed 申请权限全部通过
     */
    protected void applyForPermissionResult(int mark, Map<String, Boolean> permissions, boolean allIsPassed) {
    }

    /**
     * Runs from onResume after the user comes back from either settings path; the default does
     * nothing.
     */
    protected void applyBackFromSetting() {
    }

    /**
     * The dialog is built once and reused. Its chooser is attached only at creation, so a listener
     * passed on a later call is not used.
     */
    private void showPerPromptDialog(java.util.function.Consumer<Boolean> permissionGrantInListener) {
        if (perPromptDialog == null) {
            (perPromptDialog = new ConfirmOrCancelDialog(this, Utils.getFormatString(getResources().getString(R.string.permission_dialog_prompt), getResources().getString(R.string.app_name), getResources().getString(R.string.storage), getResources().getString(R.string.storage)), getString(R.string.cancel), getResources().getString(R.string.to_allow), false)).showCancle();
            perPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    // Confirm leaves the dialog open; requestGalleryPermission's callback
                    // dismisses it later.
                    permissionGrantInListener.accept(true);
                }

                @Override
                public void onCancel() {
                    permissionGrantInListener.accept(false);
                    // Cancel dismisses the dialog but keeps the instance cached for the next call.
                    perPromptDialog.dismiss();
                }
            });
        }
        // Back presses and outside taps cannot close it, so the user has to pick one of its two
        // buttons.
        perPromptDialog.setCanceledOnTouchOutside(false);
        perPromptDialog.setCancelable(false);
        if (!perPromptDialog.isShowing()) {
            perPromptDialog.show();
        }
    }

    /**
     * The field is nulled only when the dialog is showing, so a dialog already closed by cancel
     * stays cached.
     */
    private void dismissPerPromptDialog() {
        if (perPromptDialog != null && perPromptDialog.isShowing()) {
            perPromptDialog.dismiss();
            perPromptDialog = null;
        }
    }

    /**
     * This storage flow goes through PermissionUtils instead of RxPermissions, and it reports
     * success through the single-permission hook with mark -1 and an empty permission name.
     */
    protected void applyForStoragePerMission() {
        if (PermissionUtils.checkGalleryPermission(this)) {
            applyForPermissionResult(-1, "", true);
            dismissPerPromptDialog();
        } else {
            // When access is missing, an explanatory prompt comes first; only its confirm button
            // leads to the system request.
            showPerPromptDialog((Boolean agreeRequest) -> {
                if (agreeRequest) {
                    //请求权限
                    requestGalleryPermission();
                }
            });
        }
    }

    private void requestGalleryPermission() {
        PermissionUtils.requestGalleryPermission(this, (resultCode, type) -> {
            dismissPerPromptDialog();
            // On a permanent refusal, no result is reported here; the flag makes onResume call
            // applyBackFromSetting when the user returns from settings.
            if (PermissionUtils.PermissionResultType.REFUSE_FOREVER == type) {
                comeBackFromPermissionSetting = true;
                //跳转到权限设置
                PermissionUtils.goToAppSetting(this);
            } else {
                // Any result other than a permanent refusal is reported as the request's own verdict.
                applyForPermissionResult(-1, "", PermissionUtils.PermissionResultType.ACCEPT == type);
            }
        });
    }

    /**
     * Nothing is shown when dialogTitle is empty. With jumpSeting, a cached dialog whose confirm
     * opens the app's details page is shown; otherwise the title text goes to T.show instead of a
     * dialog.
     */
    private void permissionJumpAndPrompt(boolean jumpSeting, String dialogTitle) {
        if (!TextUtils.isEmpty(dialogTitle)) {
            if (jumpSeting) {
                if (perOpenPromptDialog == null) {
                    perOpenPromptDialog = new ConfirmOrCancelDialog(mContext,
                            dialogTitle, getResources().getString(R.string.cancel), getResources().getString(R.string.to_allow));
                    perOpenPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {

                        @Override
                        public void onConfirm() {
                            // Set before leaving for settings, so onResume on return runs
                            // applyBackFromSetting.
                            comeBackFromPermissionSetting = true;
                            Utils.startToAppDetails(mContext);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                perOpenPromptDialog.goneCancle();
                perOpenPromptDialog.show();
            } else {
                T.show(mContext, dialogTitle, 10000);
            }
        }
    }

    public void showWaitDialog() {
        // Does nothing while finishing. The dialog is created lazily once and reused, and
        // isShowing prevents showing it twice.
        if (isFinishing())
            return;
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mContext);
        }

        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (isFinishing())
            return;

        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }



    /**
     * super.onDestroy runs first, which removes this screen's entry from BaseCoreActivity's shared
     * map. Dialog references are then dropped so they do not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPerPromptDialog();
        if (perOpenPromptDialog != null && perOpenPromptDialog.isShowing()) {
            perOpenPromptDialog.dismiss();
            perOpenPromptDialog = null;
        }

        dismissWaitDialog();
        waitDialog = null;
        if (BaseToolbar != null) {
            BaseToolbar = null;
        }
    }
}
