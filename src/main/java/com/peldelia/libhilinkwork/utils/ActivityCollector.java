/*
 * Keeps a shared list of activities in the order they were added, with the newest treated as the
 * current one. It can find an activity by exact class, check the newest entry, and finish all
 * entries or all but the newest. Each add or remove runs onActivityStackChange. When that finds
 * the list empty, it clears FList data, and PluginManager data only when an app context exists.
 * When exactly one entry remains, it notifies PluginManager instead. A single instance is created
 * lazily through a nested holder class.
 */
package com.peldelia.libhilinkwork.utils;

import android.app.Activity;
import android.os.Bundle;

import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    private static final String TAG = "ActivityCollector";
    public static final int ACTIVITY_STATE_ONCREATE  = 1;
    public static final int ACTIVITY_STATE_ONRESUME  = 2;
    public static final int ACTIVITY_STATE_ONPAUSE   = 3;
    public static final int ACTIVITY_STATE_ONSTOP    = 4;
    public static final int ACTIVITY_STATE_ONDESTROY = 5;
    private static class InstanceHolder {
        private static ActivityCollector activityCollector = new ActivityCollector();
    }
    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return InstanceHolder.activityCollector;
    }

    /**
     * Insertion order matters: the last element is what activityIsForground and getCurrentActivity
     * read, and finishHistoryActivity spares only that one.
     */
    public List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
        // Runs after the add, so a size of 1 here means this is the first tracked activity.
        onActivityStackChange();
    }

    public <T extends Activity> boolean isActivityExist(Class<T> activityClass) {
        Activity act = getActivity(activityClass);
        if (null != act && !act.isFinishing() && !act.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    public <T extends Activity> T getActivity(Class<T> activityClass) {
        for (Activity activity : activities) {
            // The class comparison is exact, so a subclass instance does not match. The oldest
            // matching entry wins.
            if (null != activity && activity.getClass() == activityClass) {
                return (T) activity;
            }
        }
        return null;
    }

    public void removeActivity(Activity activity) {
        if(activities.contains(activity)){
            activities.remove(activity);
        }
        // Runs whether or not the activity was present. Removing one of two entries leaves a size
        // of 1, which also triggers onFirstActivityCreated.
        onActivityStackChange();
    }

    public void removeAllActivity() {
        for (Activity activity : activities) {
            // Entries already finishing are skipped. The list is then emptied directly, without
            // running onActivityStackChange, so no data clearing happens here.
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public boolean activityIsForground(Class pClass){
        if (activities == null || activities.size() == 0){
            return false;
        }
        Activity activity = activities.get(activities.size() - 1);
        if(activity == null){
        return false;
    }
        // Only the newest entry is examined: with [A, B] and pClass A the result is false.
        if( activity.getClass() == pClass){
        return !activity.isFinishing();
    }
        return false;
    }

    public Activity getCurrentActivity(){
        if (activities == null || activities.size() == 0){
            return null;
        }
        Activity activity = activities.get(activities.size() - 1);
        return activity;
    }

    public void finishHistoryActivity(){
        LogUtils.e(TAG,"finishHistoryActivity start");
        // The test is true when the size is 0 or 1, since there is then nothing older to finish.
        if(activities == null || 0>= activities.size() - 1 ){
            LogUtils.e(TAG,"finishHistoryActivity activities size <= 1:");
            return;
        }
        try {
            // Finishes indices 0 to size-2 and keeps the newest; for a size of 3 that is indices 0
            // and 1. Entries are not removed from the list here.
            for (int i = 0; i < activities.size() - 1; ++i) {
                activities.get(i).finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(TAG,"finishHistoryActivity exception");
        }
    }

    /**
     * Called after an activity is added or removed.
     */
    private void onActivityStackChange(){
        //check activity is empty
        if (activities == null || activities.size() == 0){
            //all activity is remove，clear data
            LogUtils.i(TAG,"all activity is remove");
            // Reached when the last tracked activity has been removed.
            FList.getInstance().clearAllData();
            if (PluginManager.getInstance().getAppContext() != null) {
                LogUtils.i(TAG,"progress name:" + Utils.getProcessName(PluginManager.getInstance().getAppContext()));
                PluginManager.getInstance().clearAllData();
            } else {
                LogUtils.i(TAG,"my app is null");
            }
        }else{
            if(1 == activities.size()){
                LogUtils.i(TAG,"on first activity created");
                PluginManager.getInstance().onFirstActivityCreated();
            }
            LogUtils.i(TAG,"exist active activity");
        }
    }

    /**
     * Returns false and finishes the older activities when the activity
     * is being restored from a saved instance state.
     */
    public boolean checkActivityLegality(Activity activity,Bundle pBundle){
        LogUtils.i(TAG,"checkActivityLegality " +
                "null == savedInstanceState:" + (null == pBundle)
                + "; activity instance,name:"
                + (null == activity ? "is null" : activity.getClass().getSimpleName()));
        //savedInstanceState is not null, means activity will be recreate.
        if(pBundle != null){
            // Expects the restored activity to already be the newest entry, so only the activities
            // older than it are finished.
            ActivityCollector.getInstance().finishHistoryActivity();
            return false;
        }
        return true;
    }
}
