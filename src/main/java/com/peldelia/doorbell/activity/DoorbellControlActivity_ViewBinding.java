/*
 * Looks up the doorbell control screen's views in a given root view, stores them into fields of a
 * DoorbellControlActivity, and attaches click listeners to the tappable rows. Each tappable row,
 * plus the back button, forwards its click to the activity's single onViewClicked(View) method
 * with the clicked view as argument. The constructor does all of the binding in one pass. Every
 * clickable view is also kept in a private field of this binding, so unbind() can later detach its
 * listener and clear the activity's fields. unbind() may be called once; a second call throws.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

public class DoorbellControlActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled in. It is non-null from construction until unbind(), and
	 * unbind() uses it to detect a repeated call.
	 */
	private DoorbellControlActivity target;

	/**
	 * Each of these nineteen fields keeps one view that received a click listener. unbind() can
	 * then detach listeners without going through the activity, which matters for iv_back because
	 * the activity has no field for it.
	 */
	private View view7f0905d1;
	private View view7f090643;
	private View view7f09059a;
	private View view7f09064d;
	private View view7f0905b5;
	private View view7f090602;
	private View view7f090635;
	private View view7f0905b2;
	private View view7f0905fd;
	private View view7f090656;
	private View view7f09060d;
	private View view7f090601;
	private View view7f090624;
	private View view7f09063e;
	private View view7f0905b4;
	private View view7f0905f7;
	private View view7f0902eb;
	private View view7f0908ca;
	private View view7f09019a;

	/**
	 * Uses the window's decor view as the search root, so the activity's content view must already
	 * be set; otherwise the required lookups below fail and throw.
	 */
	public DoorbellControlActivity_ViewBinding(DoorbellControlActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Every lookup here is "required": ButterKnife's Utils throws IllegalStateException, quoting
	 * the description string, when an id is absent from source or the view has the wrong type. All
	 * fields and listeners are therefore set together, or construction fails.
	 */
	public DoorbellControlActivity_ViewBinding(final DoorbellControlActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType finds and casts in one call; it is used for views that only need
		// a field and no listener.
		target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
		target.ivDeviceHead = Utils.findRequiredViewAsType(source, R.id.iv_device_head, "field 'ivDeviceHead'", ImageView.class);
		target.txHead = Utils.findRequiredViewAsType(source, R.id.tx_head, "field 'txHead'", TextView.class);
		target.txDeviceId = Utils.findRequiredViewAsType(source, R.id.tx_device_id, "field 'txDeviceId'", TextView.class);
		// Finding and casting are split here because the untyped view is also kept in view7f0905d1
		// and given a listener, while the cast result goes to the activity field.
		view = Utils.findRequiredView(source, R.id.rl_device_nick, "field 'rlDeviceNick' and method 'onViewClicked'");
		target.rlDeviceNick = Utils.castView(view, R.id.rl_device_nick, "field 'rlDeviceNick'", JumpSettingView.class);
		view7f0905d1 = view;
		// DebouncingOnClickListener drops further clicks that arrive while an earlier click is
		// still being handled, so a double tap on a row yields one onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_sound_setting, "field 'rlSoundSetting' and method 'onViewClicked'");
		target.rlSoundSetting = Utils.castView(view, R.id.rl_sound_setting, "field 'rlSoundSetting'", JumpSettingView.class);
		view7f090643 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_alarm_setting, "field 'rlAlarmSetting' and method 'onViewClicked'");
		target.rlAlarmSetting = Utils.castView(view, R.id.rl_alarm_setting, "field 'rlAlarmSetting'", JumpSettingView.class);
		view7f09059a = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_time_setting, "field 'rlTimeSetting' and method 'onViewClicked'");
		target.rlTimeSetting = Utils.castView(view, R.id.rl_time_setting, "field 'rlTimeSetting'", JumpSettingView.class);
		view7f09064d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_change_net, "field 'rlChangeNet' and method 'onViewClicked'");
		target.rlChangeNet = Utils.castView(view, R.id.rl_change_net, "field 'rlChangeNet'", JumpSettingView.class);
		view7f0905b5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The unbind text row is wired like the setting rows but is cast to a plain TextView.
		view = Utils.findRequiredView(source, R.id.tx_unbind, "field 'txUnbind' and method 'onViewClicked'");
		target.txUnbind = Utils.castView(view, R.id.tx_unbind, "field 'txUnbind'", TextView.class);
		view7f0908ca = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The middle ConstraintLayout is clickable as a whole and sends its clicks to the same
		// handler as the rows.
		view = Utils.findRequiredView(source, R.id.cl_middle, "field 'clMiddle' and method 'onViewClicked'");
		target.clMiddle = Utils.castView(view, R.id.cl_middle, "field 'clMiddle'", ConstraintLayout.class);
		view7f09019a = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_look_home_plan, "field 'rlLookHomePlan' and method 'onViewClicked'");
		target.rlLookHomePlan = Utils.castView(view, R.id.rl_look_home_plan, "field 'rlLookHomePlan'", JumpSettingView.class);
		view7f090602 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_sd_card_state, "field 'rlSdCardState' and method 'onViewClicked'");
		target.rlSdCardState = Utils.castView(view, R.id.rl_sd_card_state, "field 'rlSdCardState'", JumpSettingView.class);
		view7f090635 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_cant_receive_doorbell_call, "field 'rlCantReceiveDoorbellCall' and method 'onViewClicked'");
		target.rlCantReceiveDoorbellCall = Utils.castView(view, R.id.rl_cant_receive_doorbell_call, "field 'rlCantReceiveDoorbellCall'", JumpSettingView.class);
		view7f0905b2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_lab_function, "field 'rlLabFunction' and method 'onViewClicked'");
		target.rlLabFunction = Utils.castView(view, R.id.rl_lab_function, "field 'rlLabFunction'", JumpSettingView.class);
		view7f0905fd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_upgrade, "field 'rlUpgrade' and method 'onViewClicked'");
		target.rlUpgrade = Utils.castView(view, R.id.rl_upgrade, "field 'rlUpgrade'", JumpSettingView.class);
		view7f090656 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// These four views, the offline prompt and the three setting groups, get fields but no
		// listeners; the activity only reads or changes them.
		target.txOfflinePrompt = Utils.findRequiredViewAsType(source, R.id.tx_offline_prompt, "field 'txOfflinePrompt'", TextView.class);
		target.llDeviceCommonSettings = Utils.findRequiredViewAsType(source, R.id.ll_device_common_settings, "field 'llDeviceCommonSettings'", LinearLayout.class);
		target.llDeviceFirmwareSettings = Utils.findRequiredViewAsType(source, R.id.ll_device_firmware_settings, "field 'llDeviceFirmwareSettings'", LinearLayout.class);
		// rlSharedFrom is a JumpSettingView like the clickable rows, yet it is bound without a
		// listener, so tapping it does not reach onViewClicked from here.
		target.rlSharedFrom = Utils.findRequiredViewAsType(source, R.id.rl_shared_from, "field 'rlSharedFrom'", JumpSettingView.class);
		// This row is cast to SwitchSettingView rather than JumpSettingView. If the layout
		// declares another type, castView throws IllegalStateException.
		view = Utils.findRequiredView(source, R.id.rl_msg_not_disturb_setting, "field 'rlMsgNotDisturbSettings' and method 'onViewClicked'");
		target.rlMsgNotDisturbSettings = Utils.castView(view, R.id.rl_msg_not_disturb_setting, "field 'rlMsgNotDisturbSettings'", SwitchSettingView.class);
		view7f09060d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_light_setting, "field 'rlLightSetting' and method 'onViewClicked'");
		target.rlLightSetting = Utils.castView(view, R.id.rl_light_setting, "field 'rlLightSetting'", JumpSettingView.class);
		view7f090601 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_picture_setting, "field 'rlPictureSetting' and method 'onViewClicked'");
		target.rlPictureSetting = Utils.castView(view, R.id.rl_picture_setting, "field 'rlPictureSetting'", JumpSettingView.class);
		view7f090624 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_share_device, "field 'rlShareDevice' and method 'onViewClicked'");
		target.rlShareDevice = Utils.castView(view, R.id.rl_share_device, "field 'rlShareDevice'", JumpSettingView.class);
		view7f09063e = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_change_language, "field 'rlChangeLanguage' and method 'onViewClicked'");
		target.rlChangeLanguage = Utils.castView(view, R.id.rl_change_language, "field 'rlChangeLanguage'", JumpSettingView.class);
		view7f0905b4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The senior settings group is a LinearLayout bound for display only, like the common and
		// firmware groups above.
		target.llDeviceSeniorSettings = Utils.findRequiredViewAsType(source, R.id.ll_device_senior_settings, "field 'llDeviceSeniorSettings'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.rl_indicator_light, "field 'rlIndicatorLight' and method 'onViewClicked'");
		target.rlIndicatorLight = Utils.castView(view, R.id.rl_indicator_light, "field 'rlIndicatorLight'", JumpSettingView.class);
		view7f0905f7 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// findRequiredView without a type keeps rlTitle as a plain View, so no cast can fail here.
		target.rlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
		// The back button gets a listener but no activity field; view7f0902eb is its only
		// reference, and unbind() relies on it.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		view7f0902eb = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		DoorbellControlActivity target = this.target;
		// A second call finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the rest of the work, so any later call fails at the check
		// above even if this one is interrupted.
		this.target = null;

		// Nulling the activity's fields lets the views be released after the activity's views are
		// gone, for as long as the activity object itself outlives them.
		target.llMain = null;
		target.ivDeviceHead = null;
		target.txHead = null;
		target.txDeviceId = null;
		target.rlDeviceNick = null;
		target.rlSoundSetting = null;
		target.rlAlarmSetting = null;
		target.rlTimeSetting = null;
		target.rlChangeNet = null;
		target.txUnbind = null;
		target.clMiddle = null;
		target.rlLookHomePlan = null;
		target.rlSdCardState = null;
		target.rlCantReceiveDoorbellCall = null;
		target.rlLabFunction = null;
		target.rlUpgrade = null;
		target.txOfflinePrompt = null;
		target.llDeviceCommonSettings = null;
		target.llDeviceFirmwareSettings = null;
		target.rlSharedFrom = null;
		target.rlMsgNotDisturbSettings = null;
		target.rlLightSetting = null;
		target.rlPictureSetting = null;
		target.rlShareDevice = null;
		target.rlChangeLanguage = null;
		target.llDeviceSeniorSettings = null;
		target.rlIndicatorLight = null;
		target.rlTitle = null;

		// Each listener is an anonymous class that captures target, so detaching it breaks that
		// reference from the view back to the activity. The field is nulled right after.
		view7f0905d1.setOnClickListener(null);
		view7f0905d1 = null;
		view7f090643.setOnClickListener(null);
		view7f090643 = null;
		view7f09059a.setOnClickListener(null);
		view7f09059a = null;
		view7f09064d.setOnClickListener(null);
		view7f09064d = null;
		view7f0905b5.setOnClickListener(null);
		view7f0905b5 = null;
		view7f0908ca.setOnClickListener(null);
		view7f0908ca = null;
		view7f09019a.setOnClickListener(null);
		view7f09019a = null;
		view7f090602.setOnClickListener(null);
		view7f090602 = null;
		view7f090635.setOnClickListener(null);
		view7f090635 = null;
		view7f0905b2.setOnClickListener(null);
		view7f0905b2 = null;
		view7f0905fd.setOnClickListener(null);
		view7f0905fd = null;
		view7f090656.setOnClickListener(null);
		view7f090656 = null;
		view7f09060d.setOnClickListener(null);
		view7f09060d = null;
		view7f090601.setOnClickListener(null);
		view7f090601 = null;
		view7f090624.setOnClickListener(null);
		view7f090624 = null;
		view7f09063e.setOnClickListener(null);
		view7f09063e = null;
		view7f0905b4.setOnClickListener(null);
		view7f0905b4 = null;
		view7f0905f7.setOnClickListener(null);
		view7f0905f7 = null;
		// The back button is handled last, and only through its saved view, because the activity
		// never had a field for it.
		view7f0902eb.setOnClickListener(null);
		view7f0902eb = null;
	}
}
