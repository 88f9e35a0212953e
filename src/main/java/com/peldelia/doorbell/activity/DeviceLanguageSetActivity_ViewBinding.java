/*
 * Connects DeviceLanguageSetActivity's view fields and click handlers to its layout. The
 * constructor looks up the recycler view, back icon and title bar by id. It sets debounced
 * listeners on the back icon and the save text, and both listeners call onViewClicked. unbind
 * clears the fields and listeners and may run only once.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DeviceLanguageSetActivity_ViewBinding implements Unbinder {
    private DeviceLanguageSetActivity target;

    private View ivBackView;
    private View txSaveView;

    public DeviceLanguageSetActivity_ViewBinding(DeviceLanguageSetActivity target) {
        // The window's decor view is used as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceLanguageSetActivity_ViewBinding(final DeviceLanguageSetActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout or the view has the wrong
        // type.
        target.rcDeviceLanguage = Utils.findRequiredViewAsType(source, R.id.rc_device_language, "field 'rcDeviceLanguage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The view is kept so that unbind can remove its listener.
        ivBackView = view;
        // The debouncing listener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // The save text has no field, only the click listener.
        view = Utils.findRequiredView(source, R.id.tx_save, "method 'onViewClicked'");
        txSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceLanguageSetActivity target = this.target;
        // A second call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcDeviceLanguage = null;
        target.ivBack = null;
        target.rlTitle = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        txSaveView.setOnClickListener(null);
        txSaveView = null;
    }
}
