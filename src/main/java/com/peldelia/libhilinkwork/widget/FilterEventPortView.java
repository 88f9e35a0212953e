/*
 * Shows a panel of event-type filter options and keeps the choice as a bitmask in filterResult,
 * where 0xfe means all types and bits 1 to 5 each select one type. The order of calls matters:
 * init() must run first, because it reads the device function mask to decide whether two optional
 * options are made visible and then binds the child views and fade animations. showView() then
 * places the options just below an anchor view and restores their selection from filterResult.
 * Each option tap recomputes the mask and reports it through EventFilterListener.onFilterChanged.
 * Taps on the spacer views or the back key hide the panel and call onViewDismiss.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.BitValueParser;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.liblog.LogUtils;

public class FilterEventPortView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "FilterEventPopWindow";
    /**
     * Event filter bitmask: bit n (value 2^n) selects one event type, and the special value 0xfe
     * means all types. For example, object move plus scene linkage gives 2 | 8 = 0x0A.
     */
    private int filterResult;
    private Context mContext;
    private boolean isSupportStayAlarm;
    private boolean isSupportEmptyNestGuard;
    private AlphaAnimation mHideAnimation, mShowAnimation;

    EventFilterListener resultListenr;
    private View parentView;
    ConstraintLayout mCLContentLayout;
    View mTopBgView, mCenterView;
    TextView mTvPeopleMove, mTvObjectMove, mTvSceneLinkage, mTvAllType, mTvStayAlarm, mTvEmptyNestGuard;
    View mBottomBgView;


    public FilterEventPortView(Context context) {
        this(context, null);
    }

    public FilterEventPortView(Context context, AttributeSet attrs) {
        this(context, attrs, "");
    }

    public FilterEventPortView(Context context, AttributeSet attrs, String defStyleAttr) {
        super(context, attrs);
        // The panel starts on "all types"; initSelectType treats 0xfe as a sentinel rather than
        // decoding its bits.
        filterResult = 0xfe;
        isSupportStayAlarm = false;
        isSupportEmptyNestGuard = false;

        mContext = context;
        // Makes the panel focusable and lets it handle the back key itself, so back dismisses the
        // panel while it holds focus.
        addKeyListener(this);
    }


    /**
     * Looks up the children by id; once mCLContentLayout is set, hasInit() reports true.
     */
    private void initView() {
        mCLContentLayout = findViewById(R.id.cl_content_layout);
        mTopBgView = findViewById(R.id.view_top_bg);
        mCenterView = findViewById(R.id.view_center_view);
        mTvPeopleMove = findViewById(R.id.tv_people_move);
        mTvObjectMove = findViewById(R.id.tv_object_move);
        mTvSceneLinkage = findViewById(R.id.tv_scene_linkage);
        mTvAllType = findViewById(R.id.tv_all_event_type);
        mBottomBgView = findViewById(R.id.bottom_bg_layout);
        mTvStayAlarm = findViewById(R.id.tv_stay_alarm);
        mTvEmptyNestGuard = findViewById(R.id.tv_empty_nest_guard);

        mBottomBgView.setOnClickListener(this);

        // Registering the content container makes it clickable, so taps between the options are
        // consumed; onClick has no branch for its id, so those taps do nothing.
        mCLContentLayout.setOnClickListener(this);
        mTopBgView.setOnClickListener(this);
        mCenterView.setOnClickListener(this);
        mTvPeopleMove.setOnClickListener(this);
        mTvObjectMove.setOnClickListener(this);
        mTvSceneLinkage.setOnClickListener(this);
        mTvAllType.setOnClickListener(this);
        mTvStayAlarm.setOnClickListener(this);
        mTvEmptyNestGuard.setOnClickListener(this);

        // The fade animations are created here, so showView and dismissView rely on init() having
        // run.
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(300);
        mShowAnimation = new AlphaAnimation(0, 1.0f);
        mShowAnimation.setDuration(300);

        // The flags are filled by init() before this call, so an optional option is made visible
        // only when the device mask supports it.
        if (isSupportStayAlarm) {
            mTvStayAlarm.setVisibility(VISIBLE);
        }
        if (isSupportEmptyNestGuard) {
            mTvEmptyNestGuard.setVisibility(VISIBLE);
        }
    }


    /**
     * Runs only once: later calls return early because hasInit() is true. If the device info
     * cannot be read, both optional flags stay false.
     */
    public void init() {
        if (this.hasInit()) {
            return;
        }
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e(TAG, "exception:" + e.getMessage());
        }
        if (hiLinkDeviceInfo != null) {
            // Bit 13 of the device function mask enables the stay-alarm option and bit 14 enables
            // the empty-nest-guard option.
            FunctionMaskUtils functionParse = new FunctionMaskUtils(hiLinkDeviceInfo.getFunctionMask());
            isSupportStayAlarm = functionParse.isSupportByBitIndex(13);
            isSupportEmptyNestGuard = functionParse.isSupportByBitIndex(14);
        }
        LogUtils.i(TAG, "isSupportStayAlarm:" + isSupportStayAlarm + "; isSupportEmptyNestGuard:" + isSupportEmptyNestGuard);
        initView();
    }

    public boolean hasInit() {
        return mCLContentLayout != null;
    }

    /**
     * Lays out the spacers against the anchor, syncs the selection, then fades in; init() must
     * have run first.
     */
    public void showView(View parentView) {
        setShowLocation(parentView);
        this.setVisibility(VISIBLE);
        this.clearAnimation();
        this.startAnimation(mShowAnimation);
    }

    /**
     * The listener is told about the dismissal before the fade-out animation is started.
     */
    public void dismissView() {
        this.setVisibility(GONE);
        if (resultListenr != null) {
            resultListenr.onViewDismiss(this);
        }
        this.clearAnimation();
        this.startAnimation(mHideAnimation);
    }

    private void addKeyListener(View parentView) {
        if (parentView != null) {
            parentView.setFocusable(true);
            parentView.setFocusableInTouchMode(true);
            parentView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismissView();
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }
    }

    /**
     * The top spacer takes the anchor's top edge in window coordinates, and the centre spacer
     * takes the anchor's height, so the options start just below the anchor. For example, an
     * anchor at top 200 with height 120 gives spacers of 200 and 120. A null anchor skips both the
     * layout and the selection refresh.
     */
    private void setShowLocation(View parentView) {
        if (parentView == null) {
            return;
        }
        Rect outRect = new Rect();
        parentView.getGlobalVisibleRect(outRect);
        // LayoutParams here is LinearLayout's, so the two spacers must be direct children of this
        // view.
        LayoutParams topParams = (LayoutParams) mTopBgView.getLayoutParams();
        topParams.height = outRect.top;
        mTopBgView.setLayoutParams(topParams);
        LayoutParams centerParams = (LayoutParams) mCenterView.getLayoutParams();
        centerParams.height = parentView.getHeight();
        mCenterView.setLayoutParams(centerParams);
        //设置当前过滤条件
        initSelectType();
    }

    /**
     * Maps filterResult back to selection states. 0xfe selects only "all"; any other value decodes
     * bits 1 to 5 into object, people, scene, stay and empty-nest. For example, 0x06 selects
     * object and people.
     */
    private void initSelectType() {
        if (0xfe == filterResult) {
            mTvAllType.setSelected(true);
            mTvObjectMove.setSelected(false);
            mTvPeopleMove.setSelected(false);
            mTvSceneLinkage.setSelected(false);
            mTvStayAlarm.setSelected(false);
            mTvEmptyNestGuard.setSelected(false);
        } else {
            BitValueParser bitValueParser = new BitValueParser(filterResult);
            mTvObjectMove.setSelected(bitValueParser.isSupportByBitIndex(1));
            mTvPeopleMove.setSelected(bitValueParser.isSupportByBitIndex(2));
            mTvSceneLinkage.setSelected(bitValueParser.isSupportByBitIndex(3));
            mTvStayAlarm.setSelected(bitValueParser.isSupportByBitIndex(4));
            mTvEmptyNestGuard.setSelected(bitValueParser.isSupportByBitIndex(5));
            mTvAllType.setSelected(false);
        }
        //设置选中图标
        setViewSelectState(mTvAllType);
        setViewSelectState(mTvObjectMove);
        setViewSelectState(mTvPeopleMove);
        setViewSelectState(mTvSceneLinkage);
        setViewSelectState(mTvStayAlarm);
        setViewSelectState(mTvEmptyNestGuard);
    }

    public void setResultListenr(EventFilterListener resultListenr) {
        this.resultListenr = resultListenr;
    }

    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Spacer taps dismiss the panel. A sub-type tap toggles that option and clears "all". A
        // tap on "all" toggles it and clears the sub-types. Every option tap ends by recomputing
        // and reporting the mask.
        int id = v.getId();
        if (id == R.id.view_center_view || id == R.id.view_top_bg || id == R.id.bottom_bg_layout) {
            dismissView();
        } else if (id == R.id.tv_people_move || id == R.id.tv_object_move || id == R.id.tv_scene_linkage
                || id == R.id.tv_stay_alarm || id == R.id.tv_empty_nest_guard) {
            v.setSelected(!v.isSelected());
            setViewSelectState(v);
            // "All" is not reselected when every sub-type is turned off, so the mask becomes 0 in
            // that case.
            changeAllTypeViewSelected();
            calculateFilterResult();
        } else if (id == R.id.tv_all_event_type) {
            v.setSelected(!v.isSelected());
            setViewSelectState(v);
            // Turning "all" off leaves the sub-types as they are.
            setSubTypeSelected(v.isSelected());
            calculateFilterResult();
        }
    }

    /**
     * Acts only when "all" has just been selected. It skips child 0 and deselects and restyles
     * every other visible child of the content layout.
     */
    private void setSubTypeSelected(boolean selected) {
        if (!selected) {
            return;
        }
        for (int i = 1; i < mCLContentLayout.getChildCount(); i++) {
            if (mCLContentLayout.getChildAt(i).getVisibility() == VISIBLE) {
                mCLContentLayout.getChildAt(i).setSelected(!selected);
                setViewSelectState(mCLContentLayout.getChildAt(i));
            }
        }
    }

    /**
     * Counts the visible, selected children after index 0; if any are selected while "all" is on,
     * "all" is switched off.
     */
    private void changeAllTypeViewSelected() {
        int selectedCount = 0;
        for (int i = 1; i < mCLContentLayout.getChildCount(); i++) {
            if (mCLContentLayout.getChildAt(i).getVisibility() == VISIBLE
                    && mCLContentLayout.getChildAt(i).isSelected()) {
                selectedCount++;
            }
        }
        if (selectedCount > 0 && mTvAllType.isSelected()) {
            mTvAllType.setSelected(false);
            setViewSelectState(mTvAllType);
        }
    }

    /**
     * The mask is rebuilt from the current view states rather than updated step by step, and the
     * listener is notified even if the value is unchanged.
     */
    private void calculateFilterResult() {
        if (mTvAllType.isSelected()) {
            filterResult = 0xfe;
        } else {
            filterResult = 0x00;
            if (mTvObjectMove.isSelected()) {
                filterResult |= getEventTypeValue(1);
            }
            if (mTvPeopleMove.isSelected()) {
                filterResult |= getEventTypeValue(2);
            }
            if (mTvSceneLinkage.isSelected()) {
                filterResult |= getEventTypeValue(3);
            }
            if (mTvStayAlarm.isSelected()) {
                filterResult |= getEventTypeValue(4);
            }
            if (mTvEmptyNestGuard.isSelected()) {
                filterResult |= getEventTypeValue(5);
            }
        }

        if (resultListenr != null) {
            resultListenr.onFilterChanged(filterResult);
        }
    }

    /**
     * The background drawable is the only visual cue for selection, so it must be reapplied after
     * every setSelected.
     */
    private void setViewSelectState(View view) {
        if (view.isSelected()) {
            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.plugin_bg_blue_corner));
        } else {
            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.plugin_bg_filter_gray_corner));
        }
    }

    /**
     * Only stores the value; the views reflect it on the next showView via initSelectType.
     */
    public void setCurrentCondition(int currentCondition) {
        this.filterResult = currentCondition;
    }

    /**
     * Returns 2 to the power of the bit index, for example 1 gives 2 and 5 gives 32. The double
     * result is exact for indices this small.
     */
    private int getEventTypeValue(int bitValue) {
        return (int) Math.pow(2, bitValue);
    }

    public interface EventFilterListener {

        void onViewDismiss(View parentView);

        void onFilterChanged(int eventConditionResult);
    }
}
