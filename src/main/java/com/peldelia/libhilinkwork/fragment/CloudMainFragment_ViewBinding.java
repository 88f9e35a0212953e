/*
 * Connects two views of a CloudMainFragment layout to the fragment's fields: the constructor looks
 * each one up by id in the given root view and casts it to its widget type, and unbind clears both
 * fields and drops the fragment reference.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;

public class CloudMainFragment_ViewBinding implements Unbinder {
  private CloudMainFragment target;

  public CloudMainFragment_ViewBinding(CloudMainFragment target, View source) {
    this.target = target;

    target.mLlLoadStateView = Utils.findRequiredViewAsType(source, R.id.load_state_view, "field 'mLlLoadStateView'", CloudLoadStateView.class);
    target.cloudVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gw_video_player, "field 'cloudVideoPlayer'", GwVideoView.class);
  }

  @Override
  public void unbind() {
    CloudMainFragment target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLoadStateView = null;
    target.cloudVideoPlayer = null;
  }
}
