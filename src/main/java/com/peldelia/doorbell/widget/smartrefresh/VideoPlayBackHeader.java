/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows one status text in tv_tips
 * from layout_video_play_back_header. The refresh layout calls onStateChanged as the user pulls
 * down and onFinish when refreshing ends. Each call swaps in one of the prompt strings below.
 */
package com.peldelia.doorbell.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.peldelia.doorbell.R;

public class VideoPlayBackHeader extends InternalAbstract implements RefreshHeader {

    /**
     * These are public, non-final static fields, so changing one affects every header instance.
     */
    public static String REFRESH_HEADER_PULLING = "下拉刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在刷新";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private TextView mTitleText;

    public VideoPlayBackHeader(Context context) {
        this(context,null);
    }

    public VideoPlayBackHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayBackHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_video_play_back_header, this);
        mTitleText = view.findViewById(R.id.tv_tips);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The success flag picks the finish or failure text before the base class handles the
        // finish; 300 is returned in both cases.
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        super.onFinish(layout, success);
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the pull, release and refreshing states change the text; every other state keeps
        // whatever was last shown.
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            default:
                break;
        }
    }
}
