/*
 * Builds a settings row from view_switch_setting with an optional icon, a title, an optional tip
 * and a SwitchView. initView reads the icon, title and tip from XML attributes and starts the
 * switch at state 0. From then on the integer state lives in switchState and changes only through
 * setSwitchState, which also passes it to the SwitchView. Click listeners go to the switch, not to
 * the row.
 */
package com.peldelia.doorbell.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.SwitchView;

public class SwitchSettingView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView txTitle;
    private TextView txTip;
    private SwitchView switchView;

    private String tip;
    private String title;
    private int switchState;


    public SwitchSettingView(Context context) {
        this(context,null);
    }

    public SwitchSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_switch_setting,this,true);
        ivIcon = findViewById(R.id.iv_icon);
        txTitle = findViewById(R.id.tx_title);
        txTip = findViewById(R.id.tx_tip);
        switchView = findViewById(R.id.sv_switch);

        // Raw indexes must match positions in the generated SwitchSettingView styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchSettingView);
        Drawable icon = typedArray.getDrawable(5);
        title = typedArray.getString(7);
        tip = typedArray.getString(6);
        typedArray.recycle();
        if (icon != null){
            ivIcon.setImageDrawable(icon);
        }else{
            ivIcon.setVisibility(GONE);
        }
        // Without a tip attribute, the tip view keeps its layout visibility; only setTip can hide
        // it.
        if (tip != null){
            txTip.setVisibility(VISIBLE);
            txTip.setText(tip);
        }
        txTitle.setText(title);
        switchState = 0;
        switchView.setModeStatde(switchState);
    }

    /**
     * The listener is attached to the inner switch, and the wrapper reports this row as the
     * clicked view; a null listener still installs a wrapper that does nothing. A click does not
     * touch switchState, so the caller must call setSwitchState to keep getSwitchState and the
     * switch in step.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null){
                    l.onClick(SwitchSettingView.this);
                }
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        txTitle.setText(title);
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)){
            txTip.setVisibility(VISIBLE);
            txTip.setText(tip);
        }else{
            txTip.setVisibility(GONE);
        }
        this.tip = tip;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
        switchView.setModeStatde(switchState);
    }

    /**
     * Children are enabled one by one because setEnabled on this layout does not reach them.
     */
    public void setSwitchEnable(boolean enable){
        setEnabled(enable);
        ivIcon.setEnabled(enable);
        txTitle.setEnabled(enable);
        txTip.setEnabled(enable);
        switchView.setEnabled(enable);
    }

}
