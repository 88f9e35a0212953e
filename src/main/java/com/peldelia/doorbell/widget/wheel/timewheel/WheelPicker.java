/*
 * Shows a list of items on a wheel, drawing each one as a centered TextView with String.valueOf,
 * and reports the item under the wheel when scrolling stops. The adapter reads dataList each time
 * it is asked, so a list passed to setDataList changes what the wheel draws. Listeners get the
 * item and its index from notifySelected, which runs after a scroll finishes or after a jump
 * without animation.
 */
package com.peldelia.doorbell.widget.wheel.timewheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.doorbell.widget.wheel.AbstractWheelAdapter;
import com.peldelia.doorbell.widget.wheel.OnWheelScrollListener;
import com.peldelia.doorbell.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 toString() 显示数据的滚轮，停止滚动时回调选中的数据。
 */
public class WheelPicker<T> extends WheelView {

    /**
     * Starts empty, so the adapter reports zero items until data is set.
     */
    private List<T> dataList = new ArrayList<>();
    private OnWheelChangeListener<T> onWheelChangeListener;

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setViewAdapter(new AbstractWheelAdapter() {
            @Override
            public int getItemsCount() {
                return dataList.size();
            }

            @Override
            public View getItem(int index, View cachedView, ViewGroup parent) {
                // Reuses the recycled view when it is a TextView and creates a new one for
                // anything else, so getItem only returns TextViews.
                TextView textView = cachedView instanceof TextView ? (TextView) cachedView : new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18);
                textView.setTextColor(0xFF333333);
                textView.setText(String.valueOf(dataList.get(index)));
                return textView;
            }
        });
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                notifySelected();
            }
        });
    }

    private void notifySelected() {
        int position = getCurrentItem();
        // The bounds check keeps a stale index away from dataList.get, for example index 5 after a
        // list of 3 items was set.
        if (onWheelChangeListener != null && position >= 0 && position < dataList.size()) {
            onWheelChangeListener.onWheelSelected(dataList.get(position), position);
        }
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // Re-sets the current index against the new list, then asks for layout and a redraw so the
        // new items appear.
        setCurrentItem(getCurrentItem());
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (smoothScroll) {
            // Scrolls by the difference between the indices: going from 2 to 5 scrolls by 3, over
            // 300. This branch does not call notifySelected itself.
            scroll(position - getCurrentItem(), 300);
        } else {
            setCurrentItem(position);
            notifySelected();
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
    }
}
