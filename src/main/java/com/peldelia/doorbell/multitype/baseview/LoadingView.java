/*
 * Loading-row entry carrying a prompt text and an optional resource id; getType reports
 * ITEM_LOADING.
 */
package com.peldelia.doorbell.multitype.baseview;

/**
 * loading项
 * 提示文本
 */
public class LoadingView extends BaseItem{
    private String LoadingText;
    private int LoadingRes;

    /**
     * Leaves LoadingRes at 0, so getLoadingRes returns 0 for rows built this way.
     */
    public LoadingView(String loadingText) {
        LoadingText = loadingText;
    }

    public LoadingView(String loadingText, int loadingRes) {
        LoadingText = loadingText;
        LoadingRes = loadingRes;
    }

    public String getLoadingText() {
        return LoadingText;
    }

    public void setLoadingText(String loadingText) {
        LoadingText = loadingText;
    }

    public int getLoadingRes() {
        return LoadingRes;
    }

    public void setLoadingRes(int loadingRes) {
        LoadingRes = loadingRes;
    }

    @Override
    int getType() {
        return ITEM_LOADING;
    }
}
