/*
 * Connects the activity's annotated fields and click handler to views in its layout. Each view is
 * looked up by id under the source view, the window's decor view by default, and cast to the
 * field's type. The three clickable views get a debouncing listener that forwards to
 * onViewClicked. unbind reverses this once, clearing the fields and listeners, and throws if
 * called again.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class QrCodeMatchNetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private QrCodeMatchNetActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewIvQrCode;

  private View viewTxNext;

  private View viewTxScanPrompt;

  public QrCodeMatchNetActivity_ViewBinding(QrCodeMatchNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeMatchNetActivity_ViewBinding(final QrCodeMatchNetActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description, naming the field and the method, if the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onViewClicked'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    viewIvQrCode = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvScanTitle = Utils.findRequiredViewAsType(source, R.id.tv_scan_title, "field 'mTvScanTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tx_next, "field 'mTvNext'", TextView.class);
    viewTxNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_scan_prompt, "field 'mTvScanPrompt' and method 'onViewClicked'");
    target.mTvScanPrompt = Utils.castView(view, R.id.tx_scan_prompt, "field 'mTvScanPrompt'", TextView.class);
    viewTxScanPrompt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvScanTip = Utils.findRequiredViewAsType(source, R.id.iv_scan_tip, "field 'mIvScanTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    QrCodeMatchNetActivity target = this.target;
    // A second unbind is rejected instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrCode = null;
    target.mTvScanTitle = null;
    target.mTvNext = null;
    target.mTvScanPrompt = null;
    target.mIvScanTip = null;

    // Clearing the listeners drops their references to the activity held by the views.
    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
    viewTxNext.setOnClickListener(null);
    viewTxNext = null;
    viewTxScanPrompt.setOnClickListener(null);
    viewTxScanPrompt = null;
  }
}
