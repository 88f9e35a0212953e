/*
 * Builds a settings row by inflating a fixed layout into itself, caching its child views and
 * applying the XML attributes once in the constructor. After that, the public methods can change
 * only the content text, the new-message dot and the enabled look. The title, tips, icon and arrow
 * stay as set in XML.
 */
package com.peldelia.libhilinkwork.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;

/**
 * 设置页的跳转行：左侧图标、标题、提示、右侧内容文字、箭头和新消息红点。
 * XML属性：jsvIcon、jsvTitle、jsvTips、jsvContent、jsvHideRightIcon、jsvShowNewMsg
 */
public class JumpSettingView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView txTitle;
    private TextView txTips;
    private TextView txContent;
    private ImageView ivRightIcon;
    private View vNewMsg;

    public JumpSettingView(Context context) {
        // Delegates with null attributes, so every attribute takes its default: no icon, no tips,
        // arrow shown, dot hidden.
        this(context, null);
    }

    public JumpSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_jump_setting, this, true);
        ivIcon = findViewById(R.id.iv_icon);
        txTitle = findViewById(R.id.tx_title);
        txTips = findViewById(R.id.tx_tips);
        txContent = findViewById(R.id.tx_content);
        ivRightIcon = findViewById(R.id.iv_right);
        vNewMsg = findViewById(R.id.v_new_msg);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JumpSettingView);
        Drawable icon = typedArray.getDrawable(R.styleable.JumpSettingView_jsvIcon);
        String title = typedArray.getString(R.styleable.JumpSettingView_jsvTitle);
        String tips = typedArray.getString(R.styleable.JumpSettingView_jsvTips);
        String content = typedArray.getString(R.styleable.JumpSettingView_jsvContent);
        boolean hideRightIcon = typedArray.getBoolean(R.styleable.JumpSettingView_jsvHideRightIcon, false);
        boolean showNewMsg = typedArray.getBoolean(R.styleable.JumpSettingView_jsvShowNewMsg, false);
        // A TypedArray must be recycled after use; every value is copied into a local first.
        typedArray.recycle();

        // A missing icon hides the image view (GONE) instead of showing an empty one.
        if (icon != null) {
            ivIcon.setImageDrawable(icon);
        } else {
            ivIcon.setVisibility(GONE);
        }
        txTitle.setText(title);
        txTips.setText(tips);
        // Tips are hidden only when the attribute is absent; an empty string still leaves the view
        // visible.
        txTips.setVisibility(tips == null ? GONE : VISIBLE);
        txContent.setText(content);
        ivRightIcon.setVisibility(hideRightIcon ? GONE : VISIBLE);
        vNewMsg.setVisibility(showNewMsg ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        txContent.setText(content);
    }

    public void showNewMsg(boolean show) {
        vNewMsg.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * enabled 只改变各子控件的显示状态（置灰），clickable 决定整行是否仍可点击
     */
    public void setEnabledAndClicked(boolean enabled, boolean clickable) {
        ivIcon.setEnabled(enabled);
        txTitle.setEnabled(enabled);
        txTips.setEnabled(enabled);
        txContent.setEnabled(enabled);
        ivRightIcon.setEnabled(enabled);
        // Disabled rows are also dimmed to 40% opacity; the new-message dot is not disabled, only
        // dimmed along with the row.
        setAlpha(enabled ? 1f : 0.4f);
        // Clickability is independent of enabled, so setEnabledAndClicked(false, true) gives a
        // greyed row that still receives clicks.
        setClickable(clickable);
    }
}
