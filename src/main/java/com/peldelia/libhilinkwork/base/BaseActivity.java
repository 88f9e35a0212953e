/*
 * Base activity for the plugin's screens. On creation it draws the window under a transparent
 * status bar, inflates the subclass layout, and pushes the title bar down by the status bar
 * height. It runs runtime permission requests through RxPermissions and reports each outcome to
 * the overridable applyForPermissionResult hooks. When a permission is denied with the rationale
 * flag false both before and after the request, it either shows a dialog that opens app details or
 * passes a prompt to T.show. It also checks free external storage before saving and remembers the
 * user's save consent in SharedPreferencesManager. The activity is registered with
 * ActivityCollector in onCreate and removed in onDestroy, where every dialog it holds is
 * dismissed.
 */
package com.peldelia.libhilinkwork.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.BaseActivityContract;
import com.peldelia.libhilinkwork.entity.config.ToolBarConfig;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.SystemUtil;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends BaseCoreActivity implements BaseActivityContract.View {
    protected final String TAG = "BaseActivity";
    /**
     * Set to this in onCreate and used by the dialog callbacks; it stays null until onCreate runs.
     */
    public Context mContext;
    /**
     * Only a positive id is inflated; zero or a negative value skips both setContentView and
     * initView.
     */
    protected abstract int setLayoutId();
    protected abstract void initView();
    public Toolbar BaseToolbar;
    /**
     * Storage prompt built lazily by showPerPromptDialog and set back to null once dismissed while
     * showing.
     */
    private com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog perPromptDialog;
    /**
     * Built by permissionJumpAndPrompt and kept until onDestroy; its text is fixed when it is
     * first built.
     */
    private com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog perOpenPromptDialog;
    protected ConfirmOrCancelDialog mSavingFileDialog;
    protected ConfirmOrCancelDialog mLowMemoryDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge setup runs before super.onCreate, so the window is configured before
        // BaseCoreActivity applies the plugin locale.
        EdgeToEdge.enable(this);
        SystemUtil.setEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // Registration is undone in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        LogUtils.i(TAG, "BaseActivity,onCreate:"+getClass().getSimpleName());
        // A subclass returning true skips all window styling, layout inflation and initView, but
        // autoInsetBottomView below still runs.
        if (!beforeLoadContViewHook()) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the translucent flags are cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these three steps must stay together.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN lets content draw beneath the status bar, which is why
            // setTitleMarginTop later shifts the title bar down; LIGHT_STATUS_BAR requests dark
            // status icons.
            window.getDecorView().setSystemUiVisibility(   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.WHITE);
            int layoutId = setLayoutId();
            if (layoutId > 0) {
                setContentView(layoutId);
                initView();
                // Runs after initView, so the title bar view from the inflated layout can be
                // found.
                setTitleMarginTop();
            } else {
                LogUtils.i(TAG, "layoutId is invalid");
            }
        } else {
            LogUtils.i(TAG, "beforeLoadContViewHook return true");
        }
        SystemUtil.autoInsetBottomView(this);
    }

    /**
     * 设置TitleBar的Margin
     */
    protected void setTitleMarginTop(){
        setTitleMarginTop(getStateViewH());
    }

    /**
     * Needs a view with id activity_title_bar; if there is none, nothing happens. The margin is
     * written into the existing layout params of a RelativeLayout, LinearLayout or FrameLayout
     * parent. A ConstraintLayout parent is adjusted only in the HiLink flavor, and any other
     * parent type is left unchanged.
     */
    protected void setTitleMarginTop(int stateViewH){
        View titleBar = this.findViewById(R.id.activity_title_bar);
        LogUtils.i(TAG, "titleBar is null:"+(titleBar == null));
        if(titleBar != null){
            LogUtils.i(TAG, "statusBarH:"+stateViewH);
            if(titleBar.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
                layoutParams.topMargin = stateViewH;
            }
            else if(titleBar.getLayoutParams() instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                layoutParams.topMargin = stateViewH;
            }
            else if(titleBar.getLayoutParams() instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
                layoutParams.topMargin = stateViewH;
            }
            else if(titleBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                if (PluginFlavorsManager.getInstance().isHiLink()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
                    layoutParams.topMargin = stateViewH;
                }
            }
        }
    }

    /**
     * 获取状态栏的高度
     */
    private int getStateViewH(){
        // The height is looked up three ways in turn: the public android status_bar_height dimen,
        // then the internal R$dimen field by reflection, then a default of 20 dp.
        int stateViewH = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen","android");
        if (resId > 0) {
            stateViewH = getResources().getDimensionPixelSize(resId);
        }
        LogUtils.i(TAG, "getStateViewH from status_bar_height:"+stateViewH);
        if(stateViewH > 0){
            return stateViewH;
        }

        try {
            // Any reflection failure, such as a missing class or field or a denied access, lands
            // in the catch and falls through to the default.
            Class dimensionClass = Class.forName("com.android.internal.R$dimen");
            Object object = dimensionClass.newInstance();
            //获得类中的属性字段
            Field field = dimensionClass.getField("status_bar_height");
            //根据反射的规则，第一个参数是获得该类的实例对象
            int height = Integer.parseInt(field.get(object).toString());
            //高度
            stateViewH = getResources().getDimensionPixelSize(height);
            LogUtils.i(TAG, "getStateViewH from class:"+stateViewH);
            if(stateViewH > 0){
                return stateViewH;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Last resort when both lookups give 0: 20 dp converted by Utils.dip2px.
        int def = Utils.dip2px(this, 20);
        LogUtils.i(TAG, "getStateViewH from default:"+def);
        return def;
    }

    /**
     * 修改Toolbar的title内容
     */
    public void setTitle(String title){

    }

    /**
     * 修改Toolbar的title内容
     */
    @Override
    public void setTitle(int resId) {
        // Resolves the string resource and delegates to setTitle(String), whose body here is
        // empty.
        String title = getString(resId);
        setTitle(title);
    }

    /**
     * The default false means the standard window setup and layout inflation run.
     */
    protected boolean beforeLoadContViewHook() {
        return false;
    }

    /**
     * Consulted only in the HiLink flavor; XT always requests storage.
     */
    protected boolean shouldRequestStoragePermission() {
        return true;
    }

    @Override
    protected void onStart() {
        LogUtils.i(TAG, "BaseActivity,onStart:"+getClass().getSimpleName());
        super.onStart();
        // Runs on every onStart, so storage is re-checked each time the screen becomes visible
        // again. Flavors other than HiLink and XT never request it.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            // 只有华为插件入口，才检查是否要请求sd卡读取权限
            if (shouldRequestStoragePermission()) {
                applyForStoragePerMission();
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            applyForStoragePerMission();
        }
    }

    @Override
    protected void onResume() {
        LogUtils.i(TAG, "BaseActivity,onResume:"+getClass().getSimpleName());
        super.onResume();
        // Resume and pause of the same "plugin_duration" key in HwBIEventManager bracket the time
        // this screen is in the foreground.
        HwBIEventManager.getInstance().consumingEventResume("plugin_duration");
    }

    @Override
    protected void onPause() {
        LogUtils.i(TAG, "BaseActivity,onPause:"+getClass().getSimpleName());
        super.onPause();
        HwBIEventManager.getInstance().consumingEventPause("plugin_duration");
    }

    @Override
    protected void onStop() {
        LogUtils.i(TAG, "BaseActivity,onStop:"+getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes to onBackListner, and the event is still passed to super,
        // whose return value is returned.
        if(item.getItemId() == android.R.id.home) {
            onBackListner(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Default finishes the activity; override to change what the home button does.
     */
    public void onBackListner(MenuItem item) {
        this.finish();
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    protected int checkPermission(String per){
        return ContextCompat.checkSelfPermission(this, per);
    }

    /**
     * Uses mark -1; mark is only passed back to applyForPermissionResult so callers can tell
     * requests apart.
     */
    protected void applyForPermission(String promptContend, boolean jump, String... per){
        applyForPermission(-1, promptContend, jump, per);
    }

    /**
     * Permissions already granted go straight into result, and only the others are requested. For
     * example, with {CAMERA, RECORD_AUDIO} and CAMERA already granted, result starts as
     * {CAMERA:true} and only RECORD_AUDIO is requested. The rationale flag of each requested
     * permission is saved so it can be compared after the request. With an empty per array, the
     * callback fires at once with an empty map and true.
     */
    protected void applyForPermission(int mark, String promptContend, boolean jump, String... per){
        List<String> permissionList = new ArrayList<>();
        Map<String, Boolean> result = new HashMap<>();
        Map<String, Boolean> startShouldShowPerReq = new HashMap<>();
        RxPermissions rxPermissions = new RxPermissions(this);
        for(int i=0;i<per.length;i++){
            if (checkPermission(per[i]) == PackageManager.PERMISSION_GRANTED) {
                result.put(per[i], true);
            }else{
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, per[i])){
                    startShouldShowPerReq.put(per[i], true);
                }else {
                    startShouldShowPerReq.put(per[i], false);
                }
                permissionList.add(per[i]);
            }
        }
        if(!permissionList.isEmpty()){
            // RxPermissions.request emits one Boolean for the whole batch, true only when every
            // listed permission was granted.
            rxPermissions.request(permissionList.toArray(new String[0]))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean permission) throws Exception {
                            Map<String, Boolean> endShouldShowPerReq = new HashMap<>();
                            // Each requested permission is written with its own result, not the
                            // batch value. This must stay an anonymous
                            // class: as a lambda, reusing the name per would clash with the
                            // parameter and fail to compile.
                            for (String per : permissionList) {
                                result.put(per, checkPermission(per) == PackageManager.PERMISSION_GRANTED);
                                if(ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, per)){
                                    endShouldShowPerReq.put(per, true);
                                }else {
                                    endShouldShowPerReq.put(per, false);
                                }
                            }
                            // permission is the combined batch outcome, while result carries the
                            // value for each permission.
                            if(permission){
                                applyForPermissionResult(mark, result, true);
                            }else{
                                applyForPermissionResult(mark, result, false);
                            }
                            int warn = 0;
                            for (String per : startShouldShowPerReq.keySet()){
                                // Counts permissions still denied whose rationale flag was false
                                // both before and after the request. Any such permission triggers
                                // the prompt or jump.
                                if(checkPermission(per) != PackageManager.PERMISSION_GRANTED
                                        && !startShouldShowPerReq.get(per) && !endShouldShowPerReq.get(per)){
                                    warn++;
                                }
                            }
                            if(warn>0){
                                permissionList.clear();
                                startShouldShowPerReq.clear();
                                endShouldShowPerReq.clear();
                                permissionJumpAndPrompt(jump, promptContend);
                            }
                        }
                    });
        }else {
            // Nothing needed requesting, so the map holds only granted entries and the outcome is
            // true.
            applyForPermissionResult(mark, result, true);
        }
    }

    /**
     * When called with one String argument, Java picks this overload over the varargs one.
     */
    protected void applyForPermission(String promptContend, boolean jump, String per){
        applyForPermission(-1, promptContend, jump, per);
    }

    /**
     * A granted permission reports true immediately. Otherwise the rationale flag is read before
     * and after the request. The jump or prompt is shown only when the request is denied and both
     * flags are false.
     */
    protected void applyForPermission(int mark, String promptContend, boolean jump, String per){
        if (checkPermission(per) == PackageManager.PERMISSION_GRANTED) {
            applyForPermissionResult(mark, per, true);
        }else{
            boolean startShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(this, per);
            LogUtils.e("wxy", "start should show permission request:"+startShouldShowPerReq);

            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(per)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            LogUtils.e("wxy", per+":"+result);
                            // The subclass hook is notified before the jump or prompt check runs.
                            applyForPermissionResult(mark, per, result);

                            boolean endShouldShowRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, per);
                            LogUtils.e("wxy", "end should show permission request:"+endShouldShowRequestPermission);
                            if(!result && !startShouldShowPerReq && !endShouldShowRequestPermission){
                                permissionJumpAndPrompt(jump, promptContend);
                            }

                        }
                    });
        }
    }

    /**
     * Empty default hook for single-permission results; subclasses override it to react.
     */
    protected void applyForPermissionResult(int mark, String per, boolean result){

    }

    /**
     * Empty default hook for batch results; the storage flow calls it with mark -1.
     */
    protected void applyForPermissionResult(int mark, Map<String, Boolean> result, boolean permission){

    }
    /**
     * 显示权限描述text和引导去应用详情授权框
     */
    private void showPerPromptDialog(){
        // Built once, with the app name and the storage label formatted into the prompt text;
        // confirm opens the app details screen.
        if(perPromptDialog == null){
            perPromptDialog = new com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog(this
                    , Utils.getFormatString(getResources().getString(R.string.permission_dialog_prompt)
                    , getResources().getString(R.string.app_name)
                    , getResources().getString(R.string.storage))
                    , ""
                    , getResources().getString(R.string.to_allow), false);
            perPromptDialog.setChooseLisener(new com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    Utils.startToAppDetails(mContext);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // The cancel button is hidden and the dialog cannot be dismissed by back or an outside
        // touch, so confirm is the only action.
        perPromptDialog.goneCancle();
        perPromptDialog.setCanceledOnTouchOutside(false);
        perPromptDialog.setCancelable(false);
        if(!perPromptDialog.isShowing()){
            perPromptDialog.show();
        }
    }

    private void dismissPerPromptDialog(){
        // The reference is cleared only when the dialog was showing; a dialog that is not showing
        // is kept and reused.
        if(perPromptDialog != null && perPromptDialog.isShowing()){
            perPromptDialog.dismiss();
            perPromptDialog = null;
        }
    }

    /**
     * Both storage permissions are requested together. On Android 11 (API R) and above, or when
     * both are already held, both are reported as granted without any request. A denial reports
     * false for both and shows the persistent prompt, while a grant dismisses it.
     */
    protected void applyForStoragePerMission(){
        String[] perList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Map<String, Boolean> result = new HashMap<>();
        if ((checkPermission(perList[0]) == PackageManager.PERMISSION_GRANTED
                && checkPermission(perList[1]) == PackageManager.PERMISSION_GRANTED)
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            result.put(perList[0], true);
            result.put(perList[1], true);
            applyForPermissionResult(-1, result, true);
            dismissPerPromptDialog();
            return;
        }else{
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(perList)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean per) throws Exception {
                            // The batch Boolean is true only when both are granted, so both map
                            // entries always receive the same value.
                            if(per){
                                result.put(perList[0], true);
                                result.put(perList[1], true);
                                dismissPerPromptDialog();
                                applyForPermissionResult(-1, result, true);
                            }else{
                                result.put(perList[0], false);
                                result.put(perList[1], false);
                                applyForPermissionResult(-1, result, false);
                                showPerPromptDialog();
                            }
                        }
                    });

        }
    }

    /**
     * 如果有权限应该去设置，并有文字提醒，则两者选取其一，预防两个提示都显示得情况
     */
    private void permissionJumpAndPrompt(boolean jump, String promptContend){

        // A null or empty prompt does nothing. With jump, a dialog leading to app details is
        // shown; otherwise the text goes to T.show with a value of 10_000.
        if(!TextUtils.isEmpty(promptContend)){
            if(jump){
                // Created on the first call only; later calls reuse it with its original text,
                // even if promptContend differs.
                if(perOpenPromptDialog == null){
                    perOpenPromptDialog = new com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog(mContext
                            , promptContend
                            , ""
                            , getResources().getString(R.string.to_allow));
                    perOpenPromptDialog.setChooseLisener(new com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog.OnChooseLisener() {
                        @Override
                        public void onConfirm() {
                            Utils.startToAppDetails(mContext);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                perOpenPromptDialog.goneCancle();
                perOpenPromptDialog.show();
            }else{
                T.show(mContext, promptContend, 10_000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityCollector and dismisses every dialog this class holds. The
        // saving and low-memory references are always cleared, but perOpenPromptDialog is cleared
        // only if it was showing.
        super.onDestroy();
        LogUtils.i(TAG, "BaseActivity,onDestroy:"+getClass().getSimpleName());
        ActivityCollector.getInstance().removeActivity(this);
        dismissPerPromptDialog();
        if(perOpenPromptDialog != null && perOpenPromptDialog.isShowing()){
            perOpenPromptDialog.dismiss();
            perOpenPromptDialog = null;
        }
        if(mSavingFileDialog != null && mSavingFileDialog.isShowing()){
            mSavingFileDialog.dismiss();
        }
        mSavingFileDialog = null;

        if (mLowMemoryDialog != null && mLowMemoryDialog.isShowing()) {
            mLowMemoryDialog.dismiss();
        }
        mLowMemoryDialog = null;
    }

    /**
     * Default returns null; subclasses supply their own toolbar configuration.
     */
    public ToolBarConfig getToolBarConfig(){
        return null;
    }

    @Override
    public void showShortToast(int msgId) {
        T.showShort(this, msgId);
    }

    @Override
    public void showLongToast(int msgId) {
        T.showLong(this, msgId);
    }

    @Override
    public void showShortToast(String msg) {
        T.showShort(this, msg);
    }

    @Override
    public void showLongToast(String msg) {
        T.showLong(this, msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public interface SavingFileListener {
        void onAgree();
    }

    /**
     * Return codes: 1 when free external space is below 100 MiB (104,857,600 bytes), with the
     * low-memory dialog shown; 10 when space is enough but the listener is null; 0 when onAgree
     * was called or the consent dialog was shown. requestId is a string resource used as the
     * dialog content.
     */
    public int checkPermissionSavingFile(SavingFileListener savingFileListener, int requestId) {
        long availableSize = FileUtils.getAvailableExternalMemorySize();
        LogUtils.e(TAG, "getAvailableExternalMemorySize = " + FileUtils.formatFileSize(availableSize, false));
        if (availableSize < 1024 * 1024 * 100) {
            // can't save file if memory < 100M
            showLowMemoryDialog(getString(requestId));
            return 1;
        }

        if (savingFileListener == null) {
            return 10;
        }
        // Once the user has agreed and it has been stored, later calls skip the dialog and call
        // onAgree directly.
        boolean isAgreeSavingToSD = SharedPreferencesManager.getInstance().getAgreeSaveFileToSD(this);
        if (isAgreeSavingToSD) {
            savingFileListener.onAgree();
        } else {
            showRequestSavingFileDialog(savingFileListener);
        }
        return 0;
    }

    private void showLowMemoryDialog(String contentString) {
        if (mLowMemoryDialog == null) {
            // Built once; only the content text changes on later calls.
            mLowMemoryDialog = new ConfirmOrCancelDialog(this, getString(R.string.phone_insufficient_memory), getString(R.string.phone_insufficient_memory_prompt), null, getString(R.string.i_see));
            mLowMemoryDialog.setCanceledOnTouchOutside(false);
            mLowMemoryDialog.hideLeftButton();
            mLowMemoryDialog.setDialogBgColor(R.color.alpha);
        }
        mLowMemoryDialog.setContent(contentString);
        // Dismissing before show lets an already-visible dialog be shown again with the new
        // content.
        if (mLowMemoryDialog.isShowing()) {
            mLowMemoryDialog.dismiss();
        }
        mLowMemoryDialog.show();
    }

    /**
     * 是否允许保存本到App内置卡
     */
    private void showRequestSavingFileDialog(final SavingFileListener savingFileListener) {
        if (mSavingFileDialog == null) {
            mSavingFileDialog = new ConfirmOrCancelDialog(this, getString(R.string.saving_file_to_sd), null, getString(R.string.i_see));
            mSavingFileDialog.setCanceledOnTouchOutside(false);
            mSavingFileDialog.hideLeftButton();
            mSavingFileDialog.setDialogBgColor(R.color.transparent);
            mSavingFileDialog.setCancelable(false);

        }
        // The listener is replaced on every call, so the most recent savingFileListener is the one
        // notified. Agreement also stores consent, so this dialog is not shown again.
        mSavingFileDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onRightClick(View v) {
                savingFileListener.onAgree();
                SharedPreferencesManager.getInstance().putAgreeSaveFileToSD(BaseActivity.this, true);
            }

            @Override
            public void onLeftClick(View v) {

            }
        });
        if (mSavingFileDialog.isShowing()) {
            mSavingFileDialog.dismiss();
        }
        mSavingFileDialog.show();
    }

}
