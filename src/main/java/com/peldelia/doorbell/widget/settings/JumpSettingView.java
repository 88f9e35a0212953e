/*
 * Builds a settings row from view_jump_setting: an optional left icon, a title, optional tips
 * text, content text, a right icon and a new-message marker. All starting values come from XML
 * attributes, read once in initView. After that, each setter updates both the stored field and its
 * child view, and each getter returns the stored field. setJumpEnable applies one enabled flag to
 * the row and to every child it holds.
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

public class JumpSettingView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView txTitle;
    private TextView txTips;
    private TextView txContent;
    private ImageView ivRightIcon;
    private View vNewMsg;

    private String content;
    private String tips;
    private String title;
    private boolean hideRightIcon;
    private boolean showNewMsg;


    public JumpSettingView(Context context) {
        this(context,null);
    }

    public JumpSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_jump_setting,this,true);
        ivIcon = findViewById(R.id.iv_icon);
        txTitle = findViewById(R.id.tx_title);
        txTips = findViewById(R.id.tx_tips);
        txContent = findViewById(R.id.tx_content);
        ivRightIcon = findViewById(R.id.iv_right);
        vNewMsg = findViewById(R.id.v_new_msg);
        // Attributes are read by raw index, so each number must match that attribute's position in
        // the generated JumpSettingView styleable array. The array is recycled as soon as all
        // values are read, before any of them is applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JumpSettingView);
        Drawable icon = typedArray.getDrawable(5);
        title = typedArray.getString(8);
        content = typedArray.getString(0);
        tips = typedArray.getString(7);
        hideRightIcon = typedArray.getBoolean(3,false);
        showNewMsg = typedArray.getBoolean(6, false);
        typedArray.recycle();

        // With no icon attribute, the icon view is set to GONE, so it takes up no space.
        if (icon != null){
            ivIcon.setImageDrawable(icon);
        }else{
            ivIcon.setVisibility(GONE);
        }
        txTitle.setText(title);
        txContent.setText(content);
        // Here only a null value hides the tips view; an empty string stays visible with no text.
        // setTips, by contrast, also hides on an empty string.
        if (tips != null){
            txTips.setVisibility(VISIBLE);
            txTips.setText(tips);
        }else{
            txTips.setVisibility(GONE);
        }

        if (hideRightIcon){
            hideRightIcon();
        }

        // A false flag leaves the marker at whatever visibility the layout declares; only
        // showNewMsg can hide it later.
        if (showNewMsg){
            vNewMsg.setVisibility(VISIBLE);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        txTitle.setText(title);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        txContent.setText(content);
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        if (!TextUtils.isEmpty(tips)){
            txTips.setVisibility(VISIBLE);
            txTips.setText(tips);
        }else{
            txTips.setVisibility(GONE);
        }
        this.tips = tips;
    }

    /**
     * This is one-way: nothing in this class makes the right icon visible again.
     */
    public void hideRightIcon(){
        hideRightIcon = true;
        ivRightIcon.setVisibility(GONE);
    }

    public void showNewMsg(boolean show){
        showNewMsg = show;
        vNewMsg.setVisibility(show?VISIBLE:GONE);
    }

    /**
     * setEnabled on a ViewGroup does not reach its children, so each child is set by hand to let
     * enabled-dependent styling follow.
     */
    public void setJumpEnable(boolean enable){
        setEnabled(enable);
        ivIcon.setEnabled(enable);
        txTitle.setEnabled(enable);
        txTips.setEnabled(enable);
        txContent.setEnabled(enable);
        ivRightIcon.setEnabled(enable);
        vNewMsg.setEnabled(enable);
    }

}
