/*
 * Full-screen guide overlay with a transparent window that shows one of two pages, chosen by the
 * type given to the constructor: 0 for the monitor-page hint and 1 for the playback zoom hint. A
 * tap anywhere on the root view dismisses it.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;

/**
 * 视频监控引导页 0-监控页点击引导 1-回放页缩放引导
 */
public class VideoMonitorGuidePageDialog extends BaseDialog {

    private Context mContext;

    private LinearLayout mMonitorPage;
    private LinearLayout mZoomPage;
    private LinearLayout mRootView;
    private int mGuidePageType;
    /**
     * The only two guidePageType values initView acts on.
     */
    private static final int MONITOR_PAGE = 0;
    private static final int PLAYBACK_PAGE = 1;


    public VideoMonitorGuidePageDialog(Context context, int guidePageType) {

        super(context);

        this.mContext = context;
        this.mGuidePageType = guidePageType;


        setContentView(R.layout.plugin_dialog_video_monitor_guide_page);

        //设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after setContentView so the window covers the whole screen and the transparent
        // background shows what is underneath.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        mMonitorPage = (LinearLayout) this.findViewById(R.id.monitor_page);
        mZoomPage = (LinearLayout) this.findViewById(R.id.zoom_page);
        mRootView = (LinearLayout) this.findViewById(R.id.root_view);


        // The root spans the window, so any tap closes the guide.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });


        initView();

    }

    private void initView() {


        // Any other type leaves both pages at the visibility the layout declares; INVISIBLE keeps
        // the hidden page's space in the layout.
        if (mGuidePageType == MONITOR_PAGE) {

            mMonitorPage.setVisibility(View.VISIBLE);
            mZoomPage.setVisibility(View.INVISIBLE);


        } else if (mGuidePageType == PLAYBACK_PAGE) {

            mMonitorPage.setVisibility(View.INVISIBLE);
            mZoomPage.setVisibility(View.VISIBLE);

        }


    }
}
