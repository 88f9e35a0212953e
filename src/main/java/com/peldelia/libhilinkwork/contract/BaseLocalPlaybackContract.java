/*
 * Contract for a local playback view driven by a parent content presenter and view. It exchanges
 * recorded-day maps, timeline slots, ruler time, play and pause controls, record and capture
 * results, and the date scroll adapter.
 */
package com.peldelia.libhilinkwork.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.entity.PlaybackVideoData;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface BaseLocalPlaybackContract {
    /**
     * Views are wired to a parent through setParentPresenter and setParentFragmentView.
     * getParentView returns that parent view.
     */
    public interface View{

        void autoStopVideoRecording();
        void setParentPresenter(LocalPlaybackFgContract.ContentPresenter pContentPresenter);

        void setParentFragmentView(LocalPlaybackFgContract.ContentView pParentView);

        LocalPlaybackFgContract.ContentView getParentView();

        /**
         * Maps a String key to a Calendar for each day with recorded video. The key format is set
         * by the caller.
         */
        void videoExistRecordChanged(Map<String, Calendar> recorded);

        void onVideoDoubleClick();

        void scrollDateToCenter(int position);

        void setVideoToolVisible(boolean isVisible);

        void setPauseAndPlayViewVisible(boolean isVisible);

        void setPauseViewVisible(boolean isVisible);

        void setPlayViewVisible(boolean isVisible);

        /**
         * Returns the ruler's current time as a long, so the caller can read the timeline
         * position.
         */
        long getCurrentRulerTime();

        void onRecordVideoResult(String path);

        void onCaptureResult(String path);

        /**
         * Receives the list of PlaybackVideoData used to draw time slots. clearTimeSlot removes
         * them, with a visibility flag.
         */
        void setVideoTimeSlot(List<PlaybackVideoData> playbackVideoDatas);

        void clearTimeSlot(boolean isVisible);

        void onTimeStampChanged(int count);

        void onP2PSingleClick();

        void setDateLayoutVisible(boolean isVisible);

        void setDoubleSpeedStr(String doubleSpeedStr);

        void onViewDestroy();

        void onMediaVolumeChanged(boolean pMute);

        /**
         * Takes the raw RecyclerView.Adapter used for the scrolling date strip. scrollDateToCenter
         * then centers a position in it.
         */
        void setScrollViewAdapter(RecyclerView.Adapter adapter);

        void showPauseView();
    }

    /**
     * The only Presenter method is initData.
     */
    public interface Presenter{

        void initData();
    }

}
