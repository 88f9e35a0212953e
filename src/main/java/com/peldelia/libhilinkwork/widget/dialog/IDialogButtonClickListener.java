package com.peldelia.libhilinkwork.widget.dialog;

/**
 * 弹框按钮点击回调
 */
public interface IDialogButtonClickListener {
    /**
     * 左边按钮的点击事件
     */
    void onLeftBtnClick();

    /**
     * 右边按钮的点击事件
     */
    void onRightBtnClick();
}
