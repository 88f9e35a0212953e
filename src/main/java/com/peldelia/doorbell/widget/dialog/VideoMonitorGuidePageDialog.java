/*
 * Shows a transparent, full-screen guide that one tap anywhere closes, with the type passed in
 * choosing which of two panels is visible.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;

public class VideoMonitorGuidePageDialog extends BaseDialog {
    private final static int MONITOR_PAGE = 0;
    private final static int PLAYBACK_PAGE = 1;

    private Context mContext;
    private int mGuidePageType;//0：监控页， 1：回放页

    private ConstraintLayout mRootView;
    private LinearLayout mMonitorPage;
    private LinearLayout mZoomPage;

    public VideoMonitorGuidePageDialog(Context context, int guidePageType) {
        super(context);
        mContext = context;
        mGuidePageType = guidePageType;
        setContentView(R.layout.dialog_video_monitor_guide_page);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The guide covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mRootView = findViewById(R.id.root_view);
        mMonitorPage = findViewById(R.id.monitor_page);
        mZoomPage = findViewById(R.id.zoom_page);

        // A tap anywhere on the root view dismisses the guide.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initView();
    }

    private void initView() {
        // Type 0 shows the monitor panel and 1 the zoom panel; INVISIBLE keeps the hidden panel's
        // space in the layout, and any other type leaves both at their layout defaults.
        if (mGuidePageType == MONITOR_PAGE) {
            mMonitorPage.setVisibility(View.VISIBLE);
            mZoomPage.setVisibility(View.INVISIBLE);
        } else if (mGuidePageType == PLAYBACK_PAGE) {
            mMonitorPage.setVisibility(View.INVISIBLE);
            mZoomPage.setVisibility(View.VISIBLE);
        }
    }

}
