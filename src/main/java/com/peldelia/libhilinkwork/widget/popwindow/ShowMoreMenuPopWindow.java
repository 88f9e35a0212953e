/*
 * Shows a drop-down menu with album, preset location, multi-screen and cloud service entries,
 * forwarding each tap to a listener before closing. Ownership, read from FList's current
 * HiLinkDeviceInfo, decides access: non-owners get location and preset disabled and the cloud
 * entry hidden. On each show setInitState enables or disables the connection-dependent entries
 * from its flag, and updateVideoConnectState later flips them while the menu is on screen.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.liblog.LogUtils;

public class ShowMoreMenuPopWindow extends BasePopWindow implements View.OnClickListener{


    private static final String TAG = "ShowMoreMenuPopWindow";

    private LinearLayout llAlbum;
    private LinearLayout llLocation;
    private LinearLayout llMultiScreen;
    private DoorbellTextView tvPreset;
    private DoorbellImageView ivPreset;
    private DoorbellTextView tvMultiScreen;
    private DoorbellImageView ivMultiScreen;
    private LinearLayout mLlCloudService;


    /**
     * Cached from the device info at construction and on every show through showAsDropDown(View,
     * boolean); updateVideoConnectState uses the last cached value.
     */
    private boolean isOwner = false;

    private View parentView;

    private Context mContext;


    /**
     * Optional; entries still close the menu when it is null.
     */
    private onMenuItemClickListener itemClickListener;

    public interface onMenuItemClickListener {
        void onAlbumItemClick();

        void onPresetItemClick();

        void onMultiScreenItemClick();

        void onCloudServiceClick();
    }

    public void setItemClickListener(onMenuItemClickListener listener){
        this.itemClickListener = listener;
    }

    public ShowMoreMenuPopWindow(Context context) {
        super(context);
        mContext = context;
        /*填充布局*/
        View contentView = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                .inflate(R.layout.plugin_popwindow_show_more_menu, null);
        setContentView(contentView);
        addKeyListener(contentView); /* 点击返回键 弹窗消失 */
        initView(contentView);
    }



    /*点击popwindow消失 */
    private void initView(View contentView) {
        this.setOutsideTouchable(true);
        llAlbum = contentView.findViewById(R.id.ll_album);
        llLocation = contentView.findViewById(R.id.ll_often_location);
        llMultiScreen = contentView.findViewById(R.id.ll_multi_screen);
        tvPreset = contentView.findViewById(R.id.tv_preset_item);
        ivPreset = contentView.findViewById(R.id.iv_preset_item);
        tvMultiScreen = contentView.findViewById(R.id.tv_multi_screen);
        ivMultiScreen = contentView.findViewById(R.id.iv_multi_screen);
        mLlCloudService = contentView.findViewById(R.id.ll_cloud_service);

        HiLinkDeviceInfo hiLinkDeviceInfo;
        // With no valid device the method returns here, before any click listener is attached, so
        // no entry responds to taps and all keep their layout state.
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        /*设置可以点击弹窗提示*/
        tvPreset.setNeedHintOnDisenableClick(true);
        ivPreset.setNeedHintOnDisenableClick(true);
        isOwner = hiLinkDeviceInfo.isOwner();
        // Android delivers no clicks to a disabled view, so for non-owners the location entry
        // cannot trigger onPresetItemClick.
        if (!isOwner) {
            llLocation.setEnabled(false);
            tvPreset.setEnabled(false);
            ivPreset.setEnabled(false);
            mLlCloudService.setVisibility(View.GONE);
        }


        llAlbum.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llMultiScreen.setOnClickListener(this);
        mLlCloudService.setOnClickListener(this);
    }

    public void setWindowAnim(int style) {
        this.setAnimationStyle(style);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View parent) {
        // The plain form treats the menu as freshly opened and enables the connection-dependent
        // entries.
        showAsDropDown(parent, true);
    }

    public void showAsDropDown(View parent, boolean isInit) {
        // The anchor is parentView when set, otherwise parent.
        View anchor = parentView != null ? parentView : parent;
        setInitState(isInit);
        LogUtils.i(TAG, "test yoff:" + (-40));
        // A y offset of -40 places the menu's top 40 px above the anchor's bottom edge, e.g. 160
        // for an anchor ending at 200, subject to PopupWindow's own screen fitting.
        super.showAsDropDown(anchor, 0, -40);
    }

    /**
     * This overload and the four-argument one skip setInitState, so entry states stay as last set.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Re-reads ownership on each show. For owners, location and preset follow isInit; for
     * non-owners they stay disabled from initView. Multi-screen follows isInit for everyone. With
     * an invalid device nothing changes.
     */
    private void setInitState(boolean isInit) {
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        isOwner = hiLinkDeviceInfo.isOwner();
        if (isOwner) {
            llLocation.setEnabled(isInit);
            tvPreset.setEnabled(isInit);
            ivPreset.setEnabled(isInit);
        }
        
        llMultiScreen.setEnabled(isInit);
        tvMultiScreen.setEnabled(isInit);
        ivMultiScreen.setEnabled(isInit);
    }

    public void updateVideoConnectState(boolean isConnect) {
        LogUtils.i(TAG, "updateVideoConnectState:" + isConnect);
        boolean isPopWindowShow = isShowing();
        // Ignored while hidden, since the next show resets the states through setInitState.
        if (!isPopWindowShow) { //弹窗 如果没显示 状态不改变
            LogUtils.i(TAG, "updateVideoConnectState:" + isPopWindowShow);
            return;
        }

        // Owner-only entries are touched only for owners, so a reconnect never enables them for a
        // non-owner.
        if (isOwner) {
            llLocation.setEnabled(isConnect);
            tvPreset.setEnabled(isConnect);
            ivPreset.setEnabled(isConnect);
        }
        
        llMultiScreen.setEnabled(isConnect);
        tvMultiScreen.setEnabled(isConnect);
        ivMultiScreen.setEnabled(isConnect);
    }


    /*功能键 屏蔽*/
    private void addKeyListener(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    dismiss();
                    return true;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ll_album) {
            if (itemClickListener != null){
                itemClickListener.onAlbumItemClick();
            }
            // Each entry closes the menu after notifying, even when no listener is set.
            dismiss();
        } else if (id == R.id.ll_often_location) {
            if (itemClickListener != null){
                itemClickListener.onPresetItemClick();
            }
            dismiss();
        } else if (id == R.id.ll_multi_screen) {
            if (itemClickListener != null){
                itemClickListener.onMultiScreenItemClick();
            }
            dismiss();
        } else if (id == R.id.ll_cloud_service) {
            if (itemClickListener != null){
                itemClickListener.onCloudServiceClick();
            }
            dismiss();
        }
    }
}
