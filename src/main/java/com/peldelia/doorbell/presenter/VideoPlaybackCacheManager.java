/*
 * Lazily creates and holds one VideoPlaybackCache per device id in a process-wide map, so callers
 * asking for the same device share one timeline and its loaded data. getInstance builds the
 * singleton, the remove methods drop one cache or all of them, and removeAllItem also discards the
 * singleton.
 */
package com.peldelia.doorbell.presenter;

import com.peldelia.liblog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoPlaybackCacheManager
{
    private static final String TAG = "VideoPlaybackCacheManager";
    
    private static VideoPlaybackCacheManager sInstance = null;
    
    /**
     * Static, but reassigned by the constructor and by removeAllItem.
     */
    private static Map<String, VideoPlaybackCache> mVideoPlaybackCacheList;
    
    /**
     * 获取对象
     */
    public synchronized static VideoPlaybackCacheManager getInstance()
    {
        if (null == sInstance)
        {
            sInstance = new VideoPlaybackCacheManager();
        }
        
        return sInstance;
    }
    
    private VideoPlaybackCacheManager()
    {
        mVideoPlaybackCacheList = new HashMap<String, VideoPlaybackCache>();
    }
    
    /**
     * Returns null for a null id; otherwise the cache is created and stored on first request,
     * which sends the device's time-zone query from its constructor.
     */
    public VideoPlaybackCache getVideoPlaybackCache(String deviceId)
    {
        LogUtils.d(TAG, "getVideoPlaybackCache = " + deviceId + " size = " + mVideoPlaybackCacheList.size());
        if(deviceId == null)
        {
            return null;
        }
        
        if(!mVideoPlaybackCacheList.containsKey(deviceId))
        {
            VideoPlaybackCache playbackCache = new VideoPlaybackCache(deviceId);
            mVideoPlaybackCacheList.put(deviceId, playbackCache);
            
            return playbackCache;
        }
        
        return mVideoPlaybackCacheList.get(deviceId);
    }
    
    public void removeItem(VideoPlaybackCache videoCache)
    {
        if((videoCache != null) && (mVideoPlaybackCacheList.containsValue(videoCache)))
        {
            // Removing through values() deletes the first entry mapped to this cache.
            mVideoPlaybackCacheList.values().remove(videoCache);
        }
    }
    
    public void removeItem(String deviceId)
    {
        if(deviceId != null)
        {
            mVideoPlaybackCacheList.remove(deviceId);
        }
    }
    
    public void removeAllItem()
    {
        if(mVideoPlaybackCacheList != null)
        {
            mVideoPlaybackCacheList.clear();
        }
        
        // Holders of the old manager reference still see an empty, usable map; getInstance
        // builds a new manager and map.
        sInstance = null;
        mVideoPlaybackCacheList = new HashMap<String, VideoPlaybackCache>();
    }
}
