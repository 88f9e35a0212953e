/*
 * Hosts two tabs for house-keeping records, a cloud tab and a local-playback tab. Both are shown
 * in one container by hiding one fragment and showing the other, and the cloud tab is shown first.
 * Through KeepHouseHistoryContract.View the fragments drive this activity: they switch orientation
 * and full-screen mode, use the share, filter and download views, and register
 * KeepHouseChangeListeners. The registered listeners receive the title back-icon click and
 * debounced network-change events. System Back is passed to the visible fragment, and finishing
 * clears the cloud data cache.
 */
package com.peldelia.libhilinkwork.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.KeepHouseHistoryContract;
import com.peldelia.libhilinkwork.fragment.CloudMainFragment;
import com.peldelia.libhilinkwork.fragment.LocalPlaybackFragment;
import com.peldelia.libhilinkwork.listener.KeepHouseChangeListener;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.libhilinkwork.widget.DownloadEventView;
import com.peldelia.libhilinkwork.widget.FilterEventPortView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.List;

public class KeepHouseHistoryActivity extends BaseActivity implements KeepHouseHistoryContract.View {
    private static final String TAG = "KeepHouseHistoryActivity";
    /**
     * The `what` value of the delayed network-change message. It lets a new connectivity broadcast
     * find and replace a pending message.
     */
    private static final int NET_CHANGE_MSG_ID = 1;
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    @BindView(R2.id.tv_cloud_record)
    TextView tvCloudRecord;
    @BindView(R2.id.tv_local_record)
    TextView tvLocalRecord;
    @BindView(R2.id.view_cloud_record)
    View viewCloudRecord;
    @BindView(R2.id.view_local_record)
    View viewLocalRecord;
    @BindView(R2.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R2.id.rl_content_view)
    RelativeLayout mRlContentView;
    @BindView(R2.id.rl_frag_title)
    LinearLayout rlFragTitle;
    @BindView(R2.id.sharePictureView)
    SharePictureView mSharePictureView;
    @BindView(R2.id.portFilterEventView)
    FilterEventPortView mPortFilterEventView;
    @BindView(R2.id.downloadEventView)
    DownloadEventView mDownloadEventView;

    @BindView(R2.id.iv_download_center)
    ImageView mIvDownloadCenter;

    /**
     * Created in initView. It receives entries from both setChangeListener, which does not check
     * for duplicates, and registerChangeLister, which does.
     */
    List<KeepHouseChangeListener> changeListenerList;

    /**
     * Null until the first switchFragment call. Click handling, Back, activity results and the
     * exit dialog all go to this fragment.
     */
    private BaseFragment currentFragment;
    //本地记录
    private LocalPlaybackFragment localPlaybackFragment;
    //云端记录
    private CloudMainFragment cloudFragment;

