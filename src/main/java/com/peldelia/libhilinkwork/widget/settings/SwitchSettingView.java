/*
 * Builds a settings row with a switch by inflating a fixed layout, caching the child views and
 * applying the icon, title and tip attributes in the constructor. Click handling is split.
 * setOnClickListener routes only the switch's clicks to the caller and reports the whole row as
 * the source, while setAllOnClickListener makes the row itself clickable. The switch state is read
 * and written directly through SwitchView.
 */
package com.peldelia.libhilinkwork.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.SwitchView;

/**
 * 设置页的开关行：图标、标题、新功能红点、说明文字、开关和底部分割线。
 * XML属性：ssvIcon、ssvTitle、ssvTip（说明文字）
 */
public class SwitchSettingView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView txTitle;
    private TextView txContentIntroduce;
    private SwitchView switchView;
    private View vDivider;
    private View vNewMsg;

    public SwitchSettingView(Context context) {
        this(context, null);
    }

    public SwitchSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.plugin_view_switch_setting, this, true);
        ivIcon = findViewById(R.id.iv_icon);
        txTitle = findViewById(R.id.tx_title);
        txContentIntroduce = findViewById(R.id.tx_content_introduce);
        switchView = findViewById(R.id.sv_switch);
        vDivider = findViewById(R.id.v_divider);
        vNewMsg = findViewById(R.id.v_new_msg);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchSettingView);
        Drawable icon = typedArray.getDrawable(R.styleable.SwitchSettingView_ssvIcon);
        String title = typedArray.getString(R.styleable.SwitchSettingView_ssvTitle);
        String tip = typedArray.getString(R.styleable.SwitchSettingView_ssvTip);
        typedArray.recycle();

        if (icon != null) {
            ivIcon.setImageDrawable(icon);
        } else {
            ivIcon.setVisibility(GONE);
        }
        txTitle.setText(title);
        txContentIntroduce.setText(tip);
        // A null tip (attribute absent) hides the description line; setContentIntroduce shows it
        // again.
        txContentIntroduce.setVisibility(tip == null ? GONE : VISIBLE);
    }

    /**
     * 只有开关接收点击，回调中的view为整行
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        // The listener is not registered on the row, so taps elsewhere on the row do nothing
        // unless setAllOnClickListener is used.
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null installs a wrapper that ignores clicks.
                if (l != null) {
                    l.onClick(SwitchSettingView.this);
                }
            }
        });
    }

    /**
     * 整行响应点击（如说明弹窗），开关保留setOnClickListener设的监听
     */
    public void setAllOnClickListener(OnClickListener l) {
        // Calls the RelativeLayout implementation directly, because this class's
        // setOnClickListener is redirected to the switch.
        super.setOnClickListener(l);
    }

    /**
     * 标题可带可点击的文字（ClickableSpan）
     */
    public void setTitle(CharSequence title) {
        txTitle.setText(title);
        if (title instanceof Spanned) {
            // LinkMovementMethod makes ClickableSpans respond to taps. Plain strings keep the
            // current movement method, so a method set earlier for a Spanned title stays in place.
            txTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setTitleDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // setCompoundDrawables uses each drawable's own bounds, so callers must call setBounds
        // first or the drawable is not shown.
        txTitle.setCompoundDrawables(left, top, right, bottom);
    }

    public void setContentIntroduce(int resId) {
        txContentIntroduce.setText(resId);
        // This always makes the description visible, whatever the text of the resource.
        txContentIntroduce.setVisibility(VISIBLE);
    }

    public void showDivider(boolean show) {
        vDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNewMsg(boolean show) {
        vNewMsg.setVisibility(show ? VISIBLE : GONE);
    }

    public SwitchView.SwitchViewStatus getSwitchState() {
        // getModeStatde and setModeStatde are SwitchView's own accessors; this row keeps no copy
        // of the state.
        return switchView.getModeStatde();
    }

    public void setSwitchState(SwitchView.SwitchViewStatus switchState) {
        switchView.setModeStatde(switchState);
    }
}
