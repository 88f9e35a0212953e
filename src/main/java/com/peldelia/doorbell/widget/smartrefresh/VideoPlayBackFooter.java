/*
 * Supplies a load-more footer for SmartRefreshLayout that shows a single status text in tv_tips,
 * inflated from layout_video_play_back_header. The refresh layout drives it through onStateChanged
 * while the user pulls up and through onFinish when loading ends. Once setNoMoreData(true) is
 * called, the no-more-data text stays, because both callbacks return early. setNoMoreData(false)
 * restores the pull prompt.
 */
package com.peldelia.doorbell.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.peldelia.doorbell.R;

public class VideoPlayBackFooter extends InternalAbstract implements RefreshFooter {

    /**
     * These prompts are public and not final, so any caller can replace the text shown by every
     * footer.
     */
    public static String REFRESH_HEADER_PULLING = "上拉加载更多";
    public static String REFRESH_HEADER_RELEASE = "释放立即加载";
    public static String REFRESH_HEADER_LOADING = "正在加载";
    public static String REFRESH_HEADER_FINISH = "加载成功";
    public static String REFRESH_HEADER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private TextView mTitleText;
    protected boolean mNoMoreData = false;

    public VideoPlayBackFooter(Context context) {
        this(context,null);
    }

    public VideoPlayBackFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayBackFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_video_play_back_header, this);
        mTitleText = view.findViewById(R.id.tv_tips);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // In no-more-data mode, both the text change and the base onFinish are skipped, but the
        // same 300 is still returned.
        if (mNoMoreData) return 300;
        mTitleText.setText(success?REFRESH_HEADER_FINISH:REFRESH_HEADER_FAILED);
        super.onFinish(layout, success);
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) return;
        // Loading and LoadReleased share one text; None, Refreshing and any state not listed leave
        // the text unchanged.
        switch (newState) {
            case None:
                break;
            case PullUpToLoad:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case Loading:
            case LoadReleased:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Text is rewritten only on a real change, so calling setNoMoreData(true) twice leaves it
        // as is; the method returns true either way.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(REFRESH_FOOTER_NOTHING);
            } else {
                mTitleText.setText(REFRESH_HEADER_PULLING);
            }
        }
        return true;
    }
}
