/*
 * A Dialog base that controls where its content view is placed and how the window is sized when
 * shown. Every setContentView overload except setContentViewFullScreen hands the view to super
 * first and then to initContentView. initContentView rewrites the view's layout params with an
 * orientation-dependent width and computed or caller-given margins, and remembers the view for
 * getmContentView. The show variants call super.show, then size and position the window, apply the
 * background color resource and set the window alpha from the fields the setters change.
 * setNeedTopMargin, setDialogAlpha and setDialogBgColor only take effect if called before the
 * setContentView or show call that reads them.
 */
package com.peldelia.libhilinkwork.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

public class BaseDialog extends Dialog {
    private static final String TAG = "BaseDialog";
    /**
     * Used to inflate layout ids; kept from the constructor.
     */
    Context mContext;
    /**
     * Alpha applied to the whole window by every show variant; 1 is opaque. Changed through
     * setDialogAlpha.
     */
    float backgroudAlpha = 1f;
    /**
     * Color resource id used as the window background when shown. It starts as this library's
     * transparent color.
     */
    int backgroudColor;
    protected boolean isNeedTopMargin = true;
    /**
     * Top margin used by the default placement only when isNeedTopMargin is false and the flavor
     * check reports HiLink. This class only reads it.
     */
    protected int marginTop = 0;

    /**
     * Only this constructor dims what lies behind the dialog; the themed constructor leaves
     * dimming to the theme.
     */
    public BaseDialog(Context context) {
        super(context, R.style.base_dialog);
        mContext = context;
        backgroudColor = R.color.transparent;
        changeDialogWindowColor();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        backgroudColor = R.color.transparent;
    }

    /**
     * Sets the dim amount to half and turns on the dim flag, so content behind the dialog darkens
     * while it shows.
     */
    public void changeDialogWindowColor() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 设置布局到dialog，为了下面创建的几个方法是能够统一到一个方法中
     *
     * @param layoutResID 内容视图
     */
    @Override
    public void setContentView(View layoutResID) {
        LogUtils.d("test_dialog_method", "set content view");
        super.setContentView(layoutResID);
        initContentView(layoutResID);
    }

    /**
     * Parameter order here is left, top, bottom, right, unlike the int overload, which takes left,
     * top, right, bottom.
     */
    public void setContentView(View layoutResID, int lefMagin, int topMargin, int bottomMargin, int rightMargin) {
        LogUtils.d("test_dialog_method", "set content view");
        // super.setContentView runs first so the view is already in the window and carries its
        // parent's layout params before initContentView adjusts them.
        super.setContentView(layoutResID);
        initContentView(layoutResID, lefMagin, topMargin, bottomMargin, rightMargin);
    }

    /**
     * 设置dialog内容视图，设置margin。
     *
     * @param layoutResID  布局id
     * @param lefMagin     左margin
     * @param topMargin    top Margin
     * @param rightMargin  右边margin
     * @param bottomMargin 底部margin
     */
    public void setContentView(int layoutResID, int lefMagin, int topMargin, int rightMargin, int bottomMargin) {
        // Inflated without a parent, so the layout root gets its params from the window's content
        // frame during setContentView.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutResID, null);
        super.setContentView(view);
        // The caller's right and bottom values are passed in the order initContentView expects,
        // bottom before right.
        initContentView(view, lefMagin, topMargin, bottomMargin, rightMargin);
    }

    /**
     * 设置dialog内容视图。
     *
     * @param layoutResID 布局id
     */
    @Override
    public void setContentView(int layoutResID) {
        LogUtils.d("test_dialog_method", "set content view");
        View view = LayoutInflater.from(mContext).inflate(layoutResID, null);
        super.setContentView(view);
        initContentView(view);
    }

    /**
     * 设置弹框内容视图，不调整布局参数和margin
     *
     * @param view 需要展示的视图
     */
    public void setContentViewFullScreen(View view) {
        // Skips initContentView, so the view keeps the params the window gives it and
        // getmContentView is not updated.
        LogUtils.d("test_dialog_method", "set content view");
        super.setContentView(view);
    }

    /**
     * 展示默认风格，全屏的dialog
     */
    @Override
    public void show() {
        // The window is resized after super.show, so this size replaces whatever the theme chose;
        // here it fills the screen in both directions.
        super.show();
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // backgroudColor must hold a color resource id, not a color value.
        window.setBackgroundDrawableResource(backgroudColor);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // This alpha fades the whole window, content included, not only the background.
        layoutParams.alpha = backgroudAlpha;
        window.setAttributes(layoutParams);
    }

