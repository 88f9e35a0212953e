/*
 * Decides whether a click on a view came too soon after the last accepted click, keeping that time
 * in the view's tag under R.id.view_click_time.
 */
package com.peldelia.doorbell.utils;

import android.view.View;

import com.peldelia.doorbell.R;

/**
 * @Description: 点击检测,防止快速点击
 */
public class FastClickCheckUtil {


    /**
     * Description:判断两次点击间隔，如果大于这个间隔,算非快速点击
     */
    public static boolean isFastClick(View view,long clickIntervalMillis){
        long  now = System.currentTimeMillis();
        if(view.getTag(R.id.view_click_time) ==null ){
            view.setTag(R.id.view_click_time,now);
            return  false;
        }
        // A rejected click keeps the old stored time. With a 500 ms interval, clicks at 0, 300 and
        // 600 ms give false, true, false.
        if(now - (long)view.getTag(R.id.view_click_time) < clickIntervalMillis){
            return true;
        }else{
            view.setTag(R.id.view_click_time,now);
            return  false;
        }

    }
}
