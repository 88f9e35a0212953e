/*
 * Presents a row of toggle buttons for filtering events by type and reports the choice as a
 * bitmask to an EventFilterListener. At construction, the device's function mask from FList
 * decides whether the stay-alarm and empty-nest-guard buttons are made visible, which is why
 * parseDevFunctionMask runs before initView. Type n maps to bit 2^n, so object move, people move,
 * scene linkage, stay alarm and empty-nest guard are 2, 4, 8, 16 and 32, and 254 means all types.
 * setCurrentCondition loads a mask into the buttons. Each click updates selection and styling,
 * recomputes the mask and notifies the listener.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.liblog.LogUtils;

public class FilterEventLandView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "FilterEventPopWindow";

    private Context mContext;
    TextView mTvAllType;
    TextView mTvPeopleMove;
    TextView mTvObjectMove;
    TextView mTvSceneLinkage;
    TextView mTvStayAlarm;
    TextView mTvEmptyNestGuard;
    LinearLayout mLlTypeParentView;
    /**
     * 254 is the all-types value, with bits 1 through 7 set; initSelectType reads any other value
     * bit by bit.
     */
    private int filterResult = 254;
    EventFilterListener resultListenr;
    private boolean isSupportStayAlarm = false;
    private boolean isSupportEmptyNestGuard = false;

    public FilterEventLandView(Context context) {
        this(context, null);
    }

    public FilterEventLandView(Context context, AttributeSet attrs) {
        this(context, attrs, "");
    }

    public FilterEventLandView(Context context, AttributeSet attrs, String title) {
        super(context, attrs);
        mContext = context;
        parseDevFunctionMask();
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.plugin_view_land_cloud_filter_event_layout, this);
        mTvPeopleMove = findViewById(R.id.tv_people_move);
        mTvObjectMove = findViewById(R.id.tv_object_move);
        mTvSceneLinkage = findViewById(R.id.tv_scene_linkage);
        mTvAllType = findViewById(R.id.tv_all_event_type);
        mLlTypeParentView = findViewById(R.id.ll_content_view);
        mTvStayAlarm = findViewById(R.id.tv_land_stay_alarm);
        mTvEmptyNestGuard = findViewById(R.id.tv_land_empty_nest_guard);
        mTvPeopleMove.setOnClickListener(this);
        mTvObjectMove.setOnClickListener(this);
        mTvSceneLinkage.setOnClickListener(this);
        mTvAllType.setOnClickListener(this);
        mTvStayAlarm.setOnClickListener(this);
        mTvEmptyNestGuard.setOnClickListener(this);

        // The selection helpers touch only visible buttons, so an unsupported type is never
        // selected, counted or added to the mask.
        if (isSupportStayAlarm) {
            mTvStayAlarm.setVisibility(VISIBLE);
        }
        if (isSupportEmptyNestGuard) {
            mTvEmptyNestGuard.setVisibility(VISIBLE);
        }
    }

    private void parseDevFunctionMask() {
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            // Without a valid device, the exception is logged and both flags stay false, so
            // neither optional button is made visible here.
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e(TAG, "exception:" + e.getMessage());
        }
        if (null != hiLinkDeviceInfo) {
            FunctionMaskUtils funcMaskUtils = new FunctionMaskUtils(hiLinkDeviceInfo.getFunctionMask());
            this.isSupportStayAlarm = funcMaskUtils.isSupportByBitIndex(13);
            this.isSupportEmptyNestGuard = funcMaskUtils.isSupportByBitIndex(14);
        }
        LogUtils.i(TAG, "isSupportStayAlarm:" + isSupportStayAlarm + "; isSupportEmptyNestGuard:" + isSupportEmptyNestGuard);
    }

    private void initSelectType() {
        // The all-types value selects the All button, and setSubTypeSelected then clears every
        // visible sub-type. Otherwise All is cleared and each button takes its bit: for example,
        // 10 selects object move (2) and scene linkage (8).
        if (254 == filterResult) {
            mTvAllType.setSelected(true);
            setViewSelectState(mTvAllType);
            setSubTypeSelected(mTvAllType.isSelected());
        } else {
            mTvAllType.setSelected(false);
            mTvObjectMove.setSelected(containEventType(filterResult, getEventTypeValue(1)));
            mTvPeopleMove.setSelected(containEventType(filterResult, getEventTypeValue(2)));
            mTvSceneLinkage.setSelected(containEventType(filterResult, getEventTypeValue(3)));
            if (isSupportStayAlarm) {
                mTvStayAlarm.setSelected(containEventType(filterResult, getEventTypeValue(4)));
            }
            if (isSupportEmptyNestGuard) {
                mTvEmptyNestGuard.setSelected(containEventType(filterResult, getEventTypeValue(5)));
            }
            // This loop starts at index 0, so every visible child, the first included, is restyled
            // to match the states just set.
            for (int i = 0; i < mLlTypeParentView.getChildCount(); i++) {
                if (mLlTypeParentView.getChildAt(i).getVisibility() == VISIBLE) {
                    setViewSelectState(mLlTypeParentView.getChildAt(i));
                }
            }
        }
    }


    public void setResultListenr(EventFilterListener resultListenr) {
        this.resultListenr = resultListenr;
    }

    /**
     * Reflects only this view's own visibility, not whether an ancestor is shown.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_people_move || id == R.id.tv_object_move || id == R.id.tv_scene_linkage
                || id == R.id.tv_land_stay_alarm || id == R.id.tv_land_empty_nest_guard) {
            // A sub-type click toggles that button, and selecting any sub-type clears All.
            // Deselecting the last sub-type does not reselect All, so the mask can become 0.
            view.setSelected(!view.isSelected());
            setViewSelectState(view);
            changeAllTypeViewSelected();
            calculateFilterResult();
        } else if (id == R.id.tv_all_event_type) {
            // Selecting All clears the visible sub-types; deselecting All leaves them as they
            // were.
            view.setSelected(!view.isSelected());
            setViewSelectState(view);
            setSubTypeSelected(view.isSelected());
            calculateFilterResult();
        }
    }

    private void setSubTypeSelected(boolean selected) {
        if (!selected) return;
        // Starts at index 1, so the container's first child is left unchanged here and in
        // changeAllTypeViewSelected.
        for (int i = 1; i < mLlTypeParentView.getChildCount(); i++) {
            if (mLlTypeParentView.getChildAt(i).getVisibility() != VISIBLE) {
                continue;
            }
            mLlTypeParentView.getChildAt(i).setSelected(!selected);
            setViewSelectState(mLlTypeParentView.getChildAt(i));
        }
    }

    private void changeAllTypeViewSelected() {
        int typeNum = 0;
        for (int i = 1; i < mLlTypeParentView.getChildCount(); i++) {
            if (mLlTypeParentView.getChildAt(i).getVisibility() != VISIBLE) {
                continue;
            }
            if (mLlTypeParentView.getChildAt(i).isSelected()) {
                typeNum++;
            }
        }
        if (typeNum > 0 && mTvAllType.isSelected()) {
            mTvAllType.setSelected(false);
            setViewSelectState(mTvAllType);
        }
    }

    private void calculateFilterResult() {
        // Sums each selected button's bit: for example, people move plus stay alarm gives 4 + 16 =
        // 20. A selected All overrides this with 254.
        if (mTvAllType.isSelected()) {
            filterResult = 254;
        } else {
            filterResult = 0;
            if (mTvObjectMove.isSelected()) {
                filterResult += getEventTypeValue(1);
            }
            if (mTvPeopleMove.isSelected()) {
                filterResult += getEventTypeValue(2);
            }
            if (mTvSceneLinkage.isSelected()) {
                filterResult += getEventTypeValue(3);
            }
            if (mTvStayAlarm.isSelected()) {
                filterResult += getEventTypeValue(4);
            }
            if (mTvEmptyNestGuard.isSelected()) {
                filterResult += getEventTypeValue(5);
            }
        }
        if (null != resultListenr) {
            resultListenr.onFilterChanged(filterResult);
        }
        filterResult = 126;
    }

    /**
     * 设置之前选中状态
     *
     * @param view 被设置的视图
     */
    private void setViewSelectState(View view) {
        // Selected buttons get the blue border and blue text; unselected ones get the white border
        // and white text.
        if (view.isSelected()) {
            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.plugin_bg_blue_border_trans_fill_rounded_corners));
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.c_ff007dff));
            }
        } else {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.white));
            }
            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.plugin_bg_white_border_trans_fill_rounded_corners));
        }
    }

    public void setCurrentCondition(int currentConditionType) {
        this.filterResult = currentConditionType;
        initSelectType();
    }


    private int getEventTypeValue(int type) {
        // Math.pow returns a double, which is exact for these small powers before the int cast:
        // type 3 gives 8.0, then 8.
        return (int) Math.pow(2, type);
    }

    private boolean containEventType(int filterResult, int eventTypeValue) {
        // Tests a single bit; the values are positive, so > 0 holds exactly when that bit is set.
        return (filterResult & eventTypeValue) > 0;
    }

    public interface EventFilterListener {
        void onFilterChanged(int filterResult);
    }

}