    /**
     * 显示指定大小的dialog
     */
    public void show(int width, int height) {
        // width and height go straight to Window.setLayout, so they may be pixel sizes or the
        // MATCH_PARENT and WRAP_CONTENT constants.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setBackgroundDrawableResource(backgroudColor);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = backgroudAlpha;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 全屏显示dialog，并且处在底部
     */
    public void showBottom() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // With both sizes MATCH_PARENT the window fills the screen, so where the content lands
            // depends on the params set by initContentView.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(backgroudColor);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = backgroudAlpha;
            window.setAttributes(layoutParams);
        }
    }
    /**
     * 显示指定大小，并且处在底部中间的dialog
     */
    public void showBottom(int width, int height) {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Anchors a window of the given size to the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width,height);
            window.setBackgroundDrawableResource(backgroudColor);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = backgroudAlpha;
            window.setAttributes(layoutParams);
        }
    }
    /**
     * Same as show(width, height), but the gravity is set to center before sizing.
     */
    public void showCenter(int width, int height) {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(width, height);
            window.setBackgroundDrawableResource(backgroudColor);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = backgroudAlpha;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 设置里面的界面的透明度
     *
     * @param percent 【0-1】
     */
    public void setDialogAlpha(float percent) {
        // Only stored; the value is applied at the next show call.
        backgroudAlpha = percent;
    }

    /**
     * 设置背景颜色
     *
     * @param colorId 背景颜色资源Id
     */
    public void setDialogBgColor(int colorId) {
        backgroudColor = colorId;
    }

    private void initContentView(View layoutResID) {
        // Default placement uses 16dp on the left, right and bottom.
        int horizontalMargin = Utils.dip2px(getContext(), 16);
        // When isNeedTopMargin is true, the top margin is 20% of PluginManager.SCREENHIGHT; for
        // example, 2000 gives (int)(2000 * 0.2f) = 400. Otherwise it is marginTop for the HiLink
        // flavor and 0 for any other flavor.
        int topMargin = isNeedTopMargin ? (int) (PluginManager.SCREENHIGHT * 0.2f) :
                PluginFlavorsManager.getInstance().isHiLink() ? marginTop : 0;
        int verticalMargin = Utils.dip2px(getContext(), 16);
        initContentView(layoutResID, horizontalMargin, topMargin, verticalMargin, horizontalMargin);
    }

    private void initContentView(View layoutResID, int lefMagin, int topMargin, int bottomMargin, int rightMargin) {
        // Remembered for getmContentView; it stays null until one of the margin-setting overloads
        // runs.
        mContentView = layoutResID;
        LogUtils.i(TAG, "initContentView:" + Utils.getScreenOrientation() +
                " className:" + getClass().toString());
        // Only RelativeLayout, LinearLayout or FrameLayout params are adjusted. Any other type, or
        // null, leaves the view as it is, apart from being remembered.
        if (layoutResID.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutResID.getLayoutParams();
            // Portrait stretches the content to the parent's width; any other orientation value
            // wraps the width to the content.
            if (Utils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // Centers the content horizontally in a RelativeLayout parent; in every branch the
            // height wraps the content.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.rightMargin = rightMargin;
            layoutParams.leftMargin = lefMagin;
            // Writing the params back is what makes the view lay out again with the new values.
            layoutResID.setLayoutParams(layoutParams);
        } else if (layoutResID.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutResID.getLayoutParams();
            if (Utils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // In a LinearLayout or FrameLayout parent, the content is centered horizontally and
            // pushed to the bottom, offset by the margins.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.rightMargin = rightMargin;
            layoutParams.leftMargin = lefMagin;
            layoutResID.setLayoutParams(layoutParams);
        } else if (layoutResID.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutResID.getLayoutParams();
            if (Utils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.rightMargin = rightMargin;
            layoutParams.leftMargin = lefMagin;
            layoutResID.setLayoutParams(layoutParams);
        }
    }

    /**
     * Read only when a setContentView overload that computes default margins runs, so call it
     * before that.
     */
    public void setNeedTopMargin(boolean needTopMargin) {
        isNeedTopMargin = needTopMargin;
    }

    private View mContentView;


    /**
     * Returns the view last placed through initContentView, or null.
     */
    protected View getmContentView() {
        return mContentView;
    }

}
