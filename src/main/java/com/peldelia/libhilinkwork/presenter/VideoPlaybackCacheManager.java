/*
 * Keeps one VideoPlaybackCache per device id for the whole process, behind a lazily created
 * singleton. A cache is created the first time its device id is asked for, and later lookups
 * return that same object until it is removed by object, by id or all at once.
 */
package com.peldelia.libhilinkwork.presenter;

import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoPlaybackCacheManager {
    private static final String TAG = "VPCacheManager";
    private static VideoPlaybackCacheManager sInstance = null; // 单例
    /**
     * Maps device id to its cache. The map is created in the private constructor, so it exists
     * once getInstance has been called.
     */
    private static Map<String, VideoPlaybackCache> mVideoPlaybackCacheList;

    private VideoPlaybackCacheManager(){
        mVideoPlaybackCacheList = new HashMap <>();
    }
    public synchronized static VideoPlaybackCacheManager getInstance(){
        if(sInstance == null){
            sInstance = new VideoPlaybackCacheManager();
        }
        return sInstance;
    }

    public VideoPlaybackCache getVideoPlaybackCache(String devId){
        LogUtils.d(TAG,"getVideoPlaybackCache = " + Utils.getPrivateMsg(devId) + " size = " + mVideoPlaybackCacheList.size());
        // A null id returns null and creates nothing. Any other unknown id gets a new cache, which
        // is stored and returned.
        if(devId == null){
            return null;
        }
        if(!mVideoPlaybackCacheList.containsKey(devId)){
            VideoPlaybackCache videoPlaybackCache = new VideoPlaybackCache(devId);
            mVideoPlaybackCacheList.put(devId,videoPlaybackCache);
            return videoPlaybackCache;
        }
        return mVideoPlaybackCacheList.get(devId);
    }

    public void removeItem( VideoPlaybackCache playbackCache) {
        // Removes by value, so the id the cache was stored under is not needed. The values()
        // view's remove drops a single matching entry.
        if(playbackCache != null && mVideoPlaybackCacheList.containsValue(playbackCache)){
            mVideoPlaybackCacheList.values().remove(playbackCache);
        }
    }
    public void removeItem(String devId) {
        if(devId != null){
            mVideoPlaybackCacheList.remove(devId);
        }
    }
    public void removeAllItem(){
        mVideoPlaybackCacheList.clear();
    }
}
