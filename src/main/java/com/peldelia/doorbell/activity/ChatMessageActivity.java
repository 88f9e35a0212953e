/*
 * Runs one group chat screen. It shows the group's stored messages in a RecyclerView, pages older
 * ones in from the local database on pull-to-refresh, and sends text, recorded voice clips and
 * pictures through AppStateManager. The messages and groupMembers lists are handed to
 * MessageAdapter by reference, so every change edits them in place and then notifies the adapter.
 * Incoming messages, send results, audio downloads and group changes arrive as broadcasts, and the
 * message branches act only when the payload's group id matches chatGroup. Voice recording is
 * driven by touch events on the record button and by a Handler registered with SoundMan, with
 * flags that keep one recording from being sent twice. Pictures go from the gallery or camera
 * through a preview screen, are saved as a full image plus a thumbnail, and then become messages.
 */
package com.peldelia.doorbell.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.MessageAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.ChatMessage;
import com.peldelia.doorbell.entity.GroupMember;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.AppStateManager;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.utils.AudioPlayer;
import com.peldelia.doorbell.utils.AudioSession;
import com.peldelia.doorbell.utils.ToastUtil;
import com.peldelia.doorbell.utils.JsonUtil;
import com.peldelia.doorbell.utils.LogUtil;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.recyclerview.ItemDecor.SpaceItemDecoration;
import com.peldelia.doorbell.widget.ConfirmDialog;

