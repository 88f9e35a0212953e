/*
 * Binds AddDeviceScanFragment to its layout. The barcode view and the device and light text and
 * image views become fields. Six views, a text view and an image view each for device, light and
 * gallery, forward clicks to onViewClicked through debouncing listeners. unbind nulls the fields,
 * detaches every listener and drops the view references, and may be called only once.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.peldelia.doorbell.R;

public class AddDeviceScanFragment_ViewBinding implements Unbinder {
  private AddDeviceScanFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View tvDeviceView;

  private View ivDeviceView;

  private View tvLightView;

  private View ivLightView;

  private View tvGalleryView;

  private View ivGalleryView;

  public AddDeviceScanFragment_ViewBinding(final AddDeviceScanFragment target, View source) {
    this.target = target;

    target.mBarcodeScannerView = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mBarcodeScannerView'", DecoratedBarcodeView.class);
    View view;
    // Throws if tv_device is missing; the message names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'mTVDevice' and method 'onViewClicked'");
    target.mTVDevice = Utils.castView(view, R.id.tv_device, "field 'mTVDevice'", TextView.class);
    tvDeviceView = view;
    // All six listeners pass the clicked view to the same onViewClicked; DebouncingOnClickListener
    // drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device, "field 'mIVDevice' and method 'onViewClicked'");
    target.mIVDevice = Utils.castView(view, R.id.iv_device, "field 'mIVDevice'", ImageView.class);
    ivDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light, "field 'mTVLight' and method 'onViewClicked'");
    target.mTVLight = Utils.castView(view, R.id.tv_light, "field 'mTVLight'", TextView.class);
    tvLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'mIVLight' and method 'onViewClicked'");
    target.mIVLight = Utils.castView(view, R.id.iv_light, "field 'mIVLight'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Gallery views only receive a click listener; no fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onViewClicked'");
    tvGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gallery, "method 'onViewClicked'");
    ivGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above.
    this.target = null;

    target.mBarcodeScannerView = null;
    target.mTVDevice = null;
    target.mIVDevice = null;
    target.mTVLight = null;
    target.mIVLight = null;

    // Listeners are detached so these views no longer call into the fragment.
    tvDeviceView.setOnClickListener(null);
    tvDeviceView = null;
    ivDeviceView.setOnClickListener(null);
    ivDeviceView = null;
    tvLightView.setOnClickListener(null);
    tvLightView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    tvGalleryView.setOnClickListener(null);
    tvGalleryView = null;
    ivGalleryView.setOnClickListener(null);
    ivGalleryView = null;
  }
}
