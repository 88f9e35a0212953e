/*
 * Binds the views under a layout root to fields of a PortCloudMsgFragment, wires click handling,
 * and later undoes both. The constructor looks up each resource id under the given source view,
 * casts it to the type of the field it fills, and stores it on the target. For clickable ids it
 * also installs a DebouncingOnClickListener that forwards to the target's single onViewClick
 * method, and keeps the raw View in a private field. unbind may run only once after construction:
 * it nulls each target field the constructor set, then detaches each listener through those
 * private View fields. Every lookup is required, so a missing id or a view of another class makes
 * the constructor throw, and the layout and these casts must stay in step.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.CloudMsgListView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;

/**
 * Implements Unbinder so whoever holds this object can release the bindings through unbind without
 * knowing the fragment type. The object is single-use: unbind clears target and refuses a second
 * call.
 */
public class PortCloudMsgFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. It is non-null from construction until unbind, and
     * unbind uses its null value to detect a repeated call.
     */
    private PortCloudMsgFragment target;

    /**
     * Each View field below keeps the exact view that received a click listener, so unbind can
     * remove it without a second lookup through source, which this object does not keep. They are
     * typed as plain View because only setOnClickListener is needed on them.
     */
    private View viewCloudVideoArea;
    private View viewEventPlay;
    private View viewCloudFullScreen;
    private View viewFullTimePortPlay;
    private View viewLandVideoDoubleSpeed;
    private View viewLandFullTimeCaptureScreen;
    private View viewLandRecordVideo;
    private View viewFullTimeLandVoice;
    private View viewFullTimeLandPlay;
    private View viewPortVideoDoubleSpeed;
    private View viewPortCaptureScreen;
    private View viewPortRecordVideo;
    private View viewPortFullTimeVoice;
    private View viewFilterEvent;
    private View viewFullTimeFullScreen;
    private View viewMobileNetTip;
    private View viewLoadLayout;
    private View viewLoadFailure;
    private View viewResumePlay;
    private View viewDisplayEventPicture;
    private View viewPortEventVoice;
    private View viewEventLandVoice;
    private View viewAllEventType;
    private View viewPeopleMove;
    private View viewObjectMove;
    private View viewSceneLinkage;
    private View viewDownloadPicture;
    private View viewPortFreeSpeed;
    private View viewLandFreeSpeed;
    private View viewNormalPlay;
    private View viewOpenCloudService;
    private View viewOpenService;
    /**
     * From viewDownloadEvent through viewReload, the views get a click handler but no matching
     * fragment field, so these private references are the only handles kept on them.
     */
    private View viewDownloadEvent;
    private View viewLandComeBack;
    private View viewMobileNetPlay;
    private View viewCloseTip;
    private View viewLandDownloadEvent;
    private View viewOpenKeephouse;
    private View viewReload;

    /**
     * Performs every lookup eagerly, one after another, before returning. source is the root
     * searched for each id and must contain all of them. Nothing is deferred, so the hierarchy
     * must already be inflated when this runs. If an id fails, the constructor stops at that
     * point: fields and listeners set by earlier lines stay in place, and no binding object is
     * returned to unbind them.
     */
    public PortCloudMsgFragment_ViewBinding(final PortCloudMsgFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable id. It holds the uncast View from
        // findRequiredView, which then receives both the typed cast for the fragment field and the
        // click listener.
        View view;
        // findRequiredViewAsType combines lookup and cast. If iv_loading_data is absent it throws
        // IllegalStateException, and if the found view is not an ImageView it also throws. The
        // quoted field description goes into the message to identify the failing binding.
        target.ivLoadingEventData = Utils.findRequiredViewAsType(source, R.id.iv_loading_data, "field 'ivLoadingEventData'", ImageView.class);
        target.listRecentMsg = Utils.findRequiredViewAsType(source, R.id.lv_today_event_list, "field 'listRecentMsg'", CloudMsgListView.class);
        target.horizontalScrollDateView = Utils.findRequiredViewAsType(source, R.id.recyler_horizontal_view, "field 'horizontalScrollDateView'", HorizontalScrollDateView.class);
        target.rlDateSelectView = Utils.findRequiredViewAsType(source, R.id.rl_event_date, "field 'rlDateSelectView'", RelativeLayout.class);
        target.rvPortProgressRuler = Utils.findRequiredViewAsType(source, R.id.rv_time_rulerview, "field 'rvPortProgressRuler'", TimeRuleView.class);
        target.tvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'tvSelectedTime'", TextView.class);
        // mGwPlayer is bound as the custom GwVideoView type, so the view at gw_video_player must
        // be that class or a subclass. Any other widget there makes the cast fail during
        // construction.
        target.mGwPlayer = Utils.findRequiredViewAsType(source, R.id.gw_video_player, "field 'mGwPlayer'", GwVideoView.class);
        target.mRlUpperhalfView = Utils.findRequiredViewAsType(source, R.id.upper_half_rlayout, "field 'mRlUpperhalfView'", RelativeLayout.class);
        // For clickable ids the description names both the field and the handler method, so a
        // missing view reports which click binding broke. findRequiredView only locates the view
        // and leaves the cast to the next line.
        view = Utils.findRequiredView(source, R.id.layout_cloud_video_area, "field 'mRLVideoParentView' and method 'onViewClick'");
        // castView narrows the same View to RelativeLayout for the fragment field. The listener is
        // still set on the uncast reference, so attaching it does not depend on the declared field
        // type.
        target.mRLVideoParentView = Utils.castView(view, R.id.layout_cloud_video_area, "field 'mRLVideoParentView'", RelativeLayout.class);
        // Keeping this reference lets unbind clear the listener. Without it, the listener would
        // stay on the view after unbind.
        viewCloudVideoArea = view;
        // DebouncingOnClickListener from ButterKnife passes a click to doClick only when no
        // earlier debounced click is still waiting for its reset to run on the main thread. That
        // guard is shared by all such listeners, so two fast taps, even on different views here,
        // yield one onViewClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener in this constructor forwards to the same target.onViewClick with
                // the clicked view, so the fragment can tell clicks apart only by clickedView.
                // target here is the final constructor parameter, not this.target, so clearing
                // this.target in unbind does not stop an attached listener from reaching the
                // fragment; only removing the listener does.
                target.onViewClick(clickedView);
            }
        });
        // Same sequence as the video area: locate, cast to ImageView for mIvEventPlay, remember
        // the raw View, and route clicks to onViewClick.
        view = Utils.findRequiredView(source, R.id.iv_event_play, "field 'mIvEventPlay' and method 'onViewClick'");
        target.mIvEventPlay = Utils.castView(view, R.id.iv_event_play, "field 'mIvEventPlay'", ImageView.class);
        viewEventPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // mTvCurrentTime, mTvTotalTime and mSkVideoProgress are bound for typed access only. This
        // class attaches no listener to them, so at unbind only their fields are nulled.
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tx_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tx_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mSkVideoProgress = Utils.findRequiredViewAsType(source, R.id.seek_video_progress, "field 'mSkVideoProgress'", SeekBar.class);
        // Click binding for iv_cloud_full_screen as an ImageView, paired with viewCloudFullScreen
        // for later detachment.
        view = Utils.findRequiredView(source, R.id.iv_cloud_full_screen, "field 'mIvFullScreen' and method 'onViewClick'");
        target.mIvFullScreen = Utils.castView(view, R.id.iv_cloud_full_screen, "field 'mIvFullScreen'", ImageView.class);
        viewCloudFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The state containers from ll_no_cloud_msg_layout to rl_event_layout are plain typed
        // lookups. mLLLoadMsgFailure is cast to RelativeLayout, so the view at
        // ll_load_failure_layout must be a RelativeLayout or a subclass.
        target.mLLNoNewCloudMsg = Utils.findRequiredViewAsType(source, R.id.ll_no_cloud_msg_layout, "field 'mLLNoNewCloudMsg'", LinearLayout.class);
        target.mLLLoadingMsg = Utils.findRequiredViewAsType(source, R.id.ll_wait_load_layout, "field 'mLLLoadingMsg'", LinearLayout.class);
        target.mLLLoadMsgFailure = Utils.findRequiredViewAsType(source, R.id.ll_load_failure_layout, "field 'mLLLoadMsgFailure'", RelativeLayout.class);
        target.mLLNoOpenCloudService = Utils.findRequiredViewAsType(source, R.id.ll_open_service_layout, "field 'mLLNoOpenCloudService'", LinearLayout.class);
        target.mLLNoOpenKeepHouse = Utils.findRequiredViewAsType(source, R.id.ll_open_keephouse_layout, "field 'mLLNoOpenKeepHouse'", LinearLayout.class);
        // mSrFreshLayout takes the SmartRefreshLayout type from the imported refresh library. The
        // view at rl_event_layout must be that widget, or the cast throws.
        target.mSrFreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_event_layout, "field 'mSrFreshLayout'", SmartRefreshLayout.class);
        target.mRLAllDateVideoToolLayout = Utils.findRequiredViewAsType(source, R.id.rl_full_time_video, "field 'mRLAllDateVideoToolLayout'", RelativeLayout.class);
        target.mRLEventVideoToolLayout = Utils.findRequiredViewAsType(source, R.id.rl_event_tools_layout, "field 'mRLEventVideoToolLayout'", RelativeLayout.class);
        // iv_full_time_port_play is clickable and cast to ImageView. Its raw View goes to
        // viewFullTimePortPlay.
        view = Utils.findRequiredView(source, R.id.iv_full_time_port_play, "field 'mIVPortFullTimePlay' and method 'onViewClick'");
        target.mIVPortFullTimePlay = Utils.castView(view, R.id.iv_full_time_port_play, "field 'mIVPortFullTimePlay'", ImageView.class);
        viewFullTimePortPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // These three layouts are looked up only to give the fragment typed references. No click
        // handling is attached to them.
        target.mRLbelowHalfLayout = Utils.findRequiredViewAsType(source, R.id.rl_below_half_layout, "field 'mRLbelowHalfLayout'", RelativeLayout.class);
        target.mRLFullTimePortViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_port_video_tool, "field 'mRLFullTimePortViewLayout'", RelativeLayout.class);
        target.mRLFullTimeLandViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_full_time_land_view, "field 'mRLFullTimeLandViewLayout'", RelativeLayout.class);
        // tv_land_video_double_speed is bound as a clickable TextView. Because every handler
        // shares onViewClick, a new clickable id added here reaches that method with no other
        // change in this class.
        view = Utils.findRequiredView(source, R.id.tv_land_video_double_speed, "field 'mTVLandDoubleSpeed' and method 'onViewClick'");
        target.mTVLandDoubleSpeed = Utils.castView(view, R.id.tv_land_video_double_speed, "field 'mTVLandDoubleSpeed'", TextView.class);
        viewLandVideoDoubleSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The cast target here is ImageView, so the view at iv_land_full_time_capture_screen must
        // be an ImageView. Changing its class in the layout requires changing both the field type
        // and this cast.
        view = Utils.findRequiredView(source, R.id.iv_land_full_time_capture_screen, "field 'mTVLandCaptureScreen' and method 'onViewClick'");
        target.mTVLandCaptureScreen = Utils.castView(view, R.id.iv_land_full_time_capture_screen, "field 'mTVLandCaptureScreen'", ImageView.class);
        viewLandFullTimeCaptureScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The landscape record, voice and play images follow the same locate, cast, store and
        // listen sequence. The order of these blocks does not change behaviour, since each lookup
        // is independent, but construction stops at the first missing id.
        view = Utils.findRequiredView(source, R.id.iv_land_record_video, "field 'mIVLandRecord' and method 'onViewClick'");
        target.mIVLandRecord = Utils.castView(view, R.id.iv_land_record_video, "field 'mIVLandRecord'", ImageView.class);
        viewLandRecordVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_time_land_voice, "field 'mIVLandFullTimeVoice' and method 'onViewClick'");
        target.mIVLandFullTimeVoice = Utils.castView(view, R.id.iv_full_time_land_voice, "field 'mIVLandFullTimeVoice'", ImageView.class);
        viewFullTimeLandVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_time_land_play, "field 'mIVLandFullTimePlay' and method 'onViewClick'");
        target.mIVLandFullTimePlay = Utils.castView(view, R.id.iv_full_time_land_play, "field 'mIVLandFullTimePlay'", ImageView.class);
        viewFullTimeLandPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The portrait controls use ids and private View fields distinct from the landscape ones
        // above, so detaching one listener in unbind never affects another.
        view = Utils.findRequiredView(source, R.id.tv_port_video_double_speed, "field 'mTVPortDoubleSpeed' and method 'onViewClick'");
        target.mTVPortDoubleSpeed = Utils.castView(view, R.id.tv_port_video_double_speed, "field 'mTVPortDoubleSpeed'", TextView.class);
        viewPortVideoDoubleSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_port_capture_screen, "field 'mTVPortCaptureScreen' and method 'onViewClick'");
        target.mTVPortCaptureScreen = Utils.castView(view, R.id.iv_port_capture_screen, "field 'mTVPortCaptureScreen'", ImageView.class);
        viewPortCaptureScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_port_record_video, "field 'mIVPortRecord' and method 'onViewClick'");
        target.mIVPortRecord = Utils.castView(view, R.id.iv_port_record_video, "field 'mIVPortRecord'", ImageView.class);
        viewPortRecordVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // iv_port_full_time_voice completes the portrait tool group. Its listener is removed
        // through viewPortFullTimeVoice.
        view = Utils.findRequiredView(source, R.id.iv_port_full_time_voice, "field 'mIVPortFullTimeVoice' and method 'onViewClick'");
        target.mIVPortFullTimeVoice = Utils.castView(view, R.id.iv_port_full_time_voice, "field 'mIVPortFullTimeVoice'", ImageView.class);
        viewPortFullTimeVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The event tool containers, the landscape title row and the record-time label are bound
        // without click handling.
        target.mLLEventPortVideoTools = Utils.findRequiredViewAsType(source, R.id.ll_event_port_video_tools, "field 'mLLEventPortVideoTools'", LinearLayout.class);
        target.mLLEventLandVideoTools = Utils.findRequiredViewAsType(source, R.id.ll_event_land_video_tools, "field 'mLLEventLandVideoTools'", LinearLayout.class);
        target.mLLLandTopTitleView = Utils.findRequiredViewAsType(source, R.id.ll_land_top_title, "field 'mLLLandTopTitleView'", LinearLayout.class);
        target.mTxRecordTime = Utils.findRequiredViewAsType(source, R.id.tx_record_time, "field 'mTxRecordTime'", TextView.class);
        // tv_filter_event is clickable and typed as TextView. viewFilterEvent keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.tv_filter_event, "field 'mTVFilterEvent' and method 'onViewClick'");
        target.mTVFilterEvent = Utils.castView(view, R.id.tv_filter_event, "field 'mTVFilterEvent'", TextView.class);
        viewFilterEvent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mLLLandFullTimeVideoTools = Utils.findRequiredViewAsType(source, R.id.ll_land_full_time_video_tools, "field 'mLLLandFullTimeVideoTools'", LinearLayout.class);
        // iv_full_time_full_screen is a second full-screen image with its own id and listener
        // field, separate from iv_cloud_full_screen above.
        view = Utils.findRequiredView(source, R.id.iv_full_time_full_screen, "field 'mIvFulltimeFullScreen' and method 'onViewClick'");
        target.mIvFulltimeFullScreen = Utils.castView(view, R.id.iv_full_time_full_screen, "field 'mIvFulltimeFullScreen'", ImageView.class);
        viewFullTimeFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // ll_mobile_net_tip is a LinearLayout that itself receives clicks. Taps inside it that no
        // child handles arrive at onViewClick with this container as clickedView.
        view = Utils.findRequiredView(source, R.id.ll_mobile_net_tip, "field 'mLLMobileNetTip' and method 'onViewClick'");
        target.mLLMobileNetTip = Utils.castView(view, R.id.ll_mobile_net_tip, "field 'mLLMobileNetTip'", LinearLayout.class);
        viewMobileNetTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The video loading and failure containers are clickable as well. clickedView is the
        // container, so onViewClick receives the container's id, not the id of the child that was
        // touched.
        view = Utils.findRequiredView(source, R.id.ll_load_layout, "field 'mLLVideoLoadingLayout' and method 'onViewClick'");
        target.mLLVideoLoadingLayout = Utils.castView(view, R.id.ll_load_layout, "field 'mLLVideoLoadingLayout'", LinearLayout.class);
        viewLoadLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_load_failure, "field 'mLLVideoLoadFailure' and method 'onViewClick'");
        target.mLLVideoLoadFailure = Utils.castView(view, R.id.ll_load_failure, "field 'mLLVideoLoadFailure'", LinearLayout.class);
        viewLoadFailure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // mTvFailureReason is a plain TextView binding with no listener.
        target.mTvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'mTvFailureReason'", TextView.class);
        // tv_resume_play is a clickable TextView. viewResumePlay keeps it for detachment.
        view = Utils.findRequiredView(source, R.id.tv_resume_play, "field 'mTvResumePlay' and method 'onViewClick'");
        target.mTvResumePlay = Utils.castView(view, R.id.tv_resume_play, "field 'mTvResumePlay'", TextView.class);
        viewResumePlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // mTvTitleName is bound for typed access only.
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        // iv_display_event_picture is a clickable ImageView stored in viewDisplayEventPicture.
        view = Utils.findRequiredView(source, R.id.iv_display_event_picture, "field 'mIvDisplayEventPicture' and method 'onViewClick'");
        target.mIvDisplayEventPicture = Utils.castView(view, R.id.iv_display_event_picture, "field 'mIvDisplayEventPicture'", ImageView.class);
        viewDisplayEventPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The portrait and landscape event voice images use separate ids and separate listener
        // fields, so each can be detached on its own.
        view = Utils.findRequiredView(source, R.id.iv_port_event_voice, "field 'mIvPortEventVoice' and method 'onViewClick'");
        target.mIvPortEventVoice = Utils.castView(view, R.id.iv_port_event_voice, "field 'mIvPortEventVoice'", ImageView.class);
        viewPortEventVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_event_land_voice, "field 'mIvLandEventVoice' and method 'onViewClick'");
        target.mIvLandEventVoice = Utils.castView(view, R.id.iv_event_land_voice, "field 'mIvLandEventVoice'", ImageView.class);
        viewEventLandVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The seek layout, picture layout and cloud-service tip container are plain typed lookups.
        target.mRlEventSeekLayout = Utils.findRequiredViewAsType(source, R.id.rl_event_seek_layout, "field 'mRlEventSeekLayout'", RelativeLayout.class);
        target.mRlPictureDisplayView = Utils.findRequiredViewAsType(source, R.id.rl_event_picture_layout, "field 'mRlPictureDisplayView'", RelativeLayout.class);
        target.mLlCloudServiceTip = Utils.findRequiredViewAsType(source, R.id.ll_open_cloud_service_tip, "field 'mLlCloudServiceTip'", LinearLayout.class);
        // The four event-type texts each get their own listener instance. Because of the shared
        // debounce, tapping two of them in quick succession delivers only the first if the second
        // arrives before the reset has run.
        view = Utils.findRequiredView(source, R.id.tv_all_event_type, "field 'mTvAllEventType' and method 'onViewClick'");
        target.mTvAllEventType = Utils.castView(view, R.id.tv_all_event_type, "field 'mTvAllEventType'", TextView.class);
        viewAllEventType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_people_move, "field 'mTvPeopleMove' and method 'onViewClick'");
        target.mTvPeopleMove = Utils.castView(view, R.id.tv_people_move, "field 'mTvPeopleMove'", TextView.class);
        viewPeopleMove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_object_move, "field 'mTvObjectMove' and method 'onViewClick'");
        target.mTvObjectMove = Utils.castView(view, R.id.tv_object_move, "field 'mTvObjectMove'", TextView.class);
        viewObjectMove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scene_linkage, "field 'mTvSceneLinkage' and method 'onViewClick'");
        target.mTvSceneLinkage = Utils.castView(view, R.id.tv_scene_linkage, "field 'mTvSceneLinkage'", TextView.class);
        viewSceneLinkage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The bindings from ll_land_filter_event through tv_play_finish_hint are typed lookups
        // with no listeners.
        target.mLlLandFilterEvent = Utils.findRequiredViewAsType(source, R.id.ll_land_filter_event, "field 'mLlLandFilterEvent'", LinearLayout.class);
        target.mTvOpenCloudServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_cloud_hint, "field 'mTvOpenCloudServiceHint'", TextView.class);
        target.mRlFullTimePortVideoTools = Utils.findRequiredViewAsType(source, R.id.rl_full_time_port_video_tool, "field 'mRlFullTimePortVideoTools'", RelativeLayout.class);
        // mCBMobileNetTip is a CheckBox bound without a listener. This class registers no change
        // callback on it.
        target.mCBMobileNetTip = Utils.findRequiredViewAsType(source, R.id.cb_mobile_net_tip, "field 'mCBMobileNetTip'", CheckBox.class);
        target.mIvLoadFailureIcon = Utils.findRequiredViewAsType(source, R.id.iv_load_failure_icon, "field 'mIvLoadFailureIcon'", ImageView.class);
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_display_load_anim, "field 'mIvLoading'", ImageView.class);
        target.mLlEventPlayFinish = Utils.findRequiredViewAsType(source, R.id.ll_event_play_finish, "field 'mLlEventPlayFinish'", LinearLayout.class);
        target.mTvEventPlayFinishHint = Utils.findRequiredViewAsType(source, R.id.tv_play_finish_hint, "field 'mTvEventPlayFinishHint'", TextView.class);
        // iv_download_picture is a clickable ImageView kept in viewDownloadPicture.
        view = Utils.findRequiredView(source, R.id.iv_download_picture, "field 'mIvDownloadPicture' and method 'onViewClick'");
        target.mIvDownloadPicture = Utils.castView(view, R.id.iv_download_picture, "field 'mIvDownloadPicture'", ImageView.class);
        viewDownloadPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // mSharePictureView uses the custom SharePictureView type. mTvNoEvent is bound to
        // tv_no_open_cloud_msg, so the field name and the id differ, and a search by either one
        // alone will not find the other.
        target.mSharePictureView = Utils.findRequiredViewAsType(source, R.id.fl_share_picture, "field 'mSharePictureView'", SharePictureView.class);
        target.mIvNoEvent = Utils.findRequiredViewAsType(source, R.id.iv_no_event, "field 'mIvNoEvent'", ImageView.class);
        target.mTvNoEvent = Utils.findRequiredViewAsType(source, R.id.tv_no_open_cloud_msg, "field 'mTvNoEvent'", TextView.class);
        // The portrait and landscape free-speed texts and tv_normal_play are clickable TextViews,
        // each with its own listener field.
        view = Utils.findRequiredView(source, R.id.tv_port_free_speed, "field 'mTvPortFreeSpeed' and method 'onViewClick'");
        target.mTvPortFreeSpeed = Utils.castView(view, R.id.tv_port_free_speed, "field 'mTvPortFreeSpeed'", TextView.class);
        viewPortFreeSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_land_free_speed, "field 'mTvLandFreeSpeed' and method 'onViewClick'");
        target.mTvLandFreeSpeed = Utils.castView(view, R.id.tv_land_free_speed, "field 'mTvLandFreeSpeed'", TextView.class);
        viewLandFreeSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_normal_play, "field 'mTvNormalPlay' and method 'onViewClick'");
        target.mTvNormalPlay = Utils.castView(view, R.id.tv_normal_play, "field 'mTvNormalPlay'", TextView.class);
        viewNormalPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // tv_open_cloud_service and tv_open_service are distinct ids bound to mOpencloudService
        // and mTvJumpCludService. Both route to the same handler, so they can be told apart only
        // by clickedView's id.
        view = Utils.findRequiredView(source, R.id.tv_open_cloud_service, "field 'mOpencloudService' and method 'onViewClick'");
        target.mOpencloudService = Utils.castView(view, R.id.tv_open_cloud_service, "field 'mOpencloudService'", TextView.class);
        viewOpenCloudService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_service, "field 'mTvJumpCludService' and method 'onViewClick'");
        target.mTvJumpCludService = Utils.castView(view, R.id.tv_open_service, "field 'mTvJumpCludService'", TextView.class);
        viewOpenService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // From here on, each id is bound only for clicks. findRequiredView still throws if the id
        // is missing, but no cast happens and no fragment field is written. The view's widget
        // class is therefore unconstrained, and unbind has no fragment field to null for it.
        viewDownloadEvent = Utils.findRequiredView(source, R.id.iv_download_event, "method 'onViewClick'");
        viewDownloadEvent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // clickedView is the view found at iv_download_event, since that view owns the
                // listener.
                target.onViewClick(clickedView);
            }
        });
        // iv_land_come_back is click-only. Its reference lives solely in viewLandComeBack.
        viewLandComeBack = Utils.findRequiredView(source, R.id.iv_land_come_back, "method 'onViewClick'");
        viewLandComeBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // tv_mobile_net_play and iv_close_tip are click-only ids. They stay separate from the
        // ll_mobile_net_tip container binding above, with their own listener fields.
        viewMobileNetPlay = Utils.findRequiredView(source, R.id.tv_mobile_net_play, "method 'onViewClick'");
        viewMobileNetPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        viewCloseTip = Utils.findRequiredView(source, R.id.iv_close_tip, "method 'onViewClick'");
        viewCloseTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // iv_land_download_event is click-only and separate from iv_download_event, so each
        // download control gets its own listener.
        viewLandDownloadEvent = Utils.findRequiredView(source, R.id.iv_land_download_event, "method 'onViewClick'");
        viewLandDownloadEvent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // tv_open_keephouse is click-only. The container ll_open_keephouse_layout was bound
        // earlier without a listener.
        viewOpenKeephouse = Utils.findRequiredView(source, R.id.tv_open_keephouse, "method 'onViewClick'");
        viewOpenKeephouse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // tv_reload is the last lookup. Reaching the end of the constructor means every required
        // id was found and every cast succeeded.
        viewReload = Utils.findRequiredView(source, R.id.tv_reload, "method 'onViewClick'");
        viewReload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    /**
     * Releases everything the constructor set up and may be called only once. After it returns,
     * the fragment's bound fields are null, so fragment code that reads them afterwards gets null.
     */
    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the rest of the method can
        // still reach the fragment while this object already counts as unbound.
        PortCloudMsgFragment target = this.target;
        // A null target means unbind already ran, since the constructor always sets it. A second
        // call therefore fails at once with IllegalStateException, instead of calling
        // setOnClickListener on View fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first is what makes the check above reject any later call.
        this.target = null;

        // Nulls each fragment field the constructor assigned, in the same order, so the fragment
        // holds no view references once the bindings are cleared. A field added to the constructor
        // must be added here too, or it will outlive unbind.
        target.ivLoadingEventData = null;
        target.listRecentMsg = null;
        target.horizontalScrollDateView = null;
        target.rlDateSelectView = null;
        target.rvPortProgressRuler = null;
        target.tvSelectedTime = null;
        target.mGwPlayer = null;
        target.mRlUpperhalfView = null;
        target.mRLVideoParentView = null;
        target.mIvEventPlay = null;
        target.mTvCurrentTime = null;
        target.mTvTotalTime = null;
        target.mSkVideoProgress = null;
        target.mIvFullScreen = null;
        target.mLLNoNewCloudMsg = null;
        target.mLLLoadingMsg = null;
        target.mLLLoadMsgFailure = null;
        target.mLLNoOpenCloudService = null;
        target.mLLNoOpenKeepHouse = null;
        target.mSrFreshLayout = null;
        target.mRLAllDateVideoToolLayout = null;
        target.mRLEventVideoToolLayout = null;
        target.mIVPortFullTimePlay = null;
        target.mRLbelowHalfLayout = null;
        target.mRLFullTimePortViewLayout = null;
        target.mRLFullTimeLandViewLayout = null;
        target.mTVLandDoubleSpeed = null;
        target.mTVLandCaptureScreen = null;
        target.mIVLandRecord = null;
        target.mIVLandFullTimeVoice = null;
        target.mIVLandFullTimePlay = null;
        target.mTVPortDoubleSpeed = null;
        target.mTVPortCaptureScreen = null;
        target.mIVPortRecord = null;
        target.mIVPortFullTimeVoice = null;
        target.mLLEventPortVideoTools = null;
        target.mLLEventLandVideoTools = null;
        target.mLLLandTopTitleView = null;
        target.mTxRecordTime = null;
        target.mTVFilterEvent = null;
        target.mLLLandFullTimeVideoTools = null;
        target.mIvFulltimeFullScreen = null;
        target.mLLMobileNetTip = null;
        target.mLLVideoLoadingLayout = null;
        target.mLLVideoLoadFailure = null;
        target.mTvFailureReason = null;
        target.mTvResumePlay = null;
        target.mTvTitleName = null;
        target.mIvDisplayEventPicture = null;
        target.mIvPortEventVoice = null;
        target.mIvLandEventVoice = null;
        target.mRlEventSeekLayout = null;
        target.mRlPictureDisplayView = null;
        target.mLlCloudServiceTip = null;
        target.mTvAllEventType = null;
        target.mTvPeopleMove = null;
        target.mTvObjectMove = null;
        target.mTvSceneLinkage = null;
        target.mLlLandFilterEvent = null;
        target.mTvOpenCloudServiceHint = null;
        target.mRlFullTimePortVideoTools = null;
        target.mCBMobileNetTip = null;
        target.mIvLoadFailureIcon = null;
        target.mIvLoading = null;
        target.mLlEventPlayFinish = null;
        target.mTvEventPlayFinishHint = null;
        target.mIvDownloadPicture = null;
        target.mSharePictureView = null;
        target.mIvNoEvent = null;
        target.mTvNoEvent = null;
        target.mTvPortFreeSpeed = null;
        target.mTvLandFreeSpeed = null;
        target.mTvNormalPlay = null;
        target.mOpencloudService = null;
        target.mTvJumpCludService = null;

        // Then detaches each listener through its stored View and drops the reference. Removing
        // the listener matters because each one captured the fragment, so a view kept alive
        // elsewhere would otherwise still call onViewClick on the unbound fragment.
        viewCloudVideoArea.setOnClickListener(null);
        viewCloudVideoArea = null;
        viewEventPlay.setOnClickListener(null);
        viewEventPlay = null;
        viewCloudFullScreen.setOnClickListener(null);
        viewCloudFullScreen = null;
        viewFullTimePortPlay.setOnClickListener(null);
        viewFullTimePortPlay = null;
        viewLandVideoDoubleSpeed.setOnClickListener(null);
        viewLandVideoDoubleSpeed = null;
        viewLandFullTimeCaptureScreen.setOnClickListener(null);
        viewLandFullTimeCaptureScreen = null;
        viewLandRecordVideo.setOnClickListener(null);
        viewLandRecordVideo = null;
        viewFullTimeLandVoice.setOnClickListener(null);
        viewFullTimeLandVoice = null;
        viewFullTimeLandPlay.setOnClickListener(null);
        viewFullTimeLandPlay = null;
        viewPortVideoDoubleSpeed.setOnClickListener(null);
        viewPortVideoDoubleSpeed = null;
        viewPortCaptureScreen.setOnClickListener(null);
        viewPortCaptureScreen = null;
        viewPortRecordVideo.setOnClickListener(null);
        viewPortRecordVideo = null;
        viewPortFullTimeVoice.setOnClickListener(null);
        viewPortFullTimeVoice = null;
        viewFilterEvent.setOnClickListener(null);
        viewFilterEvent = null;
        viewFullTimeFullScreen.setOnClickListener(null);
        viewFullTimeFullScreen = null;
        viewMobileNetTip.setOnClickListener(null);
        viewMobileNetTip = null;
        viewLoadLayout.setOnClickListener(null);
        viewLoadLayout = null;
        viewLoadFailure.setOnClickListener(null);
        viewLoadFailure = null;
        viewResumePlay.setOnClickListener(null);
        viewResumePlay = null;
        viewDisplayEventPicture.setOnClickListener(null);
        viewDisplayEventPicture = null;
        viewPortEventVoice.setOnClickListener(null);
        viewPortEventVoice = null;
        viewEventLandVoice.setOnClickListener(null);
        viewEventLandVoice = null;
        viewAllEventType.setOnClickListener(null);
        viewAllEventType = null;
        viewPeopleMove.setOnClickListener(null);
        viewPeopleMove = null;
        viewObjectMove.setOnClickListener(null);
        viewObjectMove = null;
        viewSceneLinkage.setOnClickListener(null);
        viewSceneLinkage = null;
        viewDownloadPicture.setOnClickListener(null);
        viewDownloadPicture = null;
        viewPortFreeSpeed.setOnClickListener(null);
        viewPortFreeSpeed = null;
        viewLandFreeSpeed.setOnClickListener(null);
        viewLandFreeSpeed = null;
        viewNormalPlay.setOnClickListener(null);
        viewNormalPlay = null;
        viewOpenCloudService.setOnClickListener(null);
        viewOpenCloudService = null;
        viewOpenService.setOnClickListener(null);
        viewOpenService = null;
        // The click-only views from the end of the constructor are detached the same way. They had
        // no fragment fields, so this is all the cleanup they get.
        viewDownloadEvent.setOnClickListener(null);
        viewDownloadEvent = null;
        viewLandComeBack.setOnClickListener(null);
        viewLandComeBack = null;
        viewMobileNetPlay.setOnClickListener(null);
        viewMobileNetPlay = null;
        viewCloseTip.setOnClickListener(null);
        viewCloseTip = null;
        viewLandDownloadEvent.setOnClickListener(null);
        viewLandDownloadEvent = null;
        viewOpenKeephouse.setOnClickListener(null);
        viewOpenKeephouse = null;
        // viewReload is the last listener removed. After this, the binding object holds no view or
        // fragment references.
        viewReload.setOnClickListener(null);
        viewReload = null;
    }
}
