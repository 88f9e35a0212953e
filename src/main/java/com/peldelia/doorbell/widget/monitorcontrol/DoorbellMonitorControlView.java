/*
 * Doorbell variant of the control bar that adds an animated speaking indicator and can drop the
 * talk button altogether. updateSpeaker runs the base icon logic first. It then shows the
 * indicator only while step is 1, or hides the talk button when speech is unsupported.
 */
package com.peldelia.doorbell.widget.monitorcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;

public class DoorbellMonitorControlView extends MonitorControlView {
    private ImageView mIvSpeakingAnim;
    private LinearLayout mLlButtons;
    private boolean mSupportSpeaker;

    public DoorbellMonitorControlView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor turns speech on. The one-argument constructor leaves
     * mSupportSpeaker at its default false, so updateSpeaker keeps the talk button hidden.
     */
    public DoorbellMonitorControlView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /**
     * Without speech the talk button is hidden and the remaining buttons are centered with no
     * padding. mLlButtons is already set here because the super constructor ran initView.
     */
    public DoorbellMonitorControlView(Context context, AttributeSet attrs, boolean mSupportSpeaker) {
        super(context, attrs);
        if (!mSupportSpeaker) {
            mIvStartSpeaker.setVisibility(View.GONE);
            mLlButtons.setGravity(Gravity.CENTER);
            mLlButtons.setPadding(0, 0, 0, 0);
        }
        this.mSupportSpeaker = mSupportSpeaker;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mIvSpeakingAnim = (ImageView) findViewById(R.id.iv_speaking_anim);
        mLlButtons = (LinearLayout) findViewById(R.id.ll_buttons);
    }

    @Override
    public void updateSpeaker(int state, int step) {
        // Runs first because the base method shows the start-talk icon for any step other than 1
        // and 2; the unsupported branch below then hides it again.
        super.updateSpeaker(state, step);
        if (!mSupportSpeaker) {
            mIvStartSpeaker.setVisibility(View.GONE);
            return;
        }
        if (step == 1) {
            mIvSpeakingAnim.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            // Loads the speaking GIF with no disk or memory cache, decoded as ARGB_8888, with
            // animation explicitly enabled.
            requestOptions.set(GifOptions.DISABLE_ANIMATION, false);
            Glide.with(mMyContext)
                    .load(R.drawable.speaking)
                    .apply(requestOptions)
                    .into(mIvSpeakingAnim);
        } else if (step == 2) {
            mIvSpeakingAnim.setVisibility(View.GONE);
        } else {
            mIvSpeakingAnim.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.view_doorbell_monitor_control;
    }
}
