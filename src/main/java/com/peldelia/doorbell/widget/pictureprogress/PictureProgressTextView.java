/*
 * Compound progress widget that inflates a progress bar and a text label into itself and shows a
 * percentage in the label. Every constructor calls initViews, so both fields are set however the
 * view is created. setProgress only changes the text.
 */
package com.peldelia.doorbell.widget.pictureprogress;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldelia.doorbell.R;

public class PictureProgressTextView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView progressText;

    public PictureProgressTextView(Context context) {
        super(context);
        initViews(context);
    }

    public PictureProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PictureProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public PictureProgressTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the inflated views are attached to this LinearLayout and the
        // returned view is this layout, so the lookups below search its new children.
        View progressView = layoutInflater.inflate(R.layout.view_picture_progress_text, this);

        progressBar = (ProgressBar) progressView.findViewById(R.id.pb_wait);
        progressText = (TextView) progressView.findViewById(R.id.tx_wait_progress);
    }

    public void setProgress(int percent){
        // The value is shown as given, e.g. 42 gives "42%".
        progressText.setText(percent + "%");
    }
}