import io.kvh.media.amr.SoundMan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = ChatMessageActivity.class.getSimpleName();
    // UI
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView sendView;
    private ImageView backView;
    private ImageView groupManageView;
    // 消息内容
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerViewLinearManager layoutManager;
    // 消息输入
    private RelativeLayout inputLayout;
    private MessageAdapter messageAdapter;
    private ChatGroup chatGroup;
    /**
     * This is the same list instance given to MessageAdapter in initData. It is only changed in
     * place (add, addAll at 0, clear) and never reassigned, so the adapter always sees current
     * data. Older pages are prepended and new messages are appended at the end.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Also handed to MessageAdapter by reference; loadGroupMembers refills it in place rather than
     * replacing it.
     */
    private List<GroupMember> groupMembers = new ArrayList<>();
    private Context context;
    private EditText inputEdit;
    private TextView recordView;
    // 录音界面
    private RelativeLayout recordLayout;
    private TextView recordHintView;
    private TextView cancelHintView;
    private ImageView microphoneView;
    private ImageView decibelView;
    private ImageView cancelRecordView;
    private ImageView patternView;
    private ImageView moreView;
    private TextView choosePhotoView;
    private TextView shootPictureView;
    private LinearLayout moreLayout;

    /**
     * Set once registerReceivers has run, so that onDestroy unregisters the receiver only if it
     * was registered.
     */
    private boolean receiverRegistered;
    /**
     * When true, the record button is shown and the text box, send and more buttons are hidden.
     * The iv_msg_pattern click toggles it.
     */
    private boolean textMode;
    private boolean moreShown;// 显示更多
    /**
     * True from a granted ACTION_DOWN on the record button until ACTION_UP, ACTION_CANCEL or
     * onPause. It stops a second recording from starting and makes onBackPressed do nothing.
     */
    private boolean recording;
    private AudioSession audioSession;
    /**
     * Created once by initRecordHandler and reused for every later recording; SoundMan receives it
     * through setRecordHandler.
     */
    private Handler recordHandler;
    /**
     * Set while the finger is dragged above the record button; finishRecord then discards the clip
     * instead of sending it.
     */
    private boolean cancelRecord;
    // 音频播放回调
    private AudioPlayer.PlayCallback playCallback;
    // 确认对话框
    private ConfirmDialog confirmDialog;
    /**
     * Indexed by the 0 to 5 level computed from amplitude messages. Entry 0 passed to
     * setImageResource clears the image, so no bars show at level 0.
     */
    private int[] decibelIcons = new int[]{
            0, R.drawable.ic_decibel_one, R.drawable.ic_decibel_two, R.drawable.ic_decibel_three,
            R.drawable.ic_decibel_four, R.drawable.ic_decibel_five
    };
    /**
     * recordStartTime doubles as the message time and as part of the audio file name. The
     * recorder, sendMessage and both delete paths rebuild the same path from it.
     */
    private long recordStartTime;
    private long recordEndTime;
    /**
     * Set by the failure message in the record handler. finishRecord then returns without doing
     * anything, because the handler has already stopped the recorder and deleted the clip.
     */
    private boolean recordFailed;
    /**
     * Set by whichever of finishRecord or the 60-second auto-stop sends the clip first. The other
     * then returns early, so one recording yields at most one message.
     */
    private boolean recordSent;
    /**
     * Last level drawn, so the icon is only changed when the level changes.
     */
    private int lastDecibelLevel;
    /**
     * Set by scrollToPosition when the target lies beyond the layout manager's o() value; the next
     * onScrolled call consumes it to align the row.
     */
    private boolean scrollToBottomPending;
    /**
     * Position read by the pending-scroll correction in onScrolled; the refresh listener sets it
     * to messageCount after loading.
     */
    private int scrollPosition;
    /**
     * Kept equal to messages.size() after every change and passed as the offset of the database
     * page query, so appended live messages shift the paging offset too.
     */
    private int messageCount;
    /**
     * Decides what the shared dialog's confirm button does: 0 resends the message at
     * selectedPosition, 1 refreshes the group list and finishes. It is needed because the listener
     * is created only once.
     */
    private int confirmType = 0;
    /**
     * Set before the camera is launched and read back in onActivityResult for request 102, since
     * the photo is written to this path rather than returned in the Intent.
     */
    private String cameraPicturePath;
    /**
     * Index of the failed message tapped for resend. It is -1 until then and is checked again
     * against the bounds of messages when the dialog is confirmed.
     */
    private int selectedPosition = -1;
    /**
     * Dispatches on the action string, and each action must also be added in registerReceivers.
     * Every message-level branch first requires the payload's group id to equal chatGroup's id,
     * because every open chat screen receives the same broadcasts.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.peldelia.doorbell.GROUP_NAME_UPDATE")) {
                reloadGroup();
            } else if (intent.getAction().equals("com.peldelia.doorbell.CLEAR_GROUP_MESSAGE")) {
                // 清聊天记录
                String groupId = intent.getStringExtra("groupId");
                // A missing or empty groupId is ignored. Otherwise the shared list is emptied in
                // place, so the adapter's reference to it stays valid.
                if (!TextUtils.isEmpty(groupId)) {
                    if (groupId.equals(chatGroup.getFgroupid())) {
                        messages.clear();
                        if (messageAdapter != null) {
                            messageAdapter.f();
                        }
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.GET_ONLINE_MESSAGE")) {
                // 接收到的在线消息
                ChatMessage onlineMessage = (ChatMessage) intent.getSerializableExtra("onlineMessage");
                if (onlineMessage != null) {
                    if (!TextUtils.isEmpty(onlineMessage.getGroupId())) {
                        if (onlineMessage.getGroupId().equals(chatGroup.getFgroupid())) {
                            messages.add(onlineMessage);
                            // messageCount follows messages.size(), since the next page query uses
                            // it as the offset.
                            messageCount = messages.size();
                            notifyNewMessage();
                            // Scrolls to the newest message only when no pull-to-refresh is
                            // running and the list is idle, so a user reading older messages is
                            // not pulled away.
                            boolean isScrolling = refreshLayout.isRefreshing();
                            if (!isScrolling) {
                                int scrollState = recyclerView.getScrollState();
                                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                    scrollToBottom();
                                }
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.GET_OFFLINE_MESSAGE")) {
                // 接收到的离线消息
                ChatMessage offLineMessage = (ChatMessage) intent.getSerializableExtra("OffLineMessage");
                if (offLineMessage != null) {
                    if (!TextUtils.isEmpty(offLineMessage.getGroupId())) {
                        if (offLineMessage.getGroupId().equals(chatGroup.getFgroupid())) {
                            // Handled exactly like an online message: appended, counted, and
                            // scrolled to only when the list is idle.
                            messages.add(offLineMessage);
                            messageCount = messages.size();
                            notifyNewMessage();
                            boolean isScrolling = refreshLayout.isRefreshing();
                            if (!isScrolling) {
                                int scrollState = recyclerView.getScrollState();
                                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                    scrollToBottom();
                                }
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.SEND_MESSAGE_TIME_OUT")) {
                // 发送消息超时
                ChatMessage timeOutMessage = (ChatMessage) intent.getSerializableExtra("timeOutMessage");
                if (timeOutMessage != null) {
                    if (!TextUtils.isEmpty(timeOutMessage.getGroupId())) {
                        if (timeOutMessage.getGroupId().equals(chatGroup.getFgroupid())) {
                            // Looks up the list entry equal to the broadcast message and asks the
                            // adapter to redraw that position.
                            updateMessage(timeOutMessage);
                        }
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.SEND_MESSAGE_RESULT")) {
                // 发送消息结果
                int errorCode = intent.getIntExtra("errorCode", 0);
                ChatMessage resultMessage = (ChatMessage) intent.getSerializableExtra("resultMessage");
                if (resultMessage != null) {
                    if (!TextUtils.isEmpty(resultMessage.getGroupId())) {
                        if (resultMessage.getGroupId().equals(chatGroup.getFgroupid())) {
                            updateMessage(resultMessage);
                            // A missing extra reads as 0, which shows no toast, and 10 is excluded
                            // as well. For example, errorCode 5 shows send_failure followed by
                            // JsonUtil's text for 5.
                            if (errorCode > 0 && errorCode != 10) {
                                String message = ChatMessageActivity.this.context.getString(R.string.send_failure)
                                        + JsonUtil.getErrorMessage(ChatMessageActivity.this.context, errorCode);
                                ToastUtil.showText(ChatMessageActivity.this.context, message);
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.DOWNLOAD_CHAT_AUDIO_RESULT")) {
                ChatMessage downloadMessage = (ChatMessage) intent.getSerializableExtra("downloadMessage");
                if (downloadMessage != null) {
                    if (!TextUtils.isEmpty(downloadMessage.getGroupId())) {
                        if (downloadMessage.getGroupId().equals(chatGroup.getFgroupid())) {
                            // result defaults to false, so a broadcast without it is treated as a
                            // failed download.
                            boolean result = intent.getBooleanExtra("result", false);
                            // Plays the clip only if the adapter still marks this message as
                            // playing; if another clip was tapped during the download, that
                            // position has moved and nothing plays.
                            if (result) {
                                // 下载成功，播放
                                if (isPlayingMessage(downloadMessage)) {
                                    // Same path rule as onAudioClick and recording: chatAudioPath,
                                    // the user id, a separator, then the name JsonUtil builds from
                                    // the group id, sender id and message time.
                                    String fileName = MyApp.chatAudioPath + MyApp.user.getFuserid() +
                                            File.separator + JsonUtil.getMessageFileName(downloadMessage.getGroupId(), downloadMessage.getUserId(),
                                                    downloadMessage.getMesgTime());
                                    // Installs the play callback before playing, so that
                                    // completion and failure can clear the adapter's playing
                                    // state.
                                    registerPlayCallback();
                                    AudioPlayer.getInstance().play(fileName);
                                }
                            } else {
                                // 下载失败
                                stopPlayingIfCurrent(downloadMessage);
                                ToastUtil.show(ChatMessageActivity.this.context, R.string.download_failed);
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.GROUP_LIST_UPDATE")) {
                // Reloads the group row and the member list so that names and the no-disturb state
                // match the database, then has the adapter redraw.
                reloadGroup();
                loadGroupMembers();// 刷新群成员
                if (messageAdapter != null) {
                    messageAdapter.f();
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.SHIFT_OUT_CHAT_GROUP")) {
                // Drops the group from AppStateManager first, then shows dialog type 1, whose
                // confirm finishes this screen.
                AppStateManager.getInstance().removeGroup(chatGroup.getFgroupid());
                showConfirmDialog(1);
            }
        }
    };
    // 触摸监听器
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Shared by the message list and the record button, which are told apart by view id.
            // For the list it always returns false, so the RecyclerView still scrolls normally.
            if (v.getId() == recyclerView.getId()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 消息列表上按下了屏幕，隐藏键盘
                    JsonUtil.hideKeyboard(inputEdit);
                    if (moreLayout.getVisibility() == View.VISIBLE) {
                        moreLayout.setVisibility(View.GONE);
                    }
                    inputEdit.clearFocus();
                }
            } else if (v.getId() == recordView.getId()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Permission is checked on every press, so a grant made during the session
                        // takes effect on the next press.
                        int hasPermission = checkPermissionState(Manifest.permission.RECORD_AUDIO);
                        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                            // 开始录音
                            if (!recording) {
                                // Because this branch is skipped when recording is already true, a
                                // repeated ACTION_DOWN during a live recording changes nothing.
                                recording = true;
                                startRecordUi();
                                // The start time is taken before SoundMan.start, so the file name
                                // passed here matches the one that sendMessage and the delete
                                // paths rebuild later.
                                recordStartTime = System.currentTimeMillis();
                                // Resets the per-recording flags; a recordSent left over from the
                                // last clip would otherwise block this one.
                                recordFailed = false;
                                cancelRecord = false;
                                recordSent = false;
                                initRecordHandler();
                                // The handler is registered before start, so failure and amplitude
                                // messages from the very beginning are delivered.
                                SoundMan.getInstance().setRecordHandler(recordHandler);
                                SoundMan.getInstance().start(MyApp.chatAudioPath + MyApp.user.getFuserid() +
                                        File.separator, JsonUtil.getMessageFileName(chatGroup.getFgroupid(),
                                        MyApp.user.getFuserid(), recordStartTime));
                            }
                        } else {
                            showPermissionRequest(JsonUtil.checkPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}),
                                    true, Manifest.permission.RECORD_AUDIO);
                        }
                        // Returning true from ACTION_DOWN makes Android deliver the following MOVE
                        // and UP events to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the record button, so a negative value means the
                        // finger is above its top edge, which is the cancel gesture.
                        float y = event.getY();
                        if (y < 0) {
                            setRecordHint(false);
                            cancelRecord = true;// 取消发送
                        } else {
                            setRecordHint(true);
                            cancelRecord = false;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // UP and CANCEL end the recording the same way. The recording check skips
                        // the case where permission was missing at ACTION_DOWN.
                        if (recording) {
                            stopRecordUi();
                            // The UI is restored before finishRecord, which then sends, cancels or
                            // discards the clip.
                            finishRecord();
                            recording = false;
                        }
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        }
    };
    // 下拉刷新监听器
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Loading runs synchronously on the main thread, so the spinner is set and cleared
            // within this one call.
            refreshLayout.setRefreshing(true);
            // For example, with 30 messages loaded, messageCount is 30 and the query asks for 10
            // from offset 30. If it returns 10, they are prepended and messageCount becomes 40.
            boolean result = loadMoreMessages();
            if (!result) {
                ToastUtil.show(context, R.string.no_more_news_to_pull);
            }
            // Records the new count for the pending-scroll correction in onScrolled.
            scrollPosition = messageCount;
            refreshLayout.setRefreshing(false);
        }
    };
    // 全局布局监听器
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Compares the bottom of the visible window with MyApp.screenHeight, and a gap of more
            // than 200 pixels counts as the keyboard. This runs on every layout pass, so each
            // relayout while the keyboard is open scrolls to the end again.
            Rect visibleRect = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(visibleRect);
            int heightDiff = MyApp.screenHeight - visibleRect.bottom;
            if (heightDiff > 200) {// 如果键盘弹出了
                // 滚动列表到最后一项
                if (messageAdapter != null) {
                    int count = messageAdapter.a();
                    // Calls scrollToBottom only when the adapter's a() is greater than 1.
                    if (count > 1) {
                        scrollToBottom();
                    }
                }
            }
        }
    };
    // 输入框内容监听器
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows send only for non-empty text and more only for empty text. The setText("")
            // after sending therefore swaps them back.
            if (TextUtils.isEmpty(s.toString())) {
                if (sendView.getVisibility() == View.VISIBLE) {
                    sendView.setVisibility(View.INVISIBLE);
                }
                if (moreView.getVisibility() == View.GONE) {
                    moreView.setVisibility(View.VISIBLE);
                }
            } else {
                if (sendView.getVisibility() == View.INVISIBLE) {
                    sendView.setVisibility(View.VISIBLE);
                }
                if (moreView.getVisibility() == View.VISIBLE) {
                    moreView.setVisibility(View.GONE);
                }
            }
        }
    };
    // 消息点击监听器
    private MessageAdapter.MessageItemListener messageItemListener = new MessageAdapter.MessageItemListener() {
        @Override
        public void onResendClick(int position, ChatMessage chatMessage) {
            // 点击了发送失败的消息
            if (chatMessage == null) return;
            // A message without a type is ignored; the same check is made again on confirm.
            if (chatMessage.getMesgType() == null) return;
            // 隐藏键盘
            JsonUtil.hideKeyboard(inputEdit);
            // Only the index is kept. onConfirm reads the message from the list again, so the
            // index must still be in range at that point.
            selectedPosition = position;
            showConfirmDialog(0);
        }

        @Override
        public void onAudioClick(int position, ChatMessage chatMessage) {
            // 点击了语音消息
            if (chatMessage == null) return;
            // Looks for the clip on disk using the shared path rule. If it is absent,
            // AppStateManager is asked to download it, and playback continues in the
            // DOWNLOAD_CHAT_AUDIO_RESULT branch of the receiver.
            String fileName = MyApp.chatAudioPath + MyApp.user.getFuserid() + File.separator +
                    JsonUtil.getMessageFileName(chatMessage.getGroupId(), chatMessage.getUserId(),
                            chatMessage.getMesgTime());
            File file = new File(fileName);
            if (!file.exists()) {
                // 文件不存在
                AppStateManager.getInstance().downloadAudio(chatMessage);
            } else {
                // 文件存在
                registerPlayCallback();
                AudioPlayer.getInstance().play(fileName);
            }
        }

        @Override
        public void onPictureClick(ChatMessage chatMessage) {
            // 点击了图片消息
            if (chatMessage != null) {
                // Opens the large-picture screen with the group id and the tapped message as
                // extras.
                Intent intent = new Intent(context, LookBigPictureActivity.class);
                intent.putExtra("chatGroupId", chatGroup.getFgroupid());
                intent.putExtra("currentMessage", chatMessage);
                context.startActivity(intent);
            }
        }
    };

    @Override
    protected void initView() {
        // context is assigned first because bindListeners and initData both use it.
        context = this;
        rootLayout = (LinearLayout) findViewById(R.id.ll_main);
        titleView = (TextView) findViewById(R.id.tx_title);
        sendView = (TextView) findViewById(R.id.tx_send);
        backView = (ImageView) findViewById(R.id.iv_back);
        groupManageView = (ImageView) findViewById(R.id.iv_group_manage);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_msg);
        recyclerView = (RecyclerView) findViewById(R.id.rc_msg);
        inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
        inputEdit = (EditText) findViewById(R.id.ed_msg_text);
        recordView = (TextView) findViewById(R.id.tx_record);
        patternView = (ImageView) findViewById(R.id.iv_msg_pattern);
        recordLayout = (RelativeLayout) findViewById(R.id.rl_record);
        recordHintView = (TextView) findViewById(R.id.tx_record_hint);
        cancelHintView = (TextView) findViewById(R.id.tx_record_cancle_hint);
        microphoneView = (ImageView) findViewById(R.id.iv_microphone);
        decibelView = (ImageView) findViewById(R.id.iv_decibel);
        cancelRecordView = (ImageView) findViewById(R.id.iv_cancle_record);
        moreView = (ImageView) findViewById(R.id.iv_msg_more);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        choosePhotoView = (TextView) findViewById(R.id.tx_choose_photo);
        shootPictureView = (TextView) findViewById(R.id.tx_shoot_picture);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.orange));
        // Order matters here. bindListeners creates layoutManager, which scrollToBottom in
        // initData needs. registerReceivers runs last, so broadcasts are handled only once
        // chatGroup and the adapter exist.
        bindListeners();
        initData();
        registerReceivers();
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        groupManageView.setOnClickListener(this);
        patternView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        choosePhotoView.setOnClickListener(this);
        shootPictureView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        // This global layout listener is removed again in onDestroy.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // Focusing the text box hides the more panel, so the keyboard and the panel are not shown
        // together.
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (moreLayout.getVisibility() == View.VISIBLE) {
                        moreLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        inputEdit.addTextChangedListener(inputWatcher);
        // recordView and recyclerView share touchListener, which tells them apart by id.
        recordView.setOnTouchListener(touchListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Kept in a field because scrollToPosition and onScrolled read its n() and o() values.
        layoutManager = new RecyclerViewLinearManager(context);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(28);
        recyclerView.a(itemDecoration);
        recyclerView.setOnTouchListener(touchListener);
        recyclerView.a(scrollListener);
        // With no item animator, rows redrawn after status changes update without animation.
        recyclerView.setItemAnimator(null);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The group is read under the key given by ChatGroup's simple class name. If the
            // Intent lacks it, chatGroup stays null and the title shows not_get_to.
            chatGroup = (ChatGroup) intent.getSerializableExtra(ChatGroup.class.getSimpleName());
        }
        refreshTitle();
        refreshTitleDrawable();
        // The adapter receives the same list objects, so later in-place edits of messages and
        // groupMembers are what it displays.
        messageAdapter = new MessageAdapter(activity, chatGroup, messages, groupMembers, messageItemListener);
        recyclerView.setAdapter(messageAdapter);
        loadGroupMembers();// 加载群成员
        // messageCount is still 0 here, so the first page is queried from offset 0.
        loadMoreMessages();
        scrollToBottom();
    }

    private void refreshTitle() {
        // A null group or an empty name falls back to the not_get_to string.
        if (chatGroup == null || TextUtils.isEmpty(chatGroup.getFname())) {
            titleView.setText(R.string.not_get_to);
        } else {
            titleView.setText(chatGroup.getFname());
        }
    }

    private void refreshTitleDrawable() {
        if (chatGroup == null) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            // Fnodisturb 0 shows no icon; any other value puts the do-not-disturb drawable to the
            // right of the title.
            if (chatGroup.getFnodisturb() == 0) {
                titleView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_chat_group_dont_disturb);
                // setCompoundDrawables uses the drawable's own bounds, so they must be set before
                // the call or the icon does not appear.
                drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumWidth());
                titleView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * Returns true only when a page was found. With no group id, or when the page is empty,
     * nothing changes and it returns false.
     */
    private boolean loadMoreMessages() {
        if (chatGroup != null && !TextUtils.isEmpty(chatGroup.getFgroupid())) {
            List<ChatMessage> list = DeviceDbManager.getMessageHelper().queryMessages(MyApp.user.getFuserid(),
                    chatGroup.getFgroupid(), messageCount, 10);
            if (list.isEmpty()) {
                return false;
            } else {
                // The page is sorted by ChatMessage's natural order before it is placed at index
                // 0, ahead of what is already loaded.
                Collections.sort(list);
                messages.addAll(0, list);
                messageCount = messages.size();
                if (messageAdapter != null) {
                    // The adapter's a(0, list.size()) call comes before list.clear(), because it
                    // needs the page size and a cleared list would report 0.
                    messageAdapter.a(0, list.size());
                }
                // Clearing the page list does not affect messages, which keeps its own references
                // after addAll.
                list.clear();
                return true;
            }
        } else {
            return false;
        }
    }

    private void loadGroupMembers() {
        if (chatGroup == null || TextUtils.isEmpty(chatGroup.getFgroupid())) {
            return;
        }
        // The list is refilled in place rather than replaced, because the adapter holds this list.
        if (!groupMembers.isEmpty()) {
            groupMembers.clear();
        }
        List<GroupMember> members = DeviceDbManager.getMemberHelper().queryMembers(chatGroup);
        groupMembers.addAll(members);
        // The query result is cleared after copying; groupMembers keeps the references.
        members.clear();
    }

    /**
     * 注册消息接受的广播接收器
     */
    private void registerReceivers() {
        // Every action handled in messageReceiver must be added here, or its broadcasts never
        // reach the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelia.doorbell.GROUP_NAME_UPDATE");
        filter.addAction("com.peldelia.doorbell.GET_ONLINE_MESSAGE");
        filter.addAction("com.peldelia.doorbell.GET_OFFLINE_MESSAGE");
        filter.addAction("com.peldelia.doorbell.SEND_MESSAGE_TIME_OUT");
        filter.addAction("com.peldelia.doorbell.SEND_MESSAGE_RESULT");
        filter.addAction("com.peldelia.doorbell.DOWNLOAD_CHAT_AUDIO_RESULT");
        filter.addAction("com.peldelia.doorbell.CLEAR_GROUP_MESSAGE");
        filter.addAction("com.peldelia.doorbell.GROUP_LIST_UPDATE");
        filter.addAction("com.peldelia.doorbell.SHIFT_OUT_CHAT_GROUP");
        // From API 33 the three-argument form is used, and RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
        receiverRegistered = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // finish() only schedules teardown, so hiding the keyboard afterwards still works
                // on the live view.
                finish();
                JsonUtil.hideKeyboard(inputEdit);
                break;
            case R.id.iv_group_manage:
                JsonUtil.hideKeyboard(inputEdit);
                // Started with request code 1; onActivityResult reacts to it only when the result
                // code is also 1.
                Intent intent = new Intent(this, GroupManageActivity.class);
                intent.putExtra("ChatGroup", chatGroup);
                startActivityForResult(intent, 1);
                break;
            case R.id.tx_send:
                String content = inputEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(context, R.string.message_can_not_null);
                } else {
                    // The send time becomes the message's mesgTime.
                    Long messageTime = System.currentTimeMillis();
                    sendMessage(1, content, messageTime, 0);
                    // Clearing the box fires inputWatcher, which hides send and shows more again.
                    inputEdit.setText("");
                }
                break;
            case R.id.iv_msg_more:
                if (moreShown) {// 正显示中，点击了，要隐藏
                    moreShown = false;
                    moreLayout.setVisibility(View.GONE);
                    inputEdit.requestFocus();
                    // Here the cursor goes to the start of the text, unlike the pattern toggle,
                    // which puts it at the end.
                    inputEdit.setSelection(0);
                    JsonUtil.showKeyboard();
                } else {
                    moreShown = true;
                    JsonUtil.hideKeyboard(inputEdit);
                    inputEdit.clearFocus();
                    moreLayout.setVisibility(View.VISIBLE);
                    // Scrolls to the last message after the panel opens.
                    scrollToBottom();
                }
                break;
            case R.id.iv_msg_pattern:
                // Leaving record mode restores the text box and send button and shows the keyboard
                // with the cursor at the end. Entering it hides the text box, send, more and the
                // more panel, and shows the record button.
                if (textMode) {
                    textMode = false;
                    inputEdit.setVisibility(View.VISIBLE);
                    sendView.setVisibility(View.VISIBLE);
                    inputEdit.requestFocus();
                    inputEdit.setSelection(inputEdit.getText().toString().length());
                    JsonUtil.showKeyboard();
                    recordView.setVisibility(View.GONE);
                    patternView.setImageResource(R.drawable.selector_ic_record);
                } else {
                    textMode = true;
                    JsonUtil.hideKeyboard(inputEdit);
                    inputEdit.setVisibility(View.GONE);
                    sendView.setVisibility(View.GONE);
                    moreView.setVisibility(View.GONE);
                    recordView.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);
                    patternView.setImageResource(R.drawable.selector_ic_keyboard);
                }
                break;
            case R.id.tx_choose_photo:
                if (JsonUtil.hasSdCard()) {
                    Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent1.setType("image/*");
                    startActivityForResult(intent1, 101);
                } else {
                    ToastUtil.show(context, R.string.please_insert_sd_card);
                }
                break;
            case R.id.tx_shoot_picture:
                if (JsonUtil.hasSdCard()) {
                    // The camera directory is created if needed, because the camera app writes
                    // straight to the file given in EXTRA_OUTPUT.
                    File cameraDirectory = new File(AppConfig.StoragePaths.cameraPath);
                    if (!cameraDirectory.exists()) {
                        cameraDirectory.mkdirs();
                    }
                    // Passes -1 as the last argument of getPictureFileName, where savePictures
                    // passes 1 for the full picture and 0 for the thumbnail.
                    cameraPicturePath = AppConfig.StoragePaths.cameraPath + JsonUtil.getPictureFileName(
                            chatGroup.getFgroupid(), MyApp.user.getFuserid(), System.currentTimeMillis(), -1);
                    LogUtil.d(TAG, "cameraPicturePath:" + cameraPicturePath);
                    File cameraFile = new File(cameraPicturePath);
                    // A leftover file with the same name is deleted, so the exists check in
                    // onActivityResult reflects only the new capture.
                    if (cameraFile.exists()) {
                        cameraFile.delete();
                        LogUtil.d(TAG, "cameraPicturePath 存在了删除了");
                    }
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(intent1, 102);
                } else {
                    ToastUtil.show(context, R.string.please_insert_sd_card);
                }
                break;
        }
    }

    /**
     * 通知有新消息
     */
    private void notifyNewMessage() {
        // Passes the index of the last element, so call it right after appending to messages.
        if (messageAdapter != null) {
            messageAdapter.d(messages.size() - 1);
        }
    }

    /**
     * Builds a message from the current user for chatGroup, stores it, appends it to the list and
     * hands it to AppStateManager. Type 1 is sent as text; type 2 with imageType 1 is sent as an
     * audio file. Pictures do not come through here, because savePictures builds its own messages.
     */
    private void sendMessage(int type, String content, Long messageTime, int imageType) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setGroupId(chatGroup.getFgroupid());
        chatMessage.setUserId(MyApp.user.getFuserid());
        chatMessage.setMesgTime(messageTime);
        chatMessage.setMesgText(content);
        chatMessage.setMesgType(type);
        // send, read and download are all 1 at the database insert. send is changed to 0 only
        // afterwards, so the inserted row and the in-memory copy differ in that field.
        chatMessage.setSend(1);
        chatMessage.setRead(1);
        chatMessage.setDownload(1);
        chatMessage.setMyuserid(MyApp.user.getFuserid());
        DeviceDbManager.getMessageHelper().insert(chatMessage);
        chatMessage.setSend(0);
        messages.add(chatMessage);
        messageCount = messages.size();
        notifyNewMessage();
        scrollToBottom();
        // A text message is sent right after it is shown in the list.
        if (type == 1) {//文本消息
            AppStateManager.getInstance().sendMessage(chatMessage);
        } else if (type == 2) {
            if (imageType == 1) {
                // Media type, format, size and duration are set after the insert call, and only on
                // the object that is sent.
                chatMessage.setMediaType((short) 1);
                chatMessage.setFileFormat(0);
                int fileSize = 0;
                // Any failure while reading the size leaves fileSize at 0, and the message is
                // still sent.
                try {
                    fileSize = (int) JsonUtil.getFileSize(MyApp.chatAudioPath + MyApp.user.getFuserid() +
                            File.separator + JsonUtil.getMessageFileName(chatMessage.getGroupId(),
                            chatMessage.getUserId(), chatMessage.getMesgTime()));
                } catch (Exception e) {
                }
                chatMessage.setFileSize(fileSize);
                // The duration is cast to short. The path matches the one the recorder was started
                // with, because callers pass recordStartTime as the message time.
                chatMessage.setFileDuration((short) JsonUtil.getAudioDuration(MyApp.chatAudioPath + MyApp.user.getFuserid() +
                        File.separator + JsonUtil.getMessageFileName(chatMessage.getGroupId(),
                        chatMessage.getUserId(), chatMessage.getMesgTime())));
                AppStateManager.getInstance().sendFileMessage(chatMessage);
            }
        }
    }

    /**
     * Re-reads the row for this group and the current user; if none is found, the old chatGroup
     * object is kept. Called on resume and on the name-update and list-update broadcasts.
     */
    private void reloadGroup() {
        List<ChatGroup> groups = DeviceDbManager.getGroupHelper().query("where FGROUPID=? and MYUSERID=?",
                chatGroup.getFgroupid(), MyApp.user.getFuserid());
        if (!groups.isEmpty()) {
            chatGroup = groups.get(0);
            refreshTitle();
            refreshTitleDrawable();
        }
    }

    /**
     * 刷新消息
     */
    private void updateMessage(ChatMessage sendMessage) {
        // indexOf uses ChatMessage.equals, so the broadcast object only has to equal the list
        // entry; messages not in the list are ignored.
        if (sendMessage == null) return;
        // 更新列表中对应的消息
        int index = messages.indexOf(sendMessage);
        if (index != -1) {
            if (messageAdapter != null) {
                messageAdapter.c(index);
            }
        }
    }

    /**
     * 是否是正在播放的消息
     *
     * @param message 要处理的消息
     * @return true:是  false:不是
     */
    private boolean isPlayingMessage(ChatMessage message) {
        // Compares the message's index in the list with the adapter's playing position. A null
        // message or a missing adapter gives false.
        if (message == null) {
            return false;
        }
        int position = messages.indexOf(message);
        return messageAdapter != null && messageAdapter.getPlayingPosition() == position;
    }

    /**
     * 停止正在播放的消息
     *
     * @param message 要处理的消息
     */
    private void stopPlayingIfCurrent(ChatMessage message) {
        // Clears the adapter's playing state only if it points at this message, so a failed
        // download does not stop a different clip.
        if (message == null) return;
        int position = messages.indexOf(message);
        if (messageAdapter != null && messageAdapter.getPlayingPosition() == position) {
            messageAdapter.stopPlaying();
        }
    }

    /**
     * 注册播放回调
     */
    public void registerPlayCallback() {
        // 如果回调不是null,就不处理
        if (playCallback != null) {
            // Only the first call builds and registers a callback; later calls keep the one
            // already set.
            return;
        }
        // 生成回调
        playCallback = new AudioPlayer.PlayCallback() {
            @Override
            public void onPlayStateChanged(int errorCode) {
                // Codes 0 and 2 clear the adapter's playing state, with 2 also showing
                // playback_failed; codes 1 and 3 change nothing.
                switch (errorCode) {
                    case 0:// 正常播放完毕
                        LogUtil.d(TAG, "播放结束");
                        messageAdapter.stopPlaying();
                        break;
                    case 1:
                        break;
                    case 2:// 播放失败
                        ToastUtil.show(context, R.string.playback_failed);
                        LogUtil.d(TAG, "播放结束");
                        messageAdapter.stopPlaying();
                        break;
                    case 3:
                        break;
                }
            }
        };
        AudioPlayer.getInstance().setPlayCallback(playCallback);
    }

    /**
     * Passes the adapter's a() minus one to scrollToPosition when a() is positive, and does
     * nothing when there is no adapter.
     */
    private void scrollToBottom() {
        if (messageAdapter != null && messageAdapter.a() > 0) {
            scrollToPosition(messageAdapter.a() - 1);
        }
    }

    /**
     * Only onScrolled does work: it completes a scroll that scrollToPosition could not finish in
     * one step.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The flag is cleared before acting, so the correction runs at most once per request.
            if (scrollToBottomPending) {
                scrollToBottomPending = false;
                // offset is scrollPosition minus the layout manager's n(), and the row is aligned
                // only when that offset names a child that is currently attached. For example,
                // scrollPosition 12, n() 10 and four attached children give offset 2, and the list
                // scrolls by that child's top.
                int offset = scrollPosition - layoutManager.n();
                if (offset >= 0 && offset < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(offset).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }
    };

    /**
     * 向recyclerView指定位置发生移动
     *
     * @param position 要移动到的位置
     **/
    private void scrollToPosition(int position) {
        // Picks one of three cases by comparing position with layoutManager's n() and o(). At or
        // before n() it calls recyclerView.a(position). Up to o() it scrolls by the bottom of the
        // attached child at position minus n(). Beyond o() it calls recyclerView.a(position) and
        // sets scrollToBottomPending for onScrolled. Negative positions are ignored.
        if (position < 0) return;
        int firstItem = layoutManager.n();
        int lastItem = layoutManager.o();
        if (position <= firstItem) {
            recyclerView.a(position);
        } else if (position <= lastItem) {
            // For example, n() 5, o() 12 and position 9 read child 4 and scroll by its bottom
            // edge.
            int top = recyclerView.getChildAt(position - firstItem).getBottom();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.a(position);
            scrollToBottomPending = true;
        }
    }

    /**
     * One dialog is created lazily and reused. Its listener reads confirmType when confirm is
     * clicked, so the type set further down decides what confirm does.
     */
    private void showConfirmDialog(int type) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmType == 0) {
                        // 发送失败的消息重新发送
                        if (selectedPosition < 0 || selectedPosition >= messages.size()) return;
                        ChatMessage chatMessage = messages.get(selectedPosition);
                        if (chatMessage == null) return;
                        if (chatMessage.getMesgType() == null) return;
                        LogUtil.d(TAG, "chatMessage Info:" + chatMessage.toString());
                        // The send count and send flag are reset and the row is redrawn before the
                        // message goes back to AppStateManager.
                        chatMessage.setSendCount(0);
                        chatMessage.setSend(0);
                        if (messageAdapter != null) {
                            messageAdapter.c(selectedPosition);
                        }
                        // A type 2 message with media type 1 goes out through sendFileMessage when
                        // its text is empty and through sendMessage otherwise. Messages whose type
                        // is not 2 go through sendMessage.
                        if (chatMessage.getMesgType() == 2) {
                            if (chatMessage.getMediaType() == null) return;
                            if (chatMessage.getMediaType() == (short) 1) {
                                if (TextUtils.isEmpty(chatMessage.getMesgText())) {
                                    AppStateManager.getInstance().sendFileMessage(chatMessage);
                                } else {
                                    AppStateManager.getInstance().sendMessage(chatMessage);
                                }
                            }
                        } else {
                            AppStateManager.getInstance().sendMessage(chatMessage);
                        }
                    } else if (confirmType == 1) {
                        // 通知列表更新
                        AppStateManager.getInstance().refreshGroupList();
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // A request that arrives while the dialog is showing is dropped, so confirmType cannot
        // change under an open dialog. For example, a removal broadcast during a resend prompt
        // does not replace it.
        if (!confirmDialog.isShowing()) {
            if (type == 0) {
                confirmType = 0;
                confirmDialog.setContent(R.string.mesg_send_failed_to_remission);
                confirmDialog.showCancelButton();
                confirmDialog.setCancelText(R.string.cancel);
                confirmDialog.setConfirmText(R.string.confirm);
                confirmDialog.setCanceledOnTouchOutside(false);
            } else if (type == 1) {
                confirmType = 1;
                confirmDialog.setContent(R.string.shift_out_chat_group);
                confirmDialog.hideCancelButton();
                confirmDialog.setConfirmText(R.string.i_see);
                confirmDialog.setCanceledOnTouchOutside(false);
            }
            confirmDialog.show();
        }
    }

    /**
     * 开始录音界面
     */
    private void startRecordUi() {
        // disable系统返回按钮、群管理、语音/文本模式切换
        backView.setClickable(false);
        groupManageView.setClickable(false);
        patternView.setClickable(false);
        // 显示结束录音
        recordView.setText(R.string.loosen_the_end);
        // Playback is paused and the adapter's playing state is cleared, so no clip keeps playing
        // during recording.
        AudioPlayer.getInstance().pause();// 暂停播放
        if (messageAdapter != null) {
            messageAdapter.stopPlaying();
        }
        // 显示录音控件
        setRecordStyle(true);
        // Starts in the normal hint state; dragging upward later switches to the cancel state
        // through setRecordHint(false).
        setRecordHint(true);
        recordHintView.setText(R.string.finger_up_cancle_send);
    }

    /**
     * 停止录音界面
     */
    private void stopRecordUi() {
        // enable系统返回按钮、群管理、语音/文本模式切换
        backView.setClickable(true);
        groupManageView.setClickable(true);
        patternView.setClickable(true);
        // Can run twice for one recording, once from the 60-second auto-stop and again on finger
        // up, with the same result.
        recordView.setText(R.string.hold_down_the_talk);
        setRecordStyle(false);
    }

    /**
     * recording here is the parameter, not the field. true shows the pressed style and the record
     * overlay; false restores both.
     */
    private void setRecordStyle(boolean recording) {
        if (recording) {
            recordView.setBackgroundResource(R.drawable.bg_gray_frame_p);
            recordView.setTextColor(ContextCompat.getColor(context, R.color.gray_recod_tx));
            recordLayout.setVisibility(View.VISIBLE);
        } else {
            recordView.setBackgroundResource(R.drawable.bg_gray_frame);
            recordView.setTextColor(ContextCompat.getColor(context, R.color.gray_tx));
            recordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the microphone, the level bars and the normal hint. false shows the cancel icon
     * and hint and makes the microphone and bars INVISIBLE, so they keep their space.
     */
    private void setRecordHint(boolean isRecording) {
        if (isRecording) {
            recordHintView.setVisibility(View.VISIBLE);
            cancelHintView.setVisibility(View.GONE);
            cancelRecordView.setVisibility(View.GONE);
            microphoneView.setVisibility(View.VISIBLE);
            decibelView.setVisibility(View.VISIBLE);
        } else {
            recordHintView.setVisibility(View.GONE);
            cancelHintView.setVisibility(View.VISIBLE);
            cancelRecordView.setVisibility(View.VISIBLE);
            microphoneView.setVisibility(View.INVISIBLE);
            decibelView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化录音消息处理器
     */
    private void initRecordHandler() {
        // 如果当前handler不为空，就直接返回
        if (recordHandler != null) {
            // The handler built on first use serves every later recording.
            return;
        }
        // 生成handler
        recordHandler = new Handler(new Handler.Callback() {
            // Runs on the thread that created the handler, here the main thread, so it can touch
            // views directly.
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // 录制失败
                    stopRecordUi();
                    // The recorder is stopped and the partial file deleted here. That is why
                    // finishRecord returns early once recordFailed is set, even though the later
                    // ACTION_UP still calls it.
                    SoundMan.getInstance().stop();
                    // 删除刚刚录制的语音消息
                    try {
                        File file = new File(MyApp.chatAudioPath + MyApp.user.getFuserid() +
                                File.separator + JsonUtil.getMessageFileName(chatGroup.getFgroupid(),
                                MyApp.user.getFuserid(), recordStartTime));
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recordFailed = true;
                    ToastUtil.show(context, R.string.recording_failed_to_check);
                } else if (msg.what == 2) {
                    // 录制振幅
                    int value = msg.arg1;
                    int level = 0;
                    // Maps amplitude to level 0 to 5: below 50 gives 0, above 70 gives 5, and
                    // otherwise the excess over 50 is divided by 4 and rounded up. For example, 63
                    // gives 13, 13 / 4 = 3 remainder 1, so level 4; 70 gives 20 / 4 = 5.
                    if (value >= 50) {
                        if (value <= 70) {
                            value = value - 50;
                            level = value / 4;
                            int remainder = value % 4;
                            if (remainder > 0) {
                                level++;
                            }
                            // 最大为5
                            if (level > 5) {
                                level = 5;
                            }
                        } else {
                            level = 5;
                        }
                    }
                    // The icon is redrawn only when the level changes.
                    if (level != lastDecibelLevel) {
                        decibelView.setImageResource(decibelIcons[level]);
                        lastDecibelLevel = level;
                    }
                } else if (msg.what == 3) {
                    // 录制了多少秒
                    String content = context.getResources().getString(R.string.can_recode_some_time);
                    // Shows the seconds left out of 60; for example, arg1 12 fills 48 into
                    // can_recode_some_time.
                    String finalString = JsonUtil.format(content, (60 - msg.arg1) + "");
                    recordHintView.setText(finalString);
                } else if (msg.what == 4) {
                    // 录制60秒，自动停止录制
                    stopRecordUi();
                    // recordSent makes this branch and finishRecord mutually exclusive. recording
                    // stays true here, so the later ACTION_UP still runs, but finishRecord returns
                    // at its recordSent check.
                    if (recordSent) return true;
                    recordSent = true;
                    // 发送语音消息
                    sendMessage(2, "", recordStartTime, 1);
                }
                return true;
            }
        });
    }

    // 停止录音
    private void finishRecord() {
        // Returns at once after a failure, which has already been cleaned up, or after the
        // auto-send at 60 seconds.
        if (recordFailed) return;
        if (recordSent) return;
        // 停止录音
        SoundMan.getInstance().stop();
        recordEndTime = System.currentTimeMillis();
        if (!cancelRecord) {
            // Clips shorter than one second are not sent. For example, press at T and release at
            // T+800 ms: nothing is sent, time_is_to_short is shown and the file is deleted.
            // Releasing at T+3000 ms without cancelling sends the clip and keeps the file.
            if ((recordEndTime - recordStartTime) < 1 * 1000) {
                // 短于1秒
            } else {
                recordSent = true;
                // 发送语音消息
                sendMessage(2, "", recordStartTime, 1);
            }
        }
        // The file is removed when the clip is too short or cancelled; a cancelled clip of any
        // length gets no toast.
        if ((recordEndTime - recordStartTime) < 1 * 1000 || cancelRecord) {
            if ((recordEndTime - recordStartTime) < 1 * 1000) {
                ToastUtil.show(context, R.string.time_is_to_short);
            }
            // 删除刚刚录制的语音消息
            try {
                File file = new File(MyApp.chatAudioPath + MyApp.user.getFuserid() +
                        File.separator + JsonUtil.getMessageFileName(chatGroup.getFgroupid(),
                        MyApp.user.getFuserid(), recordStartTime));
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存照片
     *
     * @param paths      完整的图片路径
     * @param isOriginal true:保存原图
     */
    private void savePictures(ArrayList<String> paths, boolean isOriginal) {
        // Each path is loaded through Glide asynchronously and the work below runs in its
        // callback. Messages may therefore be added in completion order and after this method has
        // returned.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < paths.size(); i++) {
            // Adding i keeps message times and file names distinct within one batch; for example,
            // three paths at time T get T, T+1 and T+2.
            long messageTime = currentTime + i;
            Glide.b(context).load(paths.get(i)).j()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    Bitmap originalBitmap = bitmap;
                    // When the original is not wanted, the result of JsonUtil.scaleBitmap(bitmap,
                    // 0.1) is saved instead. isOriginal and messageTime must stay effectively
                    // final for this callback to capture them.
                    if (!isOriginal) {
                        // 不保存原图
                        originalBitmap = JsonUtil.scaleBitmap(bitmap, 0.1);
                    }
                    // 保存图片
                    File pictureDirectory = new File(MyApp.chatPicturePath + MyApp.user.getFuserid() +
                            File.separator);
                    if (!pictureDirectory.exists()) {
                        pictureDirectory.mkdirs();
                    }
                    // The full picture uses getPictureFileName with last argument 1, and the
                    // thumbnail later uses 0; both go in the same per-user folder.
                    File pictureFile = new File(pictureDirectory, JsonUtil.getPictureFileName(
                            chatGroup.getFgroupid(), MyApp.user.getFuserid(), messageTime, 1));
                    if (pictureFile.exists()) {
                        pictureFile.delete();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(pictureFile);
                        // Written as JPEG at quality 100. A FileNotFoundException is only logged,
                        // and the code goes on to the thumbnail.
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.flush();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            try {
                                fos.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // 保存缩略图
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Encoded at quality 0 only so its bounds can be decoded below; imageBytes is
                    // not saved.
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, 0, out);
                    byte[] imageBytes = out.toByteArray();// 图片内容的byte数组
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 获取图片信息
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds fills outWidth and outHeight without building a bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // 要生成的缩略图宽高
                    int thumbnailWidth = JsonUtil.dp2px(context, 150);
                    int thumbnailHeight = JsonUtil.dp2px(context, 150);
                    int fixedWidth = JsonUtil.dp2px(context, 60);
                    int fixedHeight = JsonUtil.dp2px(context, 60);

                    boolean catHeight = false;
                    double reWidthDivideHeight = 0.0;
                    boolean catWidth = false;
                    double ratio = (double) imageWidth / (double) imageHeight;
                    // Wider than 2.5:1 sets catHeight, taller than 1:2.5 sets catWidth, and
                    // anything in between is scaled whole.
                    if (ratio > 2.5) {
                        catHeight = true;
                    } else {
                        reWidthDivideHeight = (double) imageHeight / (double) imageWidth;
                        if (reWidthDivideHeight > 2.5) {
                            catWidth = true;
                        }
                    }
                    Bitmap thumbnailBitmap = null;
                    if (catHeight || catWidth) {
                        if (catHeight) {
                            int newWidth = imageWidth;
                            int newHeight = imageHeight;
                            // For example, 1000x300 has ratio 3.33. Scaled to height 180 it
                            // becomes 600x180, and a strip 450 wide starting at x = 75 is kept.
                            // The condition holds for any height other than fixedHeight.
                            if (imageHeight < fixedHeight || imageHeight > fixedHeight) {
                                newWidth = imageWidth * fixedHeight / imageHeight;
                                newHeight = fixedHeight;
                            }
                            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                            thumbnailBitmap = Bitmap.createBitmap(tempBitmap, (newWidth - thumbnailWidth) / 2, 0, thumbnailWidth, newHeight);
                            // The intermediate bitmap is recycled once the crop has been made.
                            tempBitmap.recycle();
                        }
                        if (catWidth) {
                            int newWidth = imageWidth;
                            int newHeight = imageHeight;
                            if (imageWidth < fixedWidth || imageWidth > fixedWidth) {
                                // For example, 300x1000 becomes 180x600, and a strip 450 high
                                // starting at y = 75 is kept.
                                newHeight = imageHeight * fixedWidth / imageWidth;
                                newWidth = fixedWidth;
                            }
                            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                            thumbnailBitmap = Bitmap.createBitmap(tempBitmap, 0, (newHeight - thumbnailHeight) / 2, newWidth, thumbnailHeight);
                            tempBitmap.recycle();
                        }
                    } else {
                        // If both sides are at least 180, the longer side is fitted to 450:
                        // 800x600 gives 450x337. Otherwise the shorter side is raised to 180:
                        // 100x50 gives 360x180.
                        if (imageWidth >= fixedWidth && imageHeight >= fixedHeight) {
                            if (ratio > 1.0) {
                                thumbnailHeight = imageHeight * thumbnailWidth / imageWidth;
                            } else {
                                thumbnailWidth = imageWidth * thumbnailHeight / imageHeight;
                            }
                        } else {
                            if (ratio > 1.0) {
                                thumbnailWidth = imageWidth * fixedHeight / imageHeight;
                                thumbnailHeight = fixedHeight;
                            } else {
                                thumbnailHeight = imageHeight * fixedWidth / imageWidth;
                                thumbnailWidth = fixedWidth;
                            }
                        }
                        // The thumbnail is scaled from bitmap as Glide delivered it.
                        thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, thumbnailWidth, thumbnailHeight, true);
                    }
                    File thumbnailFile = new File(pictureDirectory, JsonUtil.getPictureFileName(
                            chatGroup.getFgroupid(), MyApp.user.getFuserid(), messageTime, 0));
                    if (thumbnailFile.exists()) {
                        thumbnailFile.delete();
                    }
                    FileOutputStream tfos = null;
                    try {
                        tfos = new FileOutputStream(thumbnailFile);
                        thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, tfos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (tfos != null) {
                            try {
                                tfos.flush();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            try {
                                tfos.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // 更新数据库
                    ChatMessage message = new ChatMessage();
                    // The picture message is built here, not in sendMessage: type 2, media type 0,
                    // download 2 and empty text. As in sendMessage, it is inserted with send 1 and
                    // then set to 0 in memory.
                    message.setGroupId(chatGroup.getFgroupid());
                    message.setUserId(MyApp.user.getFuserid());
                    message.setMesgTime(messageTime);
                    message.setMesgText("");
                    message.setMesgType(2);
                    message.setSend(1);
                    message.setRead(1);
                    message.setDownload(2);
                    message.setMyuserid(MyApp.user.getFuserid());
                    message.setMediaType((short) 0);
                    message.setFileFormat(0);
                    int fileSize = 0;
                    try {
                        // Any error while reading the size leaves fileSize at 0.
                        fileSize = (int) JsonUtil.getFileSize(MyApp.chatPicturePath + MyApp.user.getFuserid() +
                                File.separator + JsonUtil.getMessageFileName(message.getGroupId(),
                                message.getUserId(), message.getMesgTime()));
                    } catch (Exception e) {
                    }
                    message.setFileSize(fileSize);
                    LogUtil.d(TAG, "message info:" + message.toString());
                    DeviceDbManager.getMessageHelper().insert(message);
                    message.setSend(0);
                    // Appended to the shared list and counted like a live message, then the list
                    // scrolls to it.
                    messages.add(message);
                    messageCount = messages.size();
                    notifyNewMessage();
                    scrollToBottom();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Group management returns result code 1 with isUpdate and isDeleteGroup. Any update
        // refreshes the group list, and this screen also closes when the group was deleted.
        if (requestCode == 1 && resultCode == 1) {
            if (data == null) return;
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            boolean isDelete = data.getBooleanExtra("isDeleteGroup", false);
            if (isUpdate) {
                AppStateManager.getInstance().refreshGroupList();
                if (isDelete) {
                    finish();
                }
            }
        }
        // Picture flow: requests 101 (gallery) and 102 (camera) both open PreviewPictureActivity
        // as request 103, and 103 saves the returned paths.
        switch (requestCode) {
            case 101:
                if (data != null) {
                    // A null or empty path from JsonUtil.getPathFromUri shows not_get_file_info
                    // instead of opening the preview.
                    String imagePath = JsonUtil.getPathFromUri(context, data.getData());
                    if (!TextUtils.isEmpty(imagePath)) {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(imagePath);
                        Intent intent = new Intent(context, PreviewPictureActivity.class);
                        intent.putStringArrayListExtra("pictures", paths);
                        startActivityForResult(intent, 103);
                    } else {
                        ToastUtil.show(context, R.string.not_get_file_info);
                    }
                }
                break;
            case 102:
                // Relies on the path saved in onClick and on that file now existing, not on the
                // returned Intent.
                if (!TextUtils.isEmpty(cameraPicturePath)) {
                    File cameraFile = new File(cameraPicturePath);
                    if (cameraFile.exists()) {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(cameraPicturePath);
                        Intent intent = new Intent(context, PreviewPictureActivity.class);
                        intent.putStringArrayListExtra("pictures", paths);
                        startActivityForResult(intent, 103);
                    }
                }
                break;
            case 103:
                if (data != null) {
                    // isOriginalPicture defaults to false, so savePictures stores the scaled
                    // version unless the preview says otherwise.
                    boolean original = data.getBooleanExtra("isOriginalPicture", false);
                    ArrayList<String> paths = data.getStringArrayListExtra("pictures");
                    savePictures(paths, original);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while recording; startRecordUi also makes the on-screen back view
        // unclickable.
        if (recording) return;
        JsonUtil.hideKeyboard(inputEdit);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The group is re-read on every resume so that changes made in group management show in
        // the title, and this group's unread count is cleared.
        reloadGroup();
        if (chatGroup != null) {
            AppStateManager.getInstance().clearUnreadCount(chatGroup.getFgroupid());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 录音会中断
        if (recording) {
            // Ends a live recording the way a finger-up would, so a clip of one second or more
            // that was not cancelled is sent.
            stopRecordUi();
            finishRecord();
            recording = false;
        }
        // 播放会被停止
        AudioPlayer.getInstance().stop();
        if (messageAdapter != null) {
            messageAdapter.stopPlaying();
        }
    }

    @Override
    protected void onDestroy() {
        // 隐藏键盘
        JsonUtil.hideKeyboard(inputEdit);
        moreLayout.setVisibility(View.GONE);
        // The flag guards the call so the receiver is unregistered only once.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(messageReceiver);
        }
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
        if (playCallback != null) {
            // 取消回调
            playCallback = null;
        }
        if (rootLayout != null && globalLayoutListener != null) {
            // removeOnGlobalLayoutListener exists from API 16; older versions only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
            globalLayoutListener = null;
        }
        if (inputWatcher != null) {
            inputWatcher = null;
        }
        // 语音相关的清理
        if (audioSession != null) {
            audioSession.stop();
            audioSession.release();
            audioSession = null;
        }
        // Detaches the handler from SoundMan and drops any queued messages, so no recorder event
        // reaches this screen after destruction.
        SoundMan.getInstance().removeRecordHandler();
        if (recordHandler != null) {
            // 清空消息
            recordHandler.removeCallbacksAndMessages(null);
            recordHandler = null;
        }
        // The adapter's playing state is stopped before the reference is dropped.
        if (messageAdapter != null) {
            messageAdapter.stopPlaying();
            messageAdapter = null;
        }
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        // Clears the unread count again on the way out, as onResume does on entry.
        AppStateManager.getInstance().clearUnreadCount(chatGroup.getFgroupid());
        // The shared lists are emptied last, after the adapter reference has been dropped.
        if (messages != null && !messages.isEmpty()) {
            messages.clear();
        }
        if (groupMembers != null && !groupMembers.isEmpty()) {
            groupMembers.clear();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_message;
    }

    @Override
    protected int getToolbarType() {
        return 5;
    }
}
