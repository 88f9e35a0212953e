package com.peldelia.doorbell.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.doorbell.R;

/**
 * 
 * 数字显示的Adapter
 *
 */
public class DateNumericAdapter extends AbstractWheelAdapter
{
    // 补0前缀的item
    public final static int TYPE_HAVE_ZERO = 1;

    // 不补0前缀的item
    public final static int TYPE_NONE = 0;

    // Context
    Context context;

    // 开始和结束数字
    int start, end;

    // item的样式
    int type;

    /**
     * @param context
     *            Context
     * @param start
     *            开始数字
     * @param end
     *            结束数字
     */
    public DateNumericAdapter(Context context, int start, int end)
    {
        // type stays 0 (TYPE_NONE), so numbers are shown without padding.
        this.context = context;
        this.start = start;
        this.end = end;
    }

    /**
     * Constructor
     * 
     * @param context
     *            the current context
     * @param start
     *            the value of first wheel item
     * @param end
     *            the value of last wheel item
     * @param type
     *            the type of wheel item
     */
    public DateNumericAdapter(Context context, int start, int end, int type)
    {
        this.context = context;
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public int getItemsCount()
    {
        // Both ends are inclusive; start 1 and end 12 give 12 items.
        return end - start + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent)
    {
        View view = cachedView;
        if (view == null)
        {
            // Only inflated when no recycled view is passed; the layout must contain R.id.text.
            view = LayoutInflater.from(context).inflate(R.layout.item_wheel_date, null);
        }
        TextView numericLabel = (TextView) view.findViewById(R.id.text);
        // Index 0 shows start, so index 3 with start 1 shows 4.
        int texts = start + index;
        String textStr = String.valueOf(texts);
        if (type == TYPE_HAVE_ZERO)
        {
            // Only one zero is added, so only values below 10 change: 7 becomes "07", 12 stays
            // "12".
            numericLabel.setText(texts < 10 ? "0" + textStr : textStr);
        } else
        {
            numericLabel.setText(textStr);
        }
        return view;
    }
}
