/*
 * Shows a step-by-step guide over a screen that has a video area and a ruler/event-list area,
 * tinting and labelling each part in turn. The caller adds the view to a parent ViewGroup and then
 * calls init with on-screen positions. init sizes two layout areas, picks the starting step from
 * the VIP flag and stored preferences, records which guides count as seen, and renders that step.
 * Each tap on the inflated content advances showGuideStepIndex and re-renders through
 * showGuideByStepIndex. After the last step that applies, the view removes itself from its parent,
 * and the back key is intercepted and routed to dismissView.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.liblog.LogUtils;

public class CloudUserGuideView extends FrameLayout {
    private static final String TAG = "CloudUserGuideView";

    /**
     * Steps run from 1 to 4. A value of 0 means init has not chosen a step, and
     * showGuideByStepIndex then leaves every visibility as inflated.
     */
    private static final int GUIDE_INDEX_FIRST = 1;
    private static final int GUIDE_INDEX_SECOND = 2;
    private static final int GUIDE_INDEX_THIRD = 3;
    private static final int GUIDE_INDEX_FOURTH = 4;

    /**
     * Video-area guide container; init moves it down to the real video's top and gives it the
     * video's height.
     */
    private ConstraintLayout mCLVideoAreaLayout;
    private ConstraintLayout mCLEventListAreaLayout;
    /**
     * Spacer between the video guide and the ruler guide; init sets its height to the gap between
     * the two.
     */
    private View mViewRulerTransformView;
    private View mViewVideoAreaBackground;
    private ImageView mIvVideoAreaMoveGuide;
    private TextView mTvVideoAreaHint;
    private ImageView mIvEventAreaGuide;
    private TextView mTvEventAreaHint;
    private View mViewEventAreaBackground;
    private LinearLayout mLlEventListGuide;

    /**
     * When false, step 4 (the event-list guide) is never shown: the click handler removes the view
     * on reaching it, and init removes it at once in free mode.
     */
    private boolean hasExistedEventList = false;
    private boolean isVipModeGuide = true;

    // 当前正在展示的引导页
    private int showGuideStepIndex = 0;

    private Context mContext;

    public CloudUserGuideView(@NonNull Context context) {
        this(context, null);
    }

    public CloudUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, "");
    }

    /**
     * Both shorter constructors end here, so every instance inflates its layout and intercepts the
     * back key.
     */
    public CloudUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, String tag) {
        super(context, attrs);
        this.mContext = context;
        initView();
        // 为该页面添加按键监听
        addKeyListener(CloudUserGuideView.this);
    }

    private void initView() {
        // Inflating with a null root drops the layout's own root params, so explicit MATCH_PARENT
        // params are passed to addView to make the guide fill this frame.
        View view = LayoutInflater.from(mContext).inflate(R.layout.plugin_view_cloud_user_guide, null);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // These lookups must follow addView, because findViewById only searches this view's
        // attached children.
        mCLVideoAreaLayout = findViewById(R.id.cl_vip_video_area_guide);
        mCLEventListAreaLayout = findViewById(R.id.cl_ruler_area_guide);
        mViewRulerTransformView = findViewById(R.id.view_ruler_transform);
        mViewVideoAreaBackground = findViewById(R.id.view_video_area_background);
        mIvVideoAreaMoveGuide = findViewById(R.id.iv_video_area_move_guide);
        mTvVideoAreaHint = findViewById(R.id.tv_video_area_move_guide_hint);
        mIvEventAreaGuide = findViewById(R.id.iv_event_area_move_guide);
        mTvEventAreaHint = findViewById(R.id.tv_event_area_move_hint);
        mViewEventAreaBackground = findViewById(R.id.view_bottom_background);
        mLlEventListGuide = findViewById(R.id.ll_event_list_guide);


        // 最后一个界面点击后直接关闭引导页，前面的界面点击则下一页面
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果当前正在展示最后一个（即第四步）引导页面，则直接移除该页面
                if (GUIDE_INDEX_FOURTH == showGuideStepIndex) {
                    ((ViewGroup) getParent()).removeView(CloudUserGuideView.this);
                    return;
                }

                // The index is advanced before the check, so reaching step 4 with no event list
                // ends the guide instead of showing an empty step. Example for a VIP user with no
                // event list: taps go 1→2→3, and the next tap makes 4 and removes the view. With
                // an event list, step 4 is shown and one more tap removes it.
                showGuideStepIndex++;
                if (GUIDE_INDEX_FOURTH == showGuideStepIndex && !hasExistedEventList) {
                    ((ViewGroup) getParent()).removeView(CloudUserGuideView.this);
                    return;
                }

                // 使用showGuideStepIndex控制页面显示
                showGuideByStepIndex();
            }
        });
    }

    /**
     * 初始化高度
     *
     * @param videoArea videoArea 控件位置信息
     * @param rulerArea rulerArea 控件位置信息
     * @param height    videoArea 控件长
     */
    public void init(@NonNull int[] videoArea, @NonNull int[] rulerArea, int height, boolean hasExistedEventList, boolean isVipModeGuide) {
        // Index 1 of each position array is read as the top coordinate. The params objects are
        // edited in place rather than replaced.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCLVideoAreaLayout.getLayoutParams();
        layoutParams.topMargin = videoArea[1];
        layoutParams.height = height;

        ConstraintLayout.LayoutParams layoutParamsRuler = (ConstraintLayout.LayoutParams) mViewRulerTransformView.getLayoutParams();
        // The spacer fills the gap from the video's bottom to the ruler's top. Example: video top
        // 200, height 600 and ruler top 900 give 900 - 200 - 600 = 100 px.
        layoutParamsRuler.height = rulerArea[1] - videoArea[1] - height;

        this.hasExistedEventList = hasExistedEventList;
        this.isVipModeGuide = isVipModeGuide;

        // The stored flag is read before it is written below, so only the first VIP call starts at
        // step 1; later calls take the else branch.
        boolean hasShowVipCloudGuide = SharedPreferencesManager.getInstance().hasShowVipCloudGuide(getContext());
        // 如果当前是VIP模式且不展示过引导页，则使用引导页第一位
        if (isVipModeGuide && !hasShowVipCloudGuide) {
            showGuideStepIndex = GUIDE_INDEX_FIRST;
            // Marked as seen as soon as the sequence starts, so leaving partway through still
            // counts as seen.
            SharedPreferencesManager.getInstance().setVipCloudGuideShowState(this.getContext(), true);
            // 如果当前设备存在事件云且是VIP用户，则表示展示了整套引导
            if (hasExistedEventList) {
                // A VIP user with an event list will also walk through step 4, so the event-list
                // guide is recorded as seen here too.
                SharedPreferencesManager.getInstance().setCloudEventListGuideShowState(this.getContext(), true);
            }
        } else {
            // 否则直接显示最后一页事件云引导页
            showGuideStepIndex = GUIDE_INDEX_FOURTH;
            // 如果是Free模式，且没有事件云，则直接移除
            if (!hasExistedEventList) {
                ((ViewGroup) getParent()).removeView(this);
                // Removal through getParent() requires the view to be attached to a ViewGroup
                // before init is called. The return skips rendering entirely.
                LogUtils.e(TAG, "free mode is not event list");
                return;
            }

            // Reached only when an event list exists, because the branch above returns otherwise.
            SharedPreferencesManager.getInstance().setCloudEventListGuideShowState(this.getContext(), true);
        }

        showGuideByStepIndex();
    }


    // 通过步骤显示对应引导页
    private void showGuideByStepIndex() {
        // Each case sets all seven guide views, so nothing from the previous step stays visible.
        // INVISIBLE keeps each hidden view's space in the layout, unlike GONE.
        switch (showGuideStepIndex) {
            case GUIDE_INDEX_FIRST:
                mViewVideoAreaBackground.setVisibility(VISIBLE);
                mIvVideoAreaMoveGuide.setVisibility(VISIBLE);
                mTvVideoAreaHint.setVisibility(VISIBLE);
                mIvEventAreaGuide.setVisibility(INVISIBLE);
                mTvEventAreaHint.setVisibility(INVISIBLE);
                mViewEventAreaBackground.setVisibility(INVISIBLE);
                mLlEventListGuide.setVisibility(INVISIBLE);
                break;
            case GUIDE_INDEX_SECOND:
                mViewVideoAreaBackground.setVisibility(VISIBLE);
                mIvVideoAreaMoveGuide.setVisibility(INVISIBLE);
                mTvVideoAreaHint.setVisibility(INVISIBLE);
                mIvEventAreaGuide.setVisibility(VISIBLE);
                mTvEventAreaHint.setVisibility(VISIBLE);
                mViewEventAreaBackground.setVisibility(VISIBLE);
                mLlEventListGuide.setVisibility(INVISIBLE);
                // Steps 2 and 3 share the event-area image and hint views and differ only in the
                // drawable and text set here.
                mIvEventAreaGuide.setImageResource(R.drawable.ic_cloud_guide_double_click);
                mTvEventAreaHint.setText(R.string.click_ruler_view_guide_hint);
                break;
            case GUIDE_INDEX_THIRD:
                mViewVideoAreaBackground.setVisibility(VISIBLE);
                mIvVideoAreaMoveGuide.setVisibility(INVISIBLE);
                mTvVideoAreaHint.setVisibility(INVISIBLE);
                mIvEventAreaGuide.setVisibility(VISIBLE);
                mTvEventAreaHint.setVisibility(VISIBLE);
                mViewEventAreaBackground.setVisibility(VISIBLE);
                mLlEventListGuide.setVisibility(INVISIBLE);
                mIvEventAreaGuide.setImageResource(R.drawable.ic_cloud_move_guide);
                mTvEventAreaHint.setText(R.string.move_ruler_view_guide_hint);
                break;
            case GUIDE_INDEX_FOURTH:
                // Only the event-list guide remains; both tinted backgrounds are hidden.
                mViewVideoAreaBackground.setVisibility(INVISIBLE);
                mIvVideoAreaMoveGuide.setVisibility(INVISIBLE);
                mTvVideoAreaHint.setVisibility(INVISIBLE);
                mIvEventAreaGuide.setVisibility(INVISIBLE);
                mTvEventAreaHint.setVisibility(INVISIBLE);
                mViewEventAreaBackground.setVisibility(INVISIBLE);
                mLlEventListGuide.setVisibility(VISIBLE);
                break;
            // Step 0 is reached when a tap arrives before init; that first tap then moves the
            // index to 1.
            default:
                break;
        }
    }

    /**
     * 添加返回按键监听，实现对返回键的拦截
     *
     * @param view 待添加监听的界面
     */
    private void addKeyListener(@Nullable View view) {
        if (view != null) {
            // The view must be focusable, including in touch mode, for its OnKeyListener to
            // receive key events.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back key is consumed for both its down and up events, so it never
                    // reaches the host, and dismissView runs for each event.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissView();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void setViewRes(TextView textView, int res, int strRes) {
        // setCompoundDrawables needs explicit bounds, which are taken here from the drawable's
        // minimum size. The drawable goes above the text, and when it is null only the text is
        // set.
        Drawable drawable = getContext().getDrawable(res);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
        }
        textView.setText(strRes);
    }

    public void dismissView() {
    }
}
