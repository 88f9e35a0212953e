/*
 * Connects StandaloneSettingsActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's matching field. For the four settings entries it also attaches a
 * debouncing click listener that calls onViewClicked. Those clickable views are kept in this
 * object's own fields, so unbind can later drop the activity's references and the listeners
 * together. unbind may run only once; a second call throws.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;

public class StandaloneSettingsActivity_ViewBinding implements Unbinder {
  private StandaloneSettingsActivity target;

  private View viewRlPasswordSetting;

  private View viewRlLightSetting;

  private View viewRlPictureSetting;

  private View viewRlVideoRecordSetting;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public StandaloneSettingsActivity_ViewBinding(StandaloneSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StandaloneSettingsActivity_ViewBinding(final StandaloneSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.ivDeviceHead = Utils.findRequiredViewAsType(source, R.id.iv_device_head, "field 'ivDeviceHead'", ImageView.class);
    // The description names both the field and the click method because this one view serves as
    // each.
    view = Utils.findRequiredView(source, R.id.rl_password_setting, "field 'rlPasswordSetting' and method 'onViewClicked'");
    target.rlPasswordSetting = Utils.castView(view, R.id.rl_password_setting, "field 'rlPasswordSetting'", JumpSettingView.class);
    // Kept apart from the activity field so unbind can still remove the listener after that field
    // is cleared.
    viewRlPasswordSetting = view;
    // All four entries share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_light_setting, "field 'rlLightSetting' and method 'onViewClicked'");
    target.rlLightSetting = Utils.castView(view, R.id.rl_light_setting, "field 'rlLightSetting'", JumpSettingView.class);
    viewRlLightSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_picture_setting, "field 'rlPictureSetting' and method 'onViewClicked'");
    target.rlPictureSetting = Utils.castView(view, R.id.rl_picture_setting, "field 'rlPictureSetting'", JumpSettingView.class);
    viewRlPictureSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_record_setting, "field 'rlVideoRecordSetting' and method 'onViewClicked'");
    target.rlVideoRecordSetting = Utils.castView(view, R.id.rl_video_record_setting, "field 'rlVideoRecordSetting'", JumpSettingView.class);
    viewRlVideoRecordSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHeadArrow = Utils.findRequiredViewAsType(source, R.id.iv_head_arrow, "field 'ivHeadArrow'", ImageView.class);
    target.txDeviceId = Utils.findRequiredViewAsType(source, R.id.tx_device_id, "field 'txDeviceId'", TextView.class);
  }

  @Override
  public void unbind() {
    StandaloneSettingsActivity target = this.target;
    // Clearing target first makes any second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceHead = null;
    target.rlPasswordSetting = null;
    target.rlLightSetting = null;
    target.rlPictureSetting = null;
    target.rlVideoRecordSetting = null;
    target.ivHeadArrow = null;
    target.txDeviceId = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    viewRlPasswordSetting.setOnClickListener(null);
    viewRlPasswordSetting = null;
    viewRlLightSetting.setOnClickListener(null);
    viewRlLightSetting = null;
    viewRlPictureSetting.setOnClickListener(null);
    viewRlPictureSetting = null;
    viewRlVideoRecordSetting.setOnClickListener(null);
    viewRlVideoRecordSetting = null;
  }
}