    /**
     * Set to true once registerBr has run.
     */
    boolean hasRegisterBr = false;
    /**
     * Read from the "open_ai_flag" extra, defaulting to true. Fragments read it through
     * getIsOpenAI to choose their UI.
     */
    boolean isOpenAI = true;
    /**
     * Holds the decor view's system-UI flags as they were when setLayoutId ran.
     */
    int defaultVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the screen on when the activity appears and keeps it on while the activity is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts in the non-full-screen style that matches the portrait layout with visible
        // titles.
        setSystemUIVisibility(false);
        adaptationBangsScreen();
    }

    @Override
    protected int setLayoutId() {
        defaultVisible = getWindow().getDecorView().getSystemUiVisibility();
        return R.layout.plugin_acitvity_keep_house_history;
    }

    @Override
    protected void initView() {
        // Views must be bound before mPortFilterEventView.init() and the later calls that use the
        // bound views.
        ButterKnife.bind(this);
        changeListenerList = new ArrayList<>();
        mPortFilterEventView.init();
        cloudFragment = new CloudMainFragment();
        localPlaybackFragment = new LocalPlaybackFragment();
        // Only the local fragment is given this activity as its view here.
        localPlaybackFragment.setActivityView(this);
        isOpenAI = getIntent().getBooleanExtra("open_ai_flag", true);
        registerBr();
        // currentFragment is still null at this point, so the cloud fragment is added rather than
        // shown.
        switchFragment(cloudFragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            int orientation = newConfig.orientation;
        }
    }

    //切换fragment
    private int switchFragment(BaseFragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (fragment.isAdded() || fragment.getFragmentManager() != null) {
            transaction.hide(currentFragment).show(fragment);
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content_fragment, fragment, fragment.getClass().getName());
        }
        currentFragment = fragment;
        return transaction.commit();
    }

    //按键监听
    @OnClick({R2.id.ll_cloud_record, R2.id.ll_local_msg, R2.id.iv_back, R2.id.iv_download_center})
    public void onViewClick(View view) {
        LogUtils.i(TAG, "onViewClick start");

        // While the visible fragment is recording, the click is held back behind a stop dialog.
        // Confirming calls this method again with the same view, so the click goes ahead once the
        // fragment no longer reports recording.
        if (currentFragment != null && currentFragment.isRecording()) {
            currentFragment.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onRightClick(View rightView) {
                    LogUtils.i(TAG, "onRightClick");
                    onViewClick(view);
                }

                @Override
                public void onLeftClick(View view) {

                }
            });
            return;
        }

        LogUtils.i(TAG, "onViewClick");
        int id = view.getId();
        // Ids are compared against R, while the click binding above uses R2.
        if (id == R.id.ll_cloud_record) {
            goToCloudFragment();
        } else if (id == R.id.ll_local_msg) {
            goToLocalFragment();
        } else if (id == R.id.iv_back) {
            onComeBack();
        } else if (id == R.id.iv_download_center) {
            goToDownloadCenter();
        }
    }

    @Override
    public void goToCloudFragment() {
        // Switching to the cloud tab again does nothing. Otherwise the cloud tab text turns blue,
        // its underline shows, and the local tab is greyed out.
        if (currentFragment != null) {
            if (currentFragment instanceof CloudMainFragment) {
                return;
            }
        }
        tvCloudRecord.setTextColor(getResources().getColor(R.color.c_ff007dff));
        tvLocalRecord.setTextColor(getResources().getColor(R.color.c_1a1a1a));
        viewCloudRecord.setVisibility(View.VISIBLE);
        viewLocalRecord.setVisibility(View.GONE);
        switchFragment(cloudFragment);
    }

    private void goToLocalFragment() {
        // Same as goToCloudFragment, with the two tabs swapped.
        if (currentFragment != null) {
            if (currentFragment instanceof LocalPlaybackFragment) {
                return;
            }
        }
        tvLocalRecord.setTextColor(getResources().getColor(R.color.c_ff007dff));
        tvCloudRecord.setTextColor(getResources().getColor(R.color.c_1a1a1a));
        viewLocalRecord.setVisibility(View.VISIBLE);
        viewCloudRecord.setVisibility(View.GONE);
        switchFragment(localPlaybackFragment);
    }

    /**
     * The back icon does not finish the activity itself. Each registered listener decides what
     * happens.
     */
    private void onComeBack() {
        for (KeepHouseChangeListener changeListener : changeListenerList) {
            changeListener.onComebackClick();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    LogUtils.i(TAG, "CONNECTIVITY_ACTION");
                    // 网络状态改变时延时通知监听者
                    if (mTimerHandler.hasMessages(NET_CHANGE_MSG_ID)) {
                        mTimerHandler.removeMessages(NET_CHANGE_MSG_ID);
                    }
                    mTimerHandler.sendEmptyMessageDelayed(NET_CHANGE_MSG_ID, 1100);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity, which is the main thread.
     */
    private final Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 网络状态变化时
                case NET_CHANGE_MSG_ID:
                    // Listeners are called only if the list exists and is not empty.
                    if (changeListenerList != null && changeListenerList.size() > 0) {
                        for (KeepHouseChangeListener changeListener : changeListenerList) {
                            changeListener.onNetStateChange();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void unregisterBr() {
    }

    private void registerBr() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration uses the base class's mContext and passes this activity's Lifecycle, with
        // false as the fourth argument.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, filter, false, this.getLifecycle());
        hasRegisterBr = true;
    }

    /**
     * 横竖屏切换设置
     *
     * @param which 0为横屏 1为竖屏
     */
    @Override
    public void setScreenOriention(int which) {
        // Landscape hides both title bars and switches to immersive full screen. Portrait shows
        // them again and leaves full screen. Any other value changes nothing.
        switch (which) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rlFragTitle.setVisibility(View.GONE);
                rlTitleLayout.setVisibility(View.GONE);
                setSystemUIVisibility(true);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlFragTitle.setVisibility(View.VISIBLE);
                rlTitleLayout.setVisibility(View.VISIBLE);
                setSystemUIVisibility(false);
                break;
            default:
                break;
        }
    }

    /**
     * 获取标题
     */
    @Override
    public View getTitleView() {
        return rlTitleLayout;
    }


    /**
     * 注册页面操作切换监听
     */
    @Override
    public void setChangeListener(KeepHouseChangeListener changeListener) {
        // Unlike registerChangeLister, this does not check for duplicates, so a listener added
        // twice gets each event twice.
        if (changeListener != null) {
            this.changeListenerList.add(changeListener);
        }
    }

    /**
     * 获取当前是否开启AI质检 来加载不同UI
     */
    @Override
    public boolean getIsOpenAI() {
        return isOpenAI;
    }

    /**
     * 设置全屏
     */
    @Override
    public void setSystemUIVisibility(boolean isFullScreen) {
        LogUtils.i(TAG, "setSystemUIVisibility isFullScreen:" + isFullScreen);
        final int flags;
        // Full screen hides the status and navigation bars, and the sticky immersive flags let a
        // swipe show them only for a moment. The other mode keeps the bars and lays content out
        // beneath a light status bar.
        if (isFullScreen) {
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // When isHiLink() is true and the screen is not full screen, the flags set above are
        // replaced. A light theme gets a white bar with dark icons; night mode gets a black bar
        // with light icons, and the immersive and stable flags are dropped in both cases.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (!isFullScreen) {
                if (!isNightMode()) {
                    getWindow().setStatusBarColor(Color.WHITE);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getWindow().setStatusBarColor(Color.BLACK);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }

    }

    private boolean isNightMode() {
        // Only the night bits of uiMode are compared. An undefined night mode is treated as light.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 分享图片弹窗
     */
    @Override
    public void showSharePopWindow(String picPath, SharePictureView.onMenuItemClickListener itemClickListener) {
        // The share view is initialised lazily, once. A view that is already open is closed first
        // so that it reopens with the new path and listener.
        if (!mSharePictureView.hasInit()) {
            mSharePictureView.initView(this);
        }

        if (mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }

        mSharePictureView.setFilePath(picPath);
        mSharePictureView.setItemClickListener(itemClickListener);
        mSharePictureView.showView();
    }

    /**
     * 分享图片弹窗
     */
    @Override
    public void dismissSharePictureView() {
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
    }

    /**
     * 显示筛选弹窗
     */
    @Override
    public FilterEventPortView getPortFilterView() {
        return mPortFilterEventView;
    }

    /**
     * Download event view
     *
     * @return the download event view
     */
    @Override
    public DownloadEventView getDownloadEventView() {
        return mDownloadEventView;
    }

    /**
     * 注册监听事件
     *
     * @param changeLister
     */
    @Override
    public void registerChangeLister(KeepHouseChangeListener changeLister) {
        if (null == changeLister) {
            LogUtils.e(TAG, "registerChangeLister failure:null == changeLister");
            return;
        }
        if (changeListenerList.contains(changeLister)) {
            LogUtils.e(TAG, "registerChangeLister failure:list had existed");
            return;
        }
        changeListenerList.add(changeLister);
    }

    /**
     * 解除监听事件
     *
     * @param changeLister
     */
    @Override
    public void unregisterChangeLister(KeepHouseChangeListener changeLister) {
        // Removing a listener that is not registered, or removing from an empty list, does nothing
        // except log when the list is empty.
        if (changeListenerList != null && changeListenerList.size() > 0) {
            if (changeListenerList.contains(changeLister)) {
                changeListenerList.remove(changeLister);
            }
        } else {
            LogUtils.i(TAG, "changeListenerList is null");
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so system Back never closes the activity by itself; the visible
        // fragment decides.
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // The share view is closed whenever the activity leaves the foreground.
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterBr();
        // Drops any pending network-change message so that listeners are not notified after
        // destroy. The listener list is then cleared.
        mTimerHandler.removeCallbacksAndMessages(null);

        if (changeListenerList != null) {
            changeListenerList.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach only the visible fragment, not the hidden one.
        if (currentFragment != null) {
            currentFragment.onActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showExistDialog(String content) {
        if (currentFragment != null) {
            // The visible fragment reacts before the base class shows the exit dialog.
            currentFragment.onShowExitAppDialog();
        }
        super.showExistDialog(content);
    }

    public void goToDownloadCenter() {
        Intent downloadIntent = new Intent(KeepHouseHistoryActivity.this, DownloadCenterActivity.class);
        // SINGLE_TOP reuses the download center if it is already on top instead of stacking a
        // second copy.
        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        KeepHouseHistoryActivity.this.startActivity(downloadIntent);
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    /**
     * 适配刘海屏
     */
    private void adaptationBangsScreen() {
        LogUtils.i(TAG, "adaptationBangsScreen system versions:" + Build.VERSION.SDK_INT);
        // Display cutouts exist from API 28 onward. SHORT_EDGES lets the window extend into the
        // cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The cache is cleared on every finish, after super.finish() has run.
        CloudDataCacheManager.getInstance().clearCacheData();
        LogUtils.i(TAG, "cloud activity is finished");
    }

    /**
     * Gets activity instance.
     *
     * @return the activity instance
     */
    @Override
    public Activity getActivityInstance() {
        return this;
    }
}
