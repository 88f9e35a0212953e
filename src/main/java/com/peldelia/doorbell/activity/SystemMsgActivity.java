/*
 * Lists system messages, refreshes them from two server requests and opens a message when it is
 * tapped. refreshClicked runs from initView and from the refresh icon, and starts the
 * system-message list request and the public-notice request. Each of their callbacks (success,
 * unparsable reply or error) raises loadFinishedCount and calls onLoadFinish. That method acts
 * only once the count reaches 2: it closes the wait dialog, reloads the adapter, toggles the empty
 * view and posts an update event. A tap either opens a web page or fetches the message body and
 * opens SystemMsgInfoActivity, and a long press flags the message as deleted after confirmation.
 */
package com.peldelia.doorbell.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.RcSysMsgAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.entity.SystemMessageInfoResult;
import com.peldelia.doorbell.entity.SystemMessageResult;
import com.peldelia.doorbell.entity.httpresult.PublicMsgResult;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.EndlessRecyclerOnScrollListener;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息列表页面
 */
public class SystemMsgActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SystemMsgActivity.class.getSimpleName();
    private ImageView iv_refresh;
    private LinearLayout ll_no_sys_msg;
    private RecyclerView rc_sys_msg;
    private RcSysMsgAdapter sysMsgAdapter;
    private Context mainContext;
    /**
     * Counts next-page loads that returned nothing since the last no-more toast; it goes back to 0
     * only when it reaches 2, not when a load does return messages.
     */
    private int promptCount;//上拉加载提示次数
    /**
     * Completed callbacks of the two refresh requests; set to 0 at the start of each refresh, and
     * onLoadFinish acts when it reaches 2.
     */
    private int loadFinishedCount;//加载数据完成次数

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SYSTEM_MSG;
    }

    @Override
    protected void initView() {
        mainContext = this;
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_refresh = findViewById(R.id.iv_refresh);
        ll_no_sys_msg = findViewById(R.id.ll_no_sys_msg);
        rc_sys_msg = findViewById(R.id.rc_sys_msg);
        iv_back.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        RecyclerViewLinearManager linearManager = new RecyclerViewLinearManager(mainContext);
        rc_sys_msg.setLayoutManager(linearManager);
        // Change animations are turned off so that updating one row in place, such as marking it
        // read, redraws it without the default cross-fade.
        RecyclerView.ItemAnimator itemAnimator = rc_sys_msg.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        sysMsgAdapter = new RcSysMsgAdapter(mainContext);
        sysMsgAdapter.setItemOnclickListener(itemOnclickListener);
        rc_sys_msg.setAdapter(sysMsgAdapter);
        rc_sys_msg.addOnScrollListener(mOnScrollListener);
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white), findViewById(R.id.rl_title));
        StatusBarUtil.setStatusBarDark(this, true);
        //无系统消息时，显示无消息图标
        isShowNoMessage();
        //刷新数据
        refreshClicked();
    }

    /**
     * Handles taps and long presses on adapter rows; both receive the row's SystemMessage.
     */
    private RcSysMsgAdapter.ItemOnclickListener itemOnclickListener = new RcSysMsgAdapter.ItemOnclickListener() {
        @Override
        public void onclick(final SystemMessage systemMessage) {
            LogUtils.e(TAG, "system message info:" + systemMessage.toString());
            // The isEmpty check guards against a null tag before equals. Tag "2" messages open
            // their URL in WebPageActivity with no detail request, after being marked read, saved
            // and updated in the adapter.
            if (!TextUtils.isEmpty(systemMessage.getFtag()) && systemMessage.getFtag().equals("2")) {
                systemMessage.setFisread(1);
                DbUtil.getSystemMessageService().update(systemMessage);
                sysMsgAdapter.messageChangeRead(systemMessage);
                Intent intent = new Intent(mainContext, WebPageActivity.class);
                intent.putExtra("webUrl", systemMessage.getFurl());
                startActivity(intent);
            } else {
                // Any other message fetches its body by id; the wait dialog stays open from
                // onStart until onNext or onError.
                DHSender.getInstance().getSysteMsessageInfo(systemMessage.getFid(), new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissWaitDialog();
                        SystemMessageInfoResult infoResult = Utils.JsonToEntity(jsonObject.toString(), SystemMessageInfoResult.class);
                        // An unparsable reply is treated like an empty body: the message is still
                        // marked read, and its detail page opens with empty content.
                        if (infoResult == null) {
                            systemMessage.setFmsgcontent("");
                            systemMessage.setFisread(1);
                            DbUtil.getSystemMessageService().update(systemMessage);
                            sysMsgAdapter.messageChangeRead(systemMessage);
                            Intent intent = new Intent(mainContext, SystemMsgInfoActivity.class);
                            intent.putExtra("SystemMessage", systemMessage);
                            startActivity(intent);
                            return;
                        }
                        // Only code "0" marks the message read and opens the detail page. The two
                        // codes below go to sendSessionIDErrorBroadcast, and any other code shows
                        // its error text; in those cases the message stays unread.
                        switch (infoResult.getCode()) {
                            case "0":
                                // The body falls back to an empty string when data or its message
                                // text is missing, so this path never stores null content.
                                if (infoResult.getData() == null) {
                                    systemMessage.setFmsgcontent("");
                                } else {
                                    if (TextUtils.isEmpty(infoResult.getData().getFmsg())) {
                                        systemMessage.setFmsgcontent("");
                                    } else {
                                        systemMessage.setFmsgcontent(infoResult.getData().getFmsg());
                                    }
                                }
                                systemMessage.setFisread(1);
                                // Read state is written to the database and pushed to the adapter
                                // before the detail activity starts, so the row already shows as
                                // read.
                                DbUtil.getSystemMessageService().update(systemMessage);
                                sysMsgAdapter.messageChangeRead(systemMessage);
                                Intent intent = new Intent(mainContext, SystemMsgInfoActivity.class);
                                intent.putExtra("SystemMessage", systemMessage);
                                startActivity(intent);
                                break;
                            case "801001001":
                            case "801001002":
                                FList.getInstance().sendSessionIDErrorBroadcast(infoResult.getCode());
                                break;
                            default:
                                T.showShort(mainContext, HttpErrorCode.getHttpErrorText(mainContext, infoResult.getCode()));
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitDialog();
                        // A network failure only shows a toast, and the message stays unread.
                        T.showShort(mainContext, R.string.network_anomaly);
                    }
                }, true);
            }
        }

        @Override
        public void onLongClick(final SystemMessage systemMessage) {
            // Deletion asks for confirmation first; cancelling changes nothing.
            ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mainContext, R.string.confirm_to_delete, R.string.cancel, R.string.confirm);
            dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Sets the fisdelete flag and calls update on the stored row rather than
                    // removing it, then takes the row out of the adapter.
                    systemMessage.setFisdelete(1);
                    DbUtil.getSystemMessageService().update(systemMessage);
                    sysMsgAdapter.deleteMessage(systemMessage);
                }
            });
            dialog.show();
        }
    };

    /**
     * Called by the scroll listener when the list reaches its end; the superclass hook runs first.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            if (sysMsgAdapter != null){
                int msgCount = sysMsgAdapter.loadHistoryMessage();
                //如果没有更多
                if (msgCount == 0){
                    promptCount++;
                    // The no-more toast shows on every second empty load: the first empty load
                    // raises the count to 1 silently, and the second reaches 2, shows the toast
                    // and resets the count to 0.
                    if (promptCount==2){
                        promptCount = 0;
                        T.showShort(mainContext, R.string.no_more);
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon and the system back key both finish with result code 3 for the
                // caller.
                setResult(3);
                finish();
                break;
            case R.id.iv_refresh:
                refreshClicked();
                break;
        }
    }

    /**
     * 系统消息为空时，显示无消息图标
     */
    private void isShowNoMessage() {
        // Shows either the empty-state layout or the list, based on the adapter's current item
        // count, and hides the other.
        int count = sysMsgAdapter.getItemCount();
        if (count == 0) {
            ll_no_sys_msg.setVisibility(View.VISIBLE);
            rc_sys_msg.setVisibility(View.GONE);
        } else {
            ll_no_sys_msg.setVisibility(View.GONE);
            rc_sys_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshClicked() {
        // Reset before the two requests start, so onLoadFinish waits for both replies of this
        // refresh.
        loadFinishedCount = 0;
        // One wait dialog covers both requests, and only onLoadFinish closes it.
        showWaitDialog();
        DHSender.getInstance().getSystemMessagesList(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                SystemMessageResult messageResult = Utils.JsonToEntity(jsonObject.toString(), SystemMessageResult.class);
                // An unparsable reply still counts as finished, so the wait dialog does not stay
                // open.
                if (messageResult == null) {
                    loadFinishedCount++;
                    onLoadFinish();
                    return;
                }
                switch (messageResult.getCode()) {
                    case "0":
                        // On success the server queue list goes to contrastSystemMessage; the
                        // adapter is reloaded only later, in onLoadFinish.
                        FList.getInstance().contrastSystemMessage(messageResult.getQueuelist());
                        break;
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(messageResult.getCode());
                        break;
                    default:
                        T.showShort(mainContext, HttpErrorCode.getHttpErrorText(mainContext, messageResult.getCode()));
                        break;
                }
                loadFinishedCount++;
                onLoadFinish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors also count toward completion, without any toast.
                loadFinishedCount++;
                onLoadFinish();
            }
        }, true);

        // Falls back to an empty user id when no user bean is loaded.
        String userId = (MyApp.mUserBean == null) ? "" : MyApp.mUserBean.getFuserid();
        DHSender.getInstance().getPubNoticeMsg(userId, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG, "getPubNoticeMsg:" + jsonObject);
                PublicMsgResult publicMsgResult = Utils.JsonToEntity(jsonObject.toString(), PublicMsgResult.class);
                if (publicMsgResult == null) {
                    loadFinishedCount++;
                    onLoadFinish();
                    return;
                }
                // The code is turned into text so that the same string cases as the other replies
                // apply.
                String code = String.valueOf(publicMsgResult.getCode());
                switch (code) {
                    case "0":
                        FList.getInstance().savePubMsg(publicMsgResult);
                        break;
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(code);
                        break;
                    default:
                        T.showShort(mainContext, HttpErrorCode.getHttpErrorText(mainContext, code));
                        break;
                }
                loadFinishedCount++;
                onLoadFinish();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "getPubNoticeMsg Throwable:" + e.getMessage());
                loadFinishedCount++;
                onLoadFinish();
            }
        }, true);
    }

    /**
     * Completion gate for refreshClicked: the first of the two callbacks only logs and the second
     * finishes the refresh. For example, the list reply arrives (count 1, return), then the notice
     * request fails (count 2, proceed).
     */
    private void onLoadFinish() {
        // both requests (system messages and public notices) must have finished
        if (loadFinishedCount < 2) {
            LogUtils.i(TAG, "onLoadFinish loadFinishedCount:" + loadFinishedCount);
            return;
        }
        dismissWaitDialog();
        if (sysMsgAdapter != null) {
            // The adapter reloads before isShowNoMessage, so the empty check sees the refreshed
            // item count.
            sysMsgAdapter.refreshData();
            isShowNoMessage();
        }
        // Posts an update action with no payload on the default EventBus for its subscribers.
        EventBus.getDefault().post(new ActionEvent("com.peldelia.doorbell.SYSTEM_MESSAGE_UPDATE", null));
    }

    @Override
    public void onBackPressed() {
        setResult(3);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
