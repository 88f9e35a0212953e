/*
 * Groups the album entries taken on one day under a date and keeps the day-level flags in step
 * with them. Setting the day's visible or selected flag writes the same value into every
 * AlbumGrideViewDatabean in the list. Reading the selected flag recomputes it from those entries.
 * compareTo orders days newest first, and getDisplayDate formats the date through Utils.getDate
 * using the plugin's application context.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;

import java.util.List;

public class AlbumPictureBean implements Comparable<AlbumPictureBean>
{
    long date;
    List<AlbumGrideViewDatabean> allPictureAtToday;
    boolean dateSelectIsVisible;
    private boolean isSelected = false;

    /**
     * Each type carries a fixed numeric code from 1 to 4 in fileType, in declaration order.
     */
    public enum RecordFileType
    {
        RECORD_PICTURES(1),
        RECORD_VIDEOS(2),
        CLOUD_VIDEOS(3),
        EVENT_VIDEOS(4);

        int fileType;

        RecordFileType(int type)
        {
            this.fileType = type;
        }
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public List<AlbumGrideViewDatabean> getAllPictureAtToday()
    {
        return allPictureAtToday;
    }

    public void setAllPictureAtToday(List<AlbumGrideViewDatabean> allPictureAtToday)
    {
        this.allPictureAtToday = allPictureAtToday;
    }

    public String getDisplayDate()
    {
        return Utils.getDate(PluginManager.getInstance().getAppContext(), date);
    }

    public boolean isDateSelectIsVisible()
    {
        return dateSelectIsVisible;
    }

    /**
     * Only the visibility flag is pushed to the entries; their selected flags stay as they are,
     * unlike in setDateSelectVisibleAndSelect.
     */
    public void setDateSelectIsVisible(boolean dateSelectIsVisible)
    {
        this.dateSelectIsVisible = dateSelectIsVisible;
        if(null != allPictureAtToday && allPictureAtToday.size() > 0){
            for (AlbumGrideViewDatabean albumGrideViewDatabean : allPictureAtToday){
                albumGrideViewDatabean.setVisibleSelect(dateSelectIsVisible);
            }
        }
    }

    public void setDateSelectVisibleAndSelect(boolean dateSelectIsVisible, boolean dateSelectIsSelect)
    {
        this.dateSelectIsVisible = dateSelectIsVisible;
        this.isSelected = dateSelectIsSelect;
        if(null != allPictureAtToday && allPictureAtToday.size() > 0){
            for (AlbumGrideViewDatabean albumGrideViewDatabean : allPictureAtToday){
                albumGrideViewDatabean.setVisibleSelect(dateSelectIsVisible);
                albumGrideViewDatabean.setSelected(dateSelectIsSelect);
            }
        }
    }

    /**
     * The stored field is overwritten on each call, so a value given to setSelected holds only
     * while every entry still agrees. For example, with three entries, unselecting one makes this
     * return false even after setSelected(true).
     */
    public boolean isSelected()
    {
        // an empty or missing list counts as not selected
        isSelected = false;
        if(null != this.allPictureAtToday && this.allPictureAtToday.size() > 0){
            isSelected = true;
            for (AlbumGrideViewDatabean grideViewDatabean : allPictureAtToday) {
                if (!grideViewDatabean.isSelected()){
                    isSelected = false;
                    break;
                }
            }
        }
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        this.isSelected = selected;
        if(null != allPictureAtToday && allPictureAtToday.size() > 0) {
            for (AlbumGrideViewDatabean albumGrideViewDatabean : allPictureAtToday) {
                albumGrideViewDatabean.setSelected(this.isSelected);
            }
        }
    }

    @Override
    public int compareTo(AlbumPictureBean date) {
        // Same newest-first rule as AlbumGrideViewDatabean.compareTo: the day with the larger date
        // compares as smaller and so sorts earlier.
        long diff = date.getDate() - this.date;
        if(diff > 0) {
            return 1;
        } else if(diff < 0){
            return -1;
        }
        return 0; //相等为0
    }

    @Override
    public String toString()
    {
        return "AlbumPictureBean{" +
                "date=" + date +
                ", allPictureAtToday=" + allPictureAtToday +
                ", dateSelectIsVisible=" + dateSelectIsVisible +
                '}';
    }
}
