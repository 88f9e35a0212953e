/*
 * Shows one device as a card: an avatar, a name, a shared marker, a selection border and an
 * optional do-not-disturb icon after the name. The constructors inflate the card layout and keep
 * its child views; each public setter then changes one part, and the do-not-disturb icon is placed
 * after layout so it can follow the name's line count.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.ImageLoaderUtils;

/**
 * 设备名片
 */
public class DeviceCardView extends FrameLayout {
    // 设备头像
    private ImageView ivDeviceHeader;
    // 设备名称
    private TextView txDeviceName;
    // 共享列表显示本人设备状态
    private ImageView ivShared;
    // 选中状态边框
    private View vBorder;

    private Context mContext;

    public DeviceCardView(Context context) {
        this(context, null);
    }

    public DeviceCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initUI(context);
    }

    private void initUI(Context context) {
        // Inflated with no parent and then added with match-parent params, so the card fills this
        // FrameLayout whatever size the layout root declares.
        View view = View.inflate(context, R.layout.device_card, null);
        ivDeviceHeader = view.findViewById(R.id.iv_device_head);
        txDeviceName = view.findViewById(R.id.tx_device_name);
        ivShared = view.findViewById(R.id.iv_shared);
        vBorder = view.findViewById(R.id.v_border);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置设备名称
     */
    public void setDeviceName(String deviceName) {
        // A null or empty name leaves the previous text in place rather than clearing it.
        if (txDeviceName != null && !TextUtils.isEmpty(deviceName)) {
            txDeviceName.setText(deviceName);
        }
    }

    /**
     * 加载设备头像
     */
    public void showDeviceImage(String image) {
        // Loading is handed to ImageLoaderUtils along with two drawables, one for a failed load
        // and one for an unsupported device.
        ImageLoaderUtils.getInstance(ivDeviceHeader.getContext()).loadDeviceHead(image, ivDeviceHeader,
                R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);
    }

    public void setShowSelect(boolean showSelect) {
        if (showSelect) {
            vBorder.setBackgroundResource(R.drawable.bg_orange_frame_fine_rightangle);
        } else {
            // Resource 0 removes the border background.
            vBorder.setBackgroundResource(0);
        }
    }

    public void setShared(boolean isShared) {
        if (isShared) {
            ivShared.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the card does not shift.
            ivShared.setVisibility(INVISIBLE);
        }
    }

    public void setNoDisturb(final boolean isNodisturb) {
        // Posted so it runs after layout, because getLineCount is 0 until the text has been laid
        // out.
        post(new Runnable() {
            @Override
            public void run() {
                if (isNodisturb) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_white_no_disturb);
                    if (drawable != null) {
                        if (txDeviceName.getLineCount() > 1) {
                            // 多行时图标下移，与文字垂直居中
                            int height = (txDeviceName.getLineCount() - 1) * txDeviceName.getLineHeight() / 2;
                            drawable.setBounds(0, height, drawable.getMinimumWidth(), height + drawable.getMinimumHeight());
                        } else {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        txDeviceName.setCompoundDrawables(null, null, drawable, null);
                    }
                } else {
                    // Clears every compound drawable on the name, not only the right one.
                    txDeviceName.setCompoundDrawables(null, null, null, null);
                }
            }
        });

    }
}
