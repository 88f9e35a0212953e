/*
 * Holder for one day cell's views: its container, date text and mark image.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MonthDayItemView {

    RelativeLayout rlContentView;
    TextView tvDate;
    ImageView ivMark;
}
