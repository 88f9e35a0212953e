/*
 * Binds the settings activity's views by hand in ButterKnife's manner. The constructor looks up
 * the two pickers and two text views by id, assigns them into the activity's fields, and attaches
 * debouncing click listeners to four controls. All four listeners call the activity's
 * onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.PickView;

public class HouseKeepingTimeSetActivity_ViewBinding implements Unbinder {

    private HouseKeepingTimeSetActivity target;

    /**
     * These references are kept only so that unbind can detach the click listeners later.
     */
    private View ivBackClickView;
    private View ivConfirmClickView;
    private View repeateDateClickView;
    private View pushIntervalClickView;

    public HouseKeepingTimeSetActivity_ViewBinding(HouseKeepingTimeSetActivity target) {
        // The search root is the window's decor view, so this constructor works only after the
        // activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public HouseKeepingTimeSetActivity_ViewBinding(final HouseKeepingTimeSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text only names the field in that error message.
        target.pickviewStartTime = Utils.findRequiredViewAsType(source, R.id.pickview_start, "field 'pickviewStartTime'", PickView.class);
        target.pickviewEndTime = Utils.findRequiredViewAsType(source, R.id.pickview_end, "field 'pickviewEndTime'", PickView.class);
        target.mTvKeepHouseTimeInterval = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'mTvKeepHouseTimeInterval'", TextView.class);
        target.mTvPushMode = Utils.findRequiredViewAsType(source, R.id.tv_current_mode, "field 'mTvPushMode'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackClickView = view;
        // DebouncingOnClickListener ignores clicks that come too close after a previous one, so a
        // double tap cannot open two dialogs or confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
        });
        view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onViewClicked'");
        ivConfirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_repeate, "method 'onViewClicked'");
        repeateDateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_push_interval, "method 'onViewClicked'");
        pushIntervalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HouseKeepingTimeSetActivity target = this.target;
        // A second unbind fails here because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickviewStartTime = null;
        target.pickviewEndTime = null;
        target.mTvKeepHouseTimeInterval = null;
        target.mTvPushMode = null;
        // Removing the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer keep it reachable.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        ivConfirmClickView.setOnClickListener(null);
        ivConfirmClickView = null;
        repeateDateClickView.setOnClickListener(null);
        repeateDateClickView = null;
        pushIntervalClickView.setOnClickListener(null);
        pushIntervalClickView = null;
    }
}
