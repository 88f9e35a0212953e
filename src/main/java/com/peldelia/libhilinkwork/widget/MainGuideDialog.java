package com.peldelia.libhilinkwork.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.global.PluginManager;

public class MainGuideDialog extends Dialog {
    @BindView(R2.id.iv_settings_guide)
    ImageView ivSettingsGuide;
    @BindView(R2.id.iv_multi_screen_guide)
    ImageView ivMultiScreenGuide;

    public MainGuideDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public MainGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView(){
        setContentView(R.layout.plugin_dialog_main_guide);
        // Binding has to come after setContentView, because the generated binding looks the views
        // up in the decor view and fails if they are not there.
        ButterKnife.bind(this);
        // Lays the content out behind the system bars, hides the status bar, and uses immersive
        // mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 稳定布局
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 全屏布局
                | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                | View.SYSTEM_UI_FLAG_IMMERSIVE);// 沉浸模式

        RelativeLayout.LayoutParams layoutParamsMultiScreen = (RelativeLayout.LayoutParams) ivMultiScreenGuide.getLayoutParams();
        // With SCREENWIGHT = 1080: 1080 * 3 = 3240, 3240 / 4 = 810, and 810 - 120 = 690 as the top
        // margin. The multiplication happens before the integer division.
        layoutParamsMultiScreen.topMargin = PluginManager.SCREENWIGHT * 3/4 - 120;
    }

    @OnClick(R2.id.tv_i_see)
    public void onViewClicked(View view) {
        dismiss();
    }
}
