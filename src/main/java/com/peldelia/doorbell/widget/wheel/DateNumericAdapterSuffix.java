package com.peldelia.doorbell.widget.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.doorbell.R;

/**
 * 
 * 数字显示的Adapter,每个item中数字都有一个固定的后缀
 */
public class DateNumericAdapterSuffix extends AbstractWheelAdapter
{
    // 补0前缀的item
    public final static int TYPE_HAVE_ZERO = 1;

    // 不补0前缀的item
    public final static int TYPE_NONE = 0;

    // Context
    Context context;

    // 开始和结束数字
    private final int start,  end;

    // item的样式
    private int type;

    private final String suffix;

    /**
     * @param context  Context
     * @param start    开始数字
     * @param end      结束数字
     * @param suffix   item的后缀
     */
    public DateNumericAdapterSuffix(Context context, int start, int end, String suffix)
    {
        // type stays 0 (TYPE_NONE), so numbers are not padded.
        this.context = context;
        this.start = start;
        this.end = end;
        this.suffix = suffix;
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
     * @param suffix
     *            the suffix of wheel item
     * @param type
     *            the type of wheel item
     */
    public DateNumericAdapterSuffix(Context context, int start, int end, String suffix,  int type)
    {
        this.context = context;
        this.start = start;
        this.end = end;
        this.suffix = suffix;
        this.type = type;
    }

    public int getItemsCount()
    {
        // Both ends are inclusive; start 0 and end 59 give 60 items.
        return end - start + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent)
    {
        View view = cachedView;
        if (view == null)
        {
            // A recycled view is reused as is; only its R.id.text label is rewritten.
            view = LayoutInflater.from(context).inflate(R.layout.item_wheel_date, null);
        }
        TextView numericLabel = (TextView) view.findViewById(R.id.text);
        int texts = start + index;
        String textStr;
        if (type == TYPE_HAVE_ZERO)
        {

            // Values below 10 get one leading zero: 5 becomes "05".
            textStr = texts < 10 ? "0" + texts: String.valueOf(texts);
        } else
        {
            textStr = String.valueOf(texts);
        }

        // A null or empty suffix shows the number alone. Otherwise it is appended directly, with
        // no space: 5 with TYPE_HAVE_ZERO and suffix "min" shows "05min".
        if(!TextUtils.isEmpty(suffix)){
            numericLabel.setText(String.format("%s%s",textStr,suffix));

        }else{
            numericLabel.setText(textStr);
        }
        return view;
    }
}
