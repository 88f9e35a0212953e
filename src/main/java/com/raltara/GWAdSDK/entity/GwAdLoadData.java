/*
 * Holder for loaded ad data whose resume and destroy methods are empty hooks.
 */
package com.raltara.GWAdSDK.entity;

/**
 * @Description: SDK加载广告数据数据实体类
 */

public class GwAdLoadData {

    public GwAdLoadData() {

    }


    /**
     * 恢复广告
     */
    public void resumeAd() {
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
    }

}
