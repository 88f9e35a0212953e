package com.peldelia.libhilinkwork.utils.eventload;

import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;

/**
 * @description 描述:
 * 下载列队观察者
 */
public interface OnQueueDataChangeListener {
    /**
     * 下载项数据发生变化
     *
     * @param changedItem ：变化的事件
     */
    void onItemDataChange(DownloadCenterEntity changedItem);
}
