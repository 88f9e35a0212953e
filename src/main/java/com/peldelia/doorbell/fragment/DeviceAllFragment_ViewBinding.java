/*
 * Connects a DeviceAllFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id and stores it in the matching fragment field. For seventeen of
 * those views it also installs a debounced click listener that forwards to the fragment's single
 * onViewClicked(View) handler, and keeps the view in a private field of this binder. unbind() must
 * be called once, after the constructor, to null every fragment field and detach every listener; a
 * second call throws. Between the two calls, every bound fragment field refers to a view that was
 * found in the layout.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.view.dansesshou.slidlayou.SlidingUpPanelLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.AlpaAniationView;
import com.peldelia.doorbell.widget.AlpaAnimaHeaderView;
import com.peldelia.doorbell.widget.BatteryRound;
import com.peldelia.doorbell.widget.DoorbellImageView;
import com.peldelia.doorbell.widget.IndicatorsViewGroup;

/**
 * Implements Butter Knife's Unbinder, so the owner can release all bindings through that single
 * interface method.
 */
public class DeviceAllFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is set in the constructor and cleared in unbind(), where a null
     * value marks the bindings as already released.
     */
    private DeviceAllFragment target;

    /**
     * Clickable views, one for each listener installed in the constructor. Each is assigned right
     * after its lookup and kept only so unbind() can reach the view again and set its listener
     * back to null.
     */
    private View view7f0902df;
    private View view7f090359;
    private View view7f0908c6;
    private View view7f090318;
    private View view7f0903a2;
    private View view7f09062b;
    private View view7f09063d;
    private View view7f0908f3;
    private View view7f09037d;
    private View view7f0903fe;
    private View view7f09060c;
    private View view7f09046e;
    private View view7f09037b;
    private View view7f0903d1;
    private View view7f09066a;
    private View view7f09047f;
    private View view7f09036a;

    /**
     * Binds in a fixed order, top to bottom, and every lookup is required. The source must hold
     * all the listed ids with views of the listed types, or Butter Knife throws an
     * IllegalStateException naming the field quoted in the description string. Construction then
     * stops part way, leaving earlier fields of target already set and earlier listeners already
     * installed.
     */
    public DeviceAllFragment_ViewBinding(final DeviceAllFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. The untyped lookup comes first so the
        // same View can be cast into the fragment field and also stored for unbinding.
        View view;
        // Views without a listener use the one-step typed lookup, which finds and casts together;
        // the description string only feeds the error message.
        target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_device, "field 'ivAddDevice' and method 'onViewClicked'");
        // castView checks the found View against ImageView, so a view of another class makes
        // binding fail here rather than later inside the fragment.
        target.ivAddDevice = Utils.castView(view, R.id.iv_add_device, "field 'ivAddDevice'", ImageView.class);
        view7f0902df = view;
        // Every listener forwards to the same onViewClicked, so the fragment must tell the sources
        // apart by the clicked view, for example by its id. The debouncing base class drops a
        // click that arrives before an earlier click from any such listener has been reset on the
        // main thread, so a fast double tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter, not this.target, so the listener keeps its
                // own reference to the fragment until unbind() removes the listener from the view.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_important_tip, "field 'ivImportantTip' and method 'onViewClicked'");
        target.ivImportantTip = Utils.castView(view, R.id.iv_important_tip, "field 'ivImportantTip'", ImageView.class);
        view7f090359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlTitle, rcDevice and icNoDevice are only looked up; the RecyclerView gets no adapter or
        // listener here.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rcDevice = Utils.findRequiredViewAsType(source, R.id.rc_device, "field 'rcDevice'", RecyclerView.class);
        target.icNoDevice = Utils.findRequiredViewAsType(source, R.id.ic_no_device, "field 'icNoDevice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tx_to_add_device, "field 'txToAddDevice' and method 'onViewClicked'");
        target.txToAddDevice = Utils.castView(view, R.id.tx_to_add_device, "field 'txToAddDevice'", TextView.class);
        view7f0908c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAddDevice = Utils.findRequiredViewAsType(source, R.id.ll_add_device, "field 'llAddDevice'", LinearLayout.class);
        // The custom widget classes are cast here too, so the layout must declare exactly these
        // types, or subclasses of them, at these ids.
        target.vBattery = Utils.findRequiredViewAsType(source, R.id.v_battery, "field 'vBattery'", BatteryRound.class);
        target.vgOritation = Utils.findRequiredViewAsType(source, R.id.vg_oritation, "field 'vgOritation'", IndicatorsViewGroup.class);
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
        // The header view is both a click source and a typed AlpaAnimaHeaderView field, and its
        // clicks reach onViewClicked just like those of the plain buttons.
        view = Utils.findRequiredView(source, R.id.iv_device_head, "field 'ivDeviceHead' and method 'onViewClicked'");
        target.ivDeviceHead = Utils.castView(view, R.id.iv_device_head, "field 'ivDeviceHead'", AlpaAnimaHeaderView.class);
        view7f090318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        view7f0903a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_record, "field 'rlRecord' and method 'onViewClicked'");
        target.rlRecord = Utils.castView(view, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
        view7f09062b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        view7f09063d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_alpview, "field 'vAlpview' and method 'onViewClicked'");
        target.vAlpview = Utils.castView(view, R.id.v_alpview, "field 'vAlpview'", AlpaAniationView.class);
        view7f0908f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txDeviceName = Utils.findRequiredViewAsType(source, R.id.tx_devicename, "field 'txDeviceName'", TextView.class);
        target.txUnknownDevice = Utils.findRequiredViewAsType(source, R.id.tx_unknown_device, "field 'txUnknownDevice'", TextView.class);
        // vTop, vTitleMask and the mark views further down use the untyped lookup, so any View
        // subclass at these ids is accepted and no cast can fail.
        target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
        target.ivMonitorSnapshot = Utils.findRequiredViewAsType(source, R.id.iv_monitor_snapshot, "field 'ivMonitorSnapshot'", ImageView.class);
        target.vTitleMask = Utils.findRequiredView(source, R.id.v_title_mask, "field 'vTitleMask'");
        view = Utils.findRequiredView(source, R.id.iv_monitor_play, "field 'ivMonitorPlay' and method 'onViewClicked'");
        target.ivMonitorPlay = Utils.castView(view, R.id.iv_monitor_play, "field 'ivMonitorPlay'", ImageView.class);
        view7f09037d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment field is named mIvVideoMonitorPlayback, unlike the id. The assignment
        // depends on the field name, while the quoted string only affects the error text.
        view = Utils.findRequiredView(source, R.id.iv_video_monitor_playback, "field 'mIvVideoMonitorPlayback' and method 'onViewClicked'");
        target.mIvVideoMonitorPlayback = Utils.castView(view, R.id.iv_video_monitor_playback, "field 'mIvVideoMonitorPlayback'", ImageView.class);
        view7f0903fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_motion_detection_record, "field 'rlMotionDetectionRecord' and method 'onViewClicked'");
        target.rlMotionDetectionRecord = Utils.castView(view, R.id.rl_motion_detection_record, "field 'rlMotionDetectionRecord'", RelativeLayout.class);
        view7f09060c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txLookingHome = Utils.findRequiredViewAsType(source, R.id.tx_looking_home, "field 'txLookingHome'", TextView.class);
        target.ivLookingHome = Utils.findRequiredViewAsType(source, R.id.iv_looking_home, "field 'ivLookingHome'", ImageView.class);
        // The id ll_look_home differs from the field name llLookingHome. Binding goes by the id,
        // so renaming either one means editing this line.
        view = Utils.findRequiredView(source, R.id.ll_look_home, "field 'llLookingHome' and method 'onViewClicked'");
        target.llLookingHome = Utils.castView(view, R.id.ll_look_home, "field 'llLookingHome'", LinearLayout.class);
        view7f09046e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The smoke detector prompt views are bound without listeners; their visibility and text
        // are left to the fragment.
        target.llSmokeDetectorFailurePrompt = Utils.findRequiredViewAsType(source, R.id.ll_smoke_detector_failure_prompt, "field 'llSmokeDetectorFailurePrompt'", LinearLayout.class);
        target.txSmokeDetectorNetworkFailure = Utils.findRequiredViewAsType(source, R.id.tx_smoke_detector_network_failure, "field 'txSmokeDetectorNetworkFailure'", TextView.class);
        target.txSmokedetectorfailure = Utils.findRequiredViewAsType(source, R.id.tx_smoke_detector_failure, "field 'txSmokedetectorfailure'", TextView.class);
        target.txAddDevicePrompt = Utils.findRequiredViewAsType(source, R.id.tx_add_device_prompt, "field 'txAddDevicePrompt'", TextView.class);
        target.vMotionDetectionRecordMark = Utils.findRequiredView(source, R.id.v_motion_detection_record_mark, "field 'vMotionDetectionRecordMark'");
        target.vDeviceUpgradeMark = Utils.findRequiredView(source, R.id.v_device_upgrade_mark, "field 'vDeviceUpgradeMark'");
        view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onViewClicked'");
        target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        view7f09037b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share_device, "field 'ivShareDevice' and method 'onViewClicked'");
        target.ivShareDevice = Utils.castView(view, R.id.iv_share_device, "field 'ivShareDevice'", ImageView.class);
        view7f0903d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The layout's root_view is itself clickable, so taps on the root that no child consumes
        // also reach onViewClicked, with the root as the argument.
        view = Utils.findRequiredView(source, R.id.root_view, "field 'rlRootView' and method 'onViewClicked'");
        target.rlRootView = Utils.castView(view, R.id.root_view, "field 'rlRootView'", RelativeLayout.class);
        view7f09066a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llLinkStatus = Utils.findRequiredViewAsType(source, R.id.ll_link_status, "field 'llLinkStatus'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_notification_switch, "field 'llNotificationSwitch' and method 'onViewClicked'");
        target.llNotificationSwitch = Utils.castView(view, R.id.ll_notification_switch, "field 'llNotificationSwitch'", LinearLayout.class);
        view7f09047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'onViewClicked'");
        target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", DoorbellImageView.class);
        view7f09036a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llRightBtns = Utils.findRequiredViewAsType(source, R.id.ll_right_btns, "field 'llRightBtns'", LinearLayout.class);
        target.vRightEmpty = Utils.findRequiredView(source, R.id.v_right_empty, "field 'vRightEmpty'");
        // Last lookup. vHomeDetectionRecordMark is filled from the
        // view_motion_detection_record_mark id, which is distinct from
        // v_motion_detection_record_mark bound to vMotionDetectionRecordMark above.
        target.vHomeDetectionRecordMark = Utils.findRequiredView(source, R.id.view_motion_detection_record_mark, "field 'vHomeDetectionRecordMark'");
    }

    /**
     * Not idempotent: the first call clears every field and listener, and any later call throws.
     */
    @Override
    public void unbind() {
        DeviceAllFragment target = this.target;
        // target doubles as the bound/unbound flag, so a repeated unbind() lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so from here on this binder holds no reference to the fragment; the local
        // copy is used for the resets below.
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be released while the fragment
        // lives on. Code in the fragment that touches these fields after unbind() will see null.
        target.txTitle = null;
        target.ivAddDevice = null;
        target.ivImportantTip = null;
        target.rlTitle = null;
        target.rcDevice = null;
        target.icNoDevice = null;
        target.txToAddDevice = null;
        target.llAddDevice = null;
        target.vBattery = null;
        target.vgOritation = null;
        target.slidingLayout = null;
        target.ivDeviceHead = null;
        target.ivPlay = null;
        target.rlRecord = null;
        target.rlSetting = null;
        target.vAlpview = null;
        target.txDeviceName = null;
        target.txUnknownDevice = null;
        target.vTop = null;
        target.ivMonitorSnapshot = null;
        target.vTitleMask = null;
        target.ivMonitorPlay = null;
        target.mIvVideoMonitorPlayback = null;
        target.rlMotionDetectionRecord = null;
        target.txLookingHome = null;
        target.ivLookingHome = null;
        target.llLookingHome = null;
        target.llSmokeDetectorFailurePrompt = null;
        target.txSmokeDetectorNetworkFailure = null;
        target.txSmokedetectorfailure = null;
        target.txAddDevicePrompt = null;
        target.vMotionDetectionRecordMark = null;
        target.vDeviceUpgradeMark = null;
        target.ivMine = null;
        target.ivShareDevice = null;
        target.rlRootView = null;
        target.llLinkStatus = null;
        target.llNotificationSwitch = null;
        target.ivLight = null;
        target.llRightBtns = null;
        target.vRightEmpty = null;
        target.vHomeDetectionRecordMark = null;

        // Listeners are removed from the views held by this binder, not through the fragment
        // fields just nulled. Removing them drops the fragment reference that each listener
        // captured.
        view7f0902df.setOnClickListener(null);
        view7f0902df = null;
        view7f090359.setOnClickListener(null);
        view7f090359 = null;
        view7f0908c6.setOnClickListener(null);
        view7f0908c6 = null;
        view7f090318.setOnClickListener(null);
        view7f090318 = null;
        view7f0903a2.setOnClickListener(null);
        view7f0903a2 = null;
        view7f09062b.setOnClickListener(null);
        view7f09062b = null;
        view7f09063d.setOnClickListener(null);
        view7f09063d = null;
        view7f0908f3.setOnClickListener(null);
        view7f0908f3 = null;
        view7f09037d.setOnClickListener(null);
        view7f09037d = null;
        view7f0903fe.setOnClickListener(null);
        view7f0903fe = null;
        view7f09060c.setOnClickListener(null);
        view7f09060c = null;
        view7f09046e.setOnClickListener(null);
        view7f09046e = null;
        view7f09037b.setOnClickListener(null);
        view7f09037b = null;
        view7f0903d1.setOnClickListener(null);
        view7f0903d1 = null;
        view7f09066a.setOnClickListener(null);
        view7f09066a = null;
        view7f09047f.setOnClickListener(null);
        view7f09047f = null;
        // The last listener to go. After this the binder holds no views and cannot be reused,
        // since target is already null.
        view7f09036a.setOnClickListener(null);
        view7f09036a = null;
    }
}
