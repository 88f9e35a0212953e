/*
 * Root activity that applies a locale at creation and tracks lifecycle state across all subclass
 * instances in one static map. onStart and onStop record the state and onDestroy removes the
 * entry, each followed by a count that is logged. It also holds a reusable exit dialog, whose
 * dismissal clears all activities in ActivityCollector, and an H5 notify dialog that is refilled
 * each time it is shown.
 */
package com.peldelia.libhilinkwork.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.P2PPayLoadBean;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmDialog;
import com.peldelia.libhilinkwork.widget.dialog.H5NotifyDialog;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;
import java.util.Locale;

public abstract class BaseCoreActivity extends AppCompatActivity {
    private static final int STATUS_START = 0;
    private static final int STATUS_STOP = 1;
    private static final String TAG = "BaseCoreActivity";
    /**
     * Static and shared by every subclass, keyed by getActivityInfo_2(). Two live activities
     * returning the same key overwrite each other's entry.
     */
    protected static HashMap<Integer, Integer> activity_stack = new HashMap<>();
    protected abstract int getActivityInfo_2();

    /**
     * Counts map entries in the started and stopped states and only logs the totals; it changes
     * nothing.
     */
    private void onStackChange(){
        int start = 0;
        int stop = 0;
        for(int activeInfo : activity_stack.keySet()){
            int status = activity_stack.get(activeInfo);
            if(status == STATUS_START){
                start++;
            }else if(status == STATUS_STOP){
                stop++;
            }
        }
        LogUtils.e("my", "stack size:"+activity_stack.size()+"    start:"+start + "  stop:"+stop);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocalLanguage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // State is keyed by getActivityInfo_2, so the value returned must stay the same from
        // onStart to onDestroy.
        activity_stack.put(getActivityInfo_2(), STATUS_START);
        onStackChange();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity_stack.put(getActivityInfo_2(), STATUS_STOP);
        onStackChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity_stack.remove(getActivityInfo_2());
        onStackChange();
    }

    private ConfirmDialog shareCancelConfirmDialog;

    public void showShareCancelDialog(String devMac) {
        // Only the literal "existTypeCancelShare" selects the cancel-share text; any other value,
        // null included, selects the delete-device text.
        String tips  = "existTypeCancelShare".equals(devMac)? getString(R.string.device_cancel_share) : getString(R.string.delete_current_device);
        showExistDialog(tips);
    }

    public void showExistDialog(String tips) {
        LogUtils.i(TAG, "base coare view:show share cancel dialog");

        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            LogUtils.i(TAG, "base coare view:isFinishing");
            return;
        }
        // Built once; its tips text is fixed at that point, so later calls with different tips
        // show the first text.
        if (shareCancelConfirmDialog == null) {
            shareCancelConfirmDialog = new ConfirmDialog(this, tips, getString(R.string.i_see));
            shareCancelConfirmDialog.setCanceledOnTouchOutside(false);
            shareCancelConfirmDialog.setonClickListener(new ConfirmDialog.onClickListener() {
                @Override
                public void confirmClick(View v) {
                    shareCancelConfirmDialog.dismiss();
                }
            });
            shareCancelConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismissal, including the confirm click, calls
                    // ActivityCollector.removeAllActivity.
                    ActivityCollector.getInstance().removeAllActivity();
                }
            });
        }

        if (!shareCancelConfirmDialog.isShowing()) {
            shareCancelConfirmDialog.showDialg();
        }

    }

    /**
     * The locale comes from the "locale" intent extra if present, else from the host device info
     * in FList. Any exception leaves locale null, so the language is not changed. This runs right
     * after super.onCreate, before BaseActivity inflates its layout.
     */
    private void initLocalLanguage() {

        Locale locale = null;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        try {
            if (bundle != null && bundle.getSerializable("locale") != null) {
                locale = (Locale) bundle.getSerializable("locale");
            } else {
                locale = FList.getInstance().getHiLinkDeviceInfo().getAppLocale();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (locale != null) {
            LogUtils.i(TAG, "change plugin language");
            Utils.changePluginLanguage(this, locale);
        } else {
            LogUtils.e(TAG, "host app locale is null");
        }

    }

    private H5NotifyDialog mH5NotifyDialog;

    public void showH5NotifyDialog(P2PPayLoadBean p2pPayLoadBean) {
        // Reused across calls; it is dismissed if showing, given the new payload and shown again.
        if (mH5NotifyDialog == null) {
            mH5NotifyDialog = new H5NotifyDialog(this);
        }

        if (mH5NotifyDialog.isShowing()) {
            mH5NotifyDialog.dismiss();
        }
        mH5NotifyDialog.setContentData(p2pPayLoadBean);

        mH5NotifyDialog.showDialg();
    }
}
