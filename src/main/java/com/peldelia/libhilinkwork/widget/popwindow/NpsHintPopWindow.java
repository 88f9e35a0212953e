/*
 * A small, non-focusable hint popup sized to its measured layout, with two buttons that pass the
 * user's choice to an OnTakeListener. The constructor inflates, measures and wires everything. Any
 * dismissal then stores, through SharedPreferencesManager, a time one day ahead.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.liblog.LogUtils;

public class NpsHintPopWindow extends BasePopWindow {
    private static final String TAG = "NpsHintPopWindow";

    private final Context mContext;
    /**
     * 弹出框宽度
     */
    private int measureWidth;
    /**
     * 弹窗高度
     */
    private int measureHeight;
    private AppCompatTextView idNpsLaterTakeTv;
    private AppCompatTextView idNpsTakeTv;
    private OnTakeListener mOnTakeListener;
    public void setOnTakeListener(OnTakeListener onTakeListener) {
        mOnTakeListener = onTakeListener;
    }

    //弹窗显示模式
    private int showMode;

    /**
     * showMode is read once, in initPopWindow, to choose the measuring order.
     */
    public NpsHintPopWindow(Context context, int showMode) {
        super(context);
        this.showMode = showMode;
        this.mContext = context;
        initPopWindow();
    }


    private void initPopWindow() {

        LayoutInflater LayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = null;

        // A raw 0 spec equals an UNSPECIFIED spec of size 0, so both branches measure the same
        // way. Mode 2 simply measures before setContentView instead of after it.
        if (2 == this.showMode) {
            popupWindow_view = LayoutInflater.inflate(R.layout.plugin_popwindow_nps_hint, null);
            popupWindow_view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            setContentView(popupWindow_view);
        } else {
            popupWindow_view = LayoutInflater.inflate(R.layout.plugin_popwindow_nps_hint, null);

            setContentView(popupWindow_view);
            // 计算contentView的高、宽
            popupWindow_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        // The window size comes from the layout's natural, unconstrained measured size.
        measureWidth = popupWindow_view.getMeasuredWidth();
        measureHeight = popupWindow_view.getMeasuredHeight();
        LogUtils.d(TAG, "measureWidth:" + measureWidth + "; measureHeight:" + measureHeight);
        setWidth(measureWidth);
        setHeight(measureHeight);

        idNpsLaterTakeTv = (AppCompatTextView) popupWindow_view.findViewById(R.id.id_nps_later_take);
        idNpsTakeTv = (AppCompatTextView) popupWindow_view.findViewById(R.id.id_nps_take_tv);

        idNpsLaterTakeTv.setOnClickListener( view -> {
            // With no listener set, the button only logs and the popup stays open.
            if (null == mOnTakeListener) {
                LogUtils.d(TAG, "OnTakeListener is null");
                return;
            }
            // The later button calls the listener first and then dismisses; the take button below
            // does these in the opposite order.
            mOnTakeListener.onLaterTake();
            dismiss();
        });

        idNpsTakeTv.setOnClickListener( view -> {
            if (null == mOnTakeListener) {
                LogUtils.d(TAG, "OnTakeListener is null");
                return;
            }
            dismiss();
            mOnTakeListener.onTake();
        });

        // The popup is non-focusable and not outside-touchable, so it takes no input focus and
        // outside taps don't close it. update applies these settings to a window that is already
        // showing.
        setFocusable(false);
        setOutsideTouchable(false);
        update();

        this.setOnDismissListener(() -> {
            LogUtils.d(TAG, "NpsHintPopWindow dismiss");
            //设置nps下次触发警告的时间，目前设置为1天后
            long warnTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24;
            SharedPreferencesManager.getInstance().saveNpsTipWarnTime(mContext, warnTime);
        });
    }

    //回调函数
    public interface OnTakeListener {
        //暂不参加
        void onLaterTake();

        //立即参加按钮
        void onTake();
    }

}
