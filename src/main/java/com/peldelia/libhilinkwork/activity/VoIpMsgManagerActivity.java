/*
 * Translucent-status activity with no layout of its own. onCreate adds the window flag, and
 * initView passes showShortToast a message saying it is a transparent activity.
 */
package com.peldelia.libhilinkwork.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.peldelia.libhilinkwork.base.BaseActivity;

/**
 * 接收到消息处理模块，方便于不同产品定制管理
 */
public class VoIpMsgManagerActivity extends BaseActivity {
    private final static String TAG = "VoIpMsgManagerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在onCreate方法中添加透明度属性
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //Activity穿透背景颜色属性
        initView();
    }

    @Override
    protected int setLayoutId() {
        // -1 is returned instead of a layout id, and no setContentView call follows.
        return -1;
    }

    @Override
    protected void initView() {
        showShortToast("我是一个透明activity!!!");
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

}
