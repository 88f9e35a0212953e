/*
 * Shows a screen listing the string resources in FUNCTION_SHARED, one row each, with the rows
 * built in code inside the right-hand column. initView binds the views first and then creates the
 * rows in array order. The back button closes the screen.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.utils.Utils;

public class SharedFunctionTipActivity extends BaseActivity {

    @BindView(R2.id.ll_left_raw)
    LinearLayout llLeftRaw;

    /**
     * Rows appear in this order; inserting an entry adds a row and flips the striping of every row
     * after it.
     */
    private static final int[] FUNCTION_SHARED = {
            R.string.realtime_monitor,
            R.string.speaker,
            R.string.take_picture,
            R.string.landscape,
            R.string.direction_control,
            R.string.base_info,
            R.string.auto_play_using_data,
            R.string.audio_control_title,
            R.string.device_relate_info,
            R.string.about
    };

    @BindView(R2.id.ll_right_raw)
    LinearLayout llRightRaw;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_shared_function_tip;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // ButterKnife.bind must run before this loop because createTextView adds to llRightRaw.
        for (int i = 0; i < FUNCTION_SHARED.length; i++) {
            createTextView(i);
        }
    }

    private void createTextView(int i) {
        TextView textView = new TextView(this);
        // The view is added before its layout params are read, because the cast below relies on
        // the LinearLayout params that addView assigns from llRightRaw.
        llRightRaw.addView(textView);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayoutParams.height = Utils.dip2px(this, 40);

        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.c_1a1a1a));
        // With one argument setTextSize takes scaled pixels, so 17 follows the user's font scale.
        textView.setTextSize(17);
        textView.setPadding(Utils.dip2px(this, 16), 0, 0, 0);
        textView.setText(FUNCTION_SHARED[i]);

        // Even indices get a shaded background, so rows 0, 2, 4, 6 and 8 of the ten are shaded,
        // giving alternating stripes.
        if (i % 2 == 0) {
            textView.setBackgroundColor(ContextCompat.getColor(this, R.color.c_0d000000));
        }
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }
}
