/*
 * Shows a popup with a title and one cyclic WheelView of minute entries with a "min" suffix.
 * setCurVal moves the wheel to a position. Confirm reports the wheel's current position to the
 * listener and dismisses the window. Cancel only notifies the listener and leaves the window open.
 * Outside touches are turned off in the constructor.
 */
package com.peldelia.doorbell.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BasePopWindow;
import com.peldelia.doorbell.widget.wheel.DateNumericAdapterSuffix;
import com.peldelia.doorbell.widget.wheel.WheelView;

//自定义，上一次有设置，就停在对应的值
public class CustomizePopWindow extends BasePopWindow {

    private WheelView mWheelMinutes;

    private Context mContext;
    private int mCurVal;
    private OnCustomizeSelectListener onCustomizeSelectListener;

    public void setOnCustomizeSelectListener(OnCustomizeSelectListener onCustomizeSelectListener) {
        this.onCustomizeSelectListener = onCustomizeSelectListener;
    }

    public void setCurVal(int minutes) {
        // The value is passed straight to setCurrentItem, so it is a wheel position on the same
        // scale that confirm reports.
        mCurVal = minutes;
        if (mWheelMinutes != null) {
            mWheelMinutes.setCurrentItem(minutes);
        }
    }

    public CustomizePopWindow(Context context, String title) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.popwindow_customize, null);
        setContentView(v);

        initView(v, title);
        // This is set after the content is built and turns off outside touches for the window.
        setOutsideTouchable(false);
    }

    private void initView(View v, String title) {
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        mWheelMinutes = (WheelView) v.findViewById(R.id.wv_minutes);

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCustomizeSelectListener != null) {
                    // Cancel does not dismiss, so closing the window is left to the listener. With
                    // no listener set, the cancel button does nothing.
                    onCustomizeSelectListener.cancel();
                }
            }
        });
        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCustomizeSelectListener != null) {
                    // getCurrentItem returns the wheel position, not the number shown on that
                    // entry.
                    onCustomizeSelectListener.confirm(mWheelMinutes.getCurrentItem());
                }
                dismiss();
            }
        });

        DateNumericAdapterSuffix minutesAdapter = new DateNumericAdapterSuffix(mContext, 1, 30, "min", 0);
        mWheelMinutes.setViewAdapter(minutesAdapter);
        // Because the wheel is cyclic, scrolling past the last entry wraps around to the first.
        // Five entries are visible at once.
        mWheelMinutes.setCyclic(true);
        mWheelMinutes.setVisibleItems(5);
    }

    public interface OnCustomizeSelectListener {
        void confirm(int minutes);

        void cancel();
    }
}
