/*
 * Manages a camera's preset points: it loads them from the server into a grid adapter, renames and
 * deletes them, moves the camera to one on click, and runs a multi-step chain that adds a new one.
 * Adding goes from a capacity check through a stream screenshot and a naming dialog, then a PTZ
 * position request answered over EventBus, an upload URL, thumbnail compression, an HTTP PUT
 * upload and a final server report. Every step reports through TimerHandler messages, so results
 * from network, IO and EventBus threads are handled on the handler's thread. One pending
 * AddPresetPointbean carries data between steps, and the handler clears it on success, failure or
 * timeout. loadData must run first, because it sets deviceInfo and registers for EventBus.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.PresetPointAdapter;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.PresetPointManagerContract;
import com.peldelia.libhilinkwork.entity.AddPresetPointbean;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.PresetPointDatabean;
import com.peldelia.libhilinkwork.entity.httpresult.AddPresetPointResult;
import com.peldelia.libhilinkwork.entity.httpresult.GetUploadFileUrlResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryPresetPointResult;
import com.peldelia.libhilinkwork.eventbus.action.RemoteMsgEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.utils.BitMapUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.OnPresetPointCaptureResult;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.PresetPointDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 预制点Presenter
 */

public class PresetPointManagerPresenter implements PresetPointManagerContract.Presenter,
        PresetPointAdapter.OnPresetPointClick, OnPresetPointCaptureResult {

    /**
     * Each message ID below is a distinct `what` value handled by TimerHandler, and the two
     * durations are in milliseconds: a load times out after 8 s, and the add chain after 12 s from
     * the PTZ request.
     */
    private static final String TAG = "PresetPointManagerPresenter";

    // 加载数据超时Message ID
    private static final int LOAD_DATA_TIME_OUT_MSG_ID = 1;

    // 加载数据超时时长
    private static final int LOAD_DATA_TIME_OUT_DURATION = 8000;

    // 加载数据失败 Message ID
    private static final int LOAD_DATA_FAILURE_MSG_ID = 2;

    // 加载数据成功 Message ID
    private static final int LOAD_DATA_SUCCESSFUL_MSG_ID = 3;

    // 添加预置点成功 Message ID
    private static final int ADD_PRESET_POINT_SUCCESSFUL_MSG_ID = 4;

    // 添加预置点失败Msd ID
    private static final int ADD_PRESET_POINT_FAILURE_MSG_ID = 5;

    // 添加预置点超时Message ID
    private static final int ADD_PRESET_POINT_TIME_OUT_MSG_ID = 6;

    // 添加预置点超时时长
    private static final int ADD_PRESET_POINT_TIME_OUT_DURATION = 12000;

    // 增加预置点到服务器 Message ID
    private static final int ADD_PRESET_POINT_TO_SERVER_MSG_ID = 7;

    // 获取当前PTZ位置成功 Message ID
    private static final int GET_CURRENT_PTZ_POSITION_SUCCESSFUL_MSG_ID = 8;

    // 调用预置点成功 Message ID
    private static final int RUN_TO_PRESET_POINT_SUCCESSFUL_MSG_ID = 9;

    // 定时器处理Handler
    private TimerHandler timerHandler;

    // 上下文
    Context mContext;

    // 预置点管理View
    PresetPointManagerContract.View mContentView;

    // HiLink设备信息
    HiLinkDeviceInfo deviceInfo;

    // 预置点Adapter
    PresetPointAdapter presetPointAdapter;

    // 流回调Contract
    BaseCallContract.Presenter mMoniterPresnter;

    // 当前请求的新增预置点数据
    private AddPresetPointbean currentAddPresetPointData = null;

    // 添加新Item的Runnable（未被使用）
    private Runnable addNewItemRunable = new Runnable() {
        @Override
        public void run() {
            addNewItem();
        }
    };

    // RxJava订阅Disposable
    private List<Disposable> disposableList;

    /**
     * The view must already be able to report its grid item size and accept an adapter, because
     * both are used here before any data is loaded.
     */
    public PresetPointManagerPresenter(Context context, PresetPointManagerContract.View contentView) {
        mContext = context;
        mContentView = contentView;
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // every handler-driven step of the add and load flows runs on that thread.
        timerHandler = new TimerHandler();
        // The adapter starts with no data; index 0 of the view's item size array is passed as the
        // width and index 1 as the height.
        presetPointAdapter = new PresetPointAdapter(context, null, contentView.getGridViewItemWH()[0]
                ,contentView.getGridViewItemWH()[1]);
        // The adapter's click, long-click and add callbacks come back to this presenter.
        presetPointAdapter.setOnPresetPointClick(this);
        contentView.setGridViewAdapter(presetPointAdapter);
        // Created here because every request's onStart adds its Disposable to this list, so it
        // must exist before the first call.
        disposableList = new ArrayList<>();
        LogUtils.i(TAG,"create a presenter of preset point"+this.hashCode());
    }

    // 加载数据
    @Override
    public void loadData() {
        // 初始化数据
        if (deviceInfo == null) {
            // deviceInfo is resolved only once; a failed lookup leaves it null, and the next
            // loadData call tries again.
            try {
                deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }
        }
        // The flag keeps this object from registering with EventBus twice, which greenrobot
        // EventBus rejects with an exception.
        if (!hasRegister) {
            EventBus.getDefault().register(this);
            hasRegister = true;
        }
        // With no device there is no uid to query, so the view goes straight to load status 2 (the
        // same status used for failure and timeout) and no timeout is armed.
        if (null == deviceInfo) {
            mContentView.showLoadStatus(2);
            return;
        }

        // Removing any pending timeout first means a repeated loadData restarts the full 8 s
        // window instead of inheriting an earlier, nearer deadline.
        if (timerHandler.hasMessages(LOAD_DATA_TIME_OUT_MSG_ID)) {
            timerHandler.removeMessages(LOAD_DATA_TIME_OUT_MSG_ID);
        }
        timerHandler.sendEmptyMessageDelayed(LOAD_DATA_TIME_OUT_MSG_ID,LOAD_DATA_TIME_OUT_DURATION);
        // Status 1 is the loading state; the success, failure or timeout message later replaces
        // it.
        mContentView.showLoadStatus(1);
        queryPresetPoint();
    }

    /**
     * 设置TalkPresnter，用于回调
     *
     * @param mMoniterPresnter talk回调的presenter
     */
    public void setmMoniterPresnter(BaseCallContract.Presenter mMoniterPresnter) {
        // The monitor presenter provides the stream connection state, the screenshot capture and
        // the capture callback that the add flow relies on.
        this.mMoniterPresnter = mMoniterPresnter;
    }

    /**
     * 查询预制点
     * */
    private void queryPresetPoint() {
        // The query result arrives on the subscriber's thread, so each outcome is turned into a
        // handler message instead of updating the view directly.
        DHSender.getInstance().queryPresetPoint(deviceInfo.getUid(),new DHSubscriberListener<JsonObject>(){
            @Override
            public void onStart(Disposable d) {
                // Keeping the Disposable lets onViewDismiss and onViewDestroy cancel the request
                // if the view goes away first.
                disposableList.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // A JSON body that can't be mapped to the result type counts as a load failure,
                // just like a non-zero code.
                QueryPresetPointResult result = Utils.JsonToEntity(jsonObject.toString()
                        ,QueryPresetPointResult.class);
                if (null == result) {
                    timerHandler.sendEmptyMessage(LOAD_DATA_FAILURE_MSG_ID);
                    LogUtils.e(TAG,"preset point query result parse failure");
                    return;
                }
                // Only the string code "0" counts as success; any other code, including an empty
                // one, posts the failure message.
                switch (result.getCode()) {
                    case "0":
                        // 查询成功
                        parseData(result);
                        break;
                    default:
                        // 查询失败
                        LogUtils.e(TAG,"preset point query result failure,error code:"+result.getCode());
                        timerHandler.sendEmptyMessage(LOAD_DATA_FAILURE_MSG_ID);
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtils.e(TAG,"preset point query result exception,exception msg:"+e.getMessage());
                timerHandler.sendEmptyMessage(LOAD_DATA_FAILURE_MSG_ID);
            }
        },true);
    }

    /**
     * Forwards a status report to the current plugin mode under event code "1007" with the given
     * type and message.
     */
    private void pluginEvent(int type, String msg) {
        StrategyContext.INSTANCE.getPluginMode().pluginEvent("1007", type, msg);
    }

    /**
     * 解析数据
     * */
    private void parseData(QueryPresetPointResult result) {
        // Rebuilds the whole list from the response, so items that the server no longer returns
        // disappear from the grid.
        List<PresetPointDatabean> datas = new ArrayList<>();
        if (null != result.getData()) {
            for (QueryPresetPointResult.DataBean bean : result.getData()) {
                PresetPointDatabean e = new PresetPointDatabean();
                // The position ID is cast to byte and the server ID to int, keeping their low
                // bits; position IDs are the 0 to 5 slots that getAddPresetPointId fills.
                e.setPresetPointId((byte) bean.getPositionId());
                e.setPresetPointName(bean.getName());
                e.setPresetPointUrl(bean.getImgurl());
                e.setId((int) bean.getId());
                datas.add(e);
            }
        }
        // Type 1 with a count is reported when any point exists, for example "have preset point
        // count:3" for three points, and type 0 when the list is empty or missing.
        if (datas.size() > 0) {
            pluginEvent(1, "have preset point count:"+datas.size());
        } else {
            pluginEvent(0, "have not preset point");
        }
        // The adapter is updated before the success message is posted, so the view shows status 3
        // only after the data is in place.
        presetPointAdapter.setData(datas);
        timerHandler.sendEmptyMessage(LOAD_DATA_SUCCESSFUL_MSG_ID);
    }

    // 视图退出的时候调用
    @Override
    public void onViewDismiss() {
        // Releases EventBus and all pending requests when the view is hidden; loadData registers
        // again on the next show.
        LogUtils.i(TAG,"onViewDismiss hasRegister:"+hasRegister);
        if (null != timerHandler) {
            timerHandler.removeCallbacks(null);
        }
        // Unregistering stops PTZ and preset responses from reaching a hidden view;
        // vRecieveRemoteMsg also drops them while the view is invisible.
        if (hasRegister) {
            EventBus.getDefault().unregister(this);
            hasRegister = false;
        }
        // Only live Disposables are disposed, since null entries and finished requests need no
        // cancelling.
        for (int i = 0;i < disposableList.size();i++) {
            if (null != disposableList.get(i) && !disposableList.get(i).isDisposed()) {
                disposableList.get(i).dispose();
            }
        }
        // Clearing the list keeps it from growing across repeated show and hide cycles.
        disposableList.clear();
    }

    // hasRegister 标志
    private boolean hasRegister = false;

    /**
     * With the default thread mode this runs on the thread that posted the event, so it only
     * updates the pending data and hands the next step to the handler.
     */
    @Subscribe
    public void vRecieveRemoteMsg(RemoteMsgEvent remoteMsgEvent) {
        LogUtils.i(TAG,"vRecieveRemoteMsg cmd:"+remoteMsgEvent.getRemoteMsgData().getCmd()
        +"; objectHashCode:"+this.hashCode());
        // Responses are ignored while the view is gone or invisible, so a hidden screen can't
        // advance or fail an add.
        if (null == mContentView || !mContentView.isVisible()) {
            LogUtils.i(TAG,"content view is invisible");
            return;
        }
        // 获取当前PTZ位置的响应
        if (remoteMsgEvent.getRemoteMsgData().getCmd() == 65559) {
            // Per the code's own comment, command 65559 answers the current PTZ position request
            // sent by getCurrentPTZLocation.
            int[] locations = getPTZLocation(remoteMsgEvent.getRemoteMsgData().getData());
            if (null == locations) {
                // A payload too short to hold two coordinates ends the add attempt through the
                // normal failure path.
                timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                return;
            }
            // No pending add means the response belongs to no request of this presenter, so it is
            // dropped without any message.
            if (null == currentAddPresetPointData) {
                return;
            }
            Date date = new Date();
            // Responses arriving within 500 ms of the last accepted one are treated as duplicates,
            // so the upload chain starts only once per position reply.
            if (date.getTime() - lastRecievePZTTime < 500) {
                LogUtils.i(TAG,"repeat recieve remote msg");
                return;
            }
            // The time is recorded only after the null checks, so ignored or failed responses
            // don't start the 500 ms window.
            lastRecievePZTTime = date.getTime();
            currentAddPresetPointData.setxLocation(locations[0]);
            currentAddPresetPointData.setyLocation(locations[1]);
            // The next step, fetching the upload URL, runs from the handler on its own thread.
            timerHandler.sendEmptyMessage(GET_CURRENT_PTZ_POSITION_SUCCESSFUL_MSG_ID);
        } else if (remoteMsgEvent.getRemoteMsgData().getCmd() == 65558) {
            // 调用预置点成功的通知
            timerHandler.sendEmptyMessage(RUN_TO_PRESET_POINT_SUCCESSFUL_MSG_ID);
        }
    }

    /**
     * Starts at zero, so the first position response is never treated as a repeat.
     */
    private long lastRecievePZTTime;

    /**
     * Returns null when the payload is missing or shorter than 4 bytes, and otherwise returns {x,
     * y}; bytes after the first four are ignored.
     */
    private int[] getPTZLocation(byte[] datas) {
        if (null == datas) {
            return null;
        }
        if (datas.length < 4) {
            return null;
        }
        byte[] xData = new byte[2];
        byte[] yData = new byte[2];
        int[] result = new int[2];
        System.arraycopy(datas,0,xData,0,2);
        System.arraycopy(datas,2,yData,0,2);

        // Each coordinate is an unsigned 16-bit little-endian value; for bytes {0x10, 0x02, 0xFF,
        // 0x00}, x = 0x10 | (0x02 << 8) = 528 and y = 0xFF = 255. The & 0xff masks stop a byte
        // such as 0xFF from sign-extending to -1.
        result[0] = (xData[0] & 0xff)
                | ((xData[1] & 0xff) << 8);
        result[1] = (yData[0] & 0xff)
                | ((yData[1] & 0xff) << 8);
        return result;
    }

    @Override
    public void onViewDestroy() {
        // Does the same cleanup as onViewDismiss but in a different order, unregistering EventBus
        // and disposing requests before touching the handler.
        LogUtils.i(TAG,"onViewDestroy");
        // 反注册EventBus
        if (hasRegister) {
            EventBus.getDefault().unregister(this);
            hasRegister = false;
        }
        for (int i = 0;i < disposableList.size();i++) {
            if (null != disposableList.get(i) && !disposableList.get(i).isDisposed()) {
                disposableList.get(i).dispose();
            }
        }
        disposableList.clear();
        if (null != timerHandler) {
            timerHandler.removeCallbacks(null);
        }
    }

    /**
     * 删除预制点
     */
    @Override
    public void deletePresetPoint(PresetPointDatabean pointDatabean) {
        // A null item shows the generic failure toast and sends no request.
        if (null == pointDatabean) {
            T.showShort(mContext,R.string.device_setting_failure);
            return;
        }
        // Uses deviceInfo's uid, so it depends on loadData having found a device; the server ID,
        // not the position ID, identifies the point.
        DHSender.getInstance().deletePresetPoint(deviceInfo.getUid(),pointDatabean.getId(),
                new DHSubscriberListener<DHBaseResult>(){
            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                if (null == dhBaseResult) {
                    T.showShort(mContext,R.string.device_setting_failure);
                    LogUtils.e(TAG,"delete presetpoint result is null");
                    return;
                }
                switch (dhBaseResult.getCode()) {
                    case "0":
                        // The local item is removed only after the server confirms with code "0",
                        // so a failed delete leaves the grid unchanged.
                        presetPointAdapter.deleteItemData(pointDatabean);
                        // The plugin mode is told about the deletion by the server ID in string
                        // form.
                        StrategyContext.INSTANCE.getPluginMode().deletePresetPoint(String.valueOf(pointDatabean.getId()),
                                null);
                        break;
                    default:
                        LogUtils.e(TAG,"delete presetpoint result failure:"+dhBaseResult.getCode());
                        T.showShort(mContext,R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"delete presetpoint result exception:"+e.getMessage());
                T.showShort(mContext,R.string.device_setting_failure);
            }
        },true);

    }

    /**
     * 修改预制点名称
     *
     * @param pointDatabean 预制点对象
     * @param newName       新名称
     */
    @Override
    public void revisePresetName(PresetPointDatabean pointDatabean, String newName) {
        // An empty or null name is rejected before any request, with the same toast as a server
        // failure.
        if (null == pointDatabean || TextUtils.isEmpty(newName)) {
            T.showShort(mContext,R.string.device_setting_failure);
            return;
        }
        DHSender.getInstance().revisePresetPoint(deviceInfo.getUid(), pointDatabean.getId(), newName,
                new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {
                        if (null == dhBaseResult) {
                            T.showShort(mContext, R.string.device_setting_failure);
                            LogUtils.e(TAG, "revise presetpoint result is null");
                            return;
                        }
                        switch (dhBaseResult.getCode()) {
                            case "0":
                                // The bean is renamed only after the server confirms, and then
                                // passed to the adapter so the item shows the new name.
                                pointDatabean.setPresetPointName(newName);
                                presetPointAdapter.reviseItemData(pointDatabean);
                                break;
                            default:
                                LogUtils.e(TAG, "revise presetpoint result is failure:" + dhBaseResult.getCode());
                                T.showShort(mContext, R.string.device_setting_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "revise presetpoint result is exception:" + e.getMessage());
                        T.showShort(mContext, R.string.device_setting_failure);
                    }
                }, true);
    }

    /**
     * 添加预制点
     */
    @Override
    public void addPresetPoint() {
        // Goes through the same path as the adapter's add button, with no view.
        onAddPresetPoint(null);
    }

    @Override
    public void onPresetPointClick(PresetPointDatabean pointDatabean) {
        LogUtils.d(TAG, "run to position id:"+(int) pointDatabean.getPresetPointId());
        // Moving to a preset needs a live stream connection; without one only a toast is shown.
        if (null == mMoniterPresnter || !mMoniterPresnter.isConnected()) {
            T.showShort(mContext,R.string.monitor_is_disconnected);
            return;
        }
        // The position ID is sent as stored; a 65558 command in vRecieveRemoteMsg later shows the
        // success toast.
        MessageSenter.getInstance().goToPresetPoint(deviceInfo.getUid(), pointDatabean.getPresetPointId());
    }

    /**
     * 预制点长按事件
     */
    @Override
    public void onPresetPointLongClick(PresetPointDatabean pointDatabean,View v) {
        // Renaming starts from the view's popup, which is expected to call revisePresetName with
        // the new name.
        mContentView.showRenamePopWindow(pointDatabean,v);
    }

    /**
     * 添加预制点
     */
    @Override
    public void onAddPresetPoint(View view) {
        // Adding needs the live stream, because the preset thumbnail comes from a screenshot of
        // it.
        if (null != mMoniterPresnter && mMoniterPresnter.isConnected()) {
            // 如果流是开启状态
            currentAddPresetPointData = new AddPresetPointbean();
            // This presenter is registered as the capture callback before the capacity check, so
            // the screenshot result comes back to onCaptionResult.
            mMoniterPresnter.setOnPresetPointCaptureResult(this);
            // For example, with points in slots 0, 1 and 3 the new point gets ID 2; with all six
            // slots taken the add stops here with a toast.
            int captureId = getAddPresetPointId();
            if (-1 == captureId) {
                // 预置点数量超限
                T.showShort(mContext,R.string.preset_point_count_is_max);
                return;
            }
            // The capture ID is passed through the capture call and returns in onCaptionResult as
            // the new point's position ID.
            mMoniterPresnter.onPresetPointCapture(captureId);
        } else {
            T.showShort(mContext,R.string.monitor_is_disconnected);
        }
    }

    /**
     * 根据当前预置点列表计算下一个预置点ID，若预置点数大于最大数量，返回-1
     * */
    public int getAddPresetPointId() {
        // Finds the lowest free slot among position IDs 0 to 5 by marking used slots in a
        // six-entry array.
        List<PresetPointDatabean> datas = presetPointAdapter.getPresetPointList();
        byte[] positionIDS = new byte[6];
        // A missing list means no slots are used, so slot 0 is returned.
        if(null == datas){
            return 0;
        }
        // Null items and IDs outside 0 to 5 are skipped, and duplicate IDs mark the same slot only
        // once.
        for (PresetPointDatabean e : datas) {
            //如果在0到5之间 则在他对应的ID位置为1
            if(null != e && e.getPresetPointId()>=0 && e.getPresetPointId() <6){
                positionIDS[e.getPresetPointId()] =1;
            }
        }
        // Scanning from 0 reuses gaps first; for used IDs {0, 2} the result is 1, not 3.
        for(int i=0;i <6;i++){
            if(positionIDS[i]==0){
                return i;
            }
        }
        // -1 means all six slots are taken.
        return -1;
    }

    /**
     * 截屏结果
     *
     * @param result   成功或失败标志
     * @param captureId 预置点ID
     * @param picturePath 图片路径
     */
    @Override
    public void onCaptionResult(boolean result,int captureId,String picturePath) {
        // A capture ID of -1 marks a result that belongs to no add request, so it is ignored.
        if (-1 == captureId) return;
        // A failed screenshot ends the attempt through the failure message, which also clears the
        // pending data.
        if (!result) {
            timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
            LogUtils.e(TAG, "preset point screen capture failure");
        } else {
            // 弹出对话框
            mContentView.showAddDialog(new PresetPointDialog.onClickListener() {
                @Override
                public void onConfirm(View v, String name) {
                    // Name and picture path are stored on confirm, so the later compression step
                    // finds the source image in the pending bean.
                    currentAddPresetPointData.setPresetPointName(name);
                    currentAddPresetPointData.setPresetPointPictureFilePath(picturePath);
                    // Confirming starts the timed part of the flow, and cancelling leaves no
                    // timeout and no further step.
                    getCurrentPTZLocation();
                }

                @Override
                public void onCancel(View v) {

                }
            },picturePath);
            // This runs right after the dialog is shown and before any confirm, so the position ID
            // is set by the time a name is entered.
            currentAddPresetPointData.setPresetPointId((byte) captureId);
        }
    }

    /**
     * 获取PTZ位置
     * */
    private void getCurrentPTZLocation() {
        // The reply arrives as command 65559 in vRecieveRemoteMsg.
        MessageSenter.getInstance().getCurrentPTZLocation(deviceInfo.getUid());
        // The 12 s timeout is restarted here and covers all remaining steps; each later step
        // checks it, and the success or failure handlers remove it.
        if (timerHandler.hasMessages(ADD_PRESET_POINT_TIME_OUT_MSG_ID)) {
            timerHandler.removeMessages(ADD_PRESET_POINT_TIME_OUT_MSG_ID);
        }
        // If no success or failure arrives in time, the handler clears the pending data and shows
        // status 6.
        timerHandler.sendEmptyMessageDelayed(ADD_PRESET_POINT_TIME_OUT_MSG_ID, ADD_PRESET_POINT_TIME_OUT_DURATION);
        // Show mode 1 is kept while the add is in progress; every success, failure and timeout
        // path sets it back to 0.
        presetPointAdapter.setShowMode(1);
    }

    /**
     * 获取上传预制点图片的url
     * */
    private void getUploadUrl() {
        // Asks for an upload URL with the arguments "1" and "png"; the returned URL is used as the
        // target of the PUT upload.
        DHSender.getInstance().getUploadFileUrl("1", "png"
                , new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable d) {
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        GetUploadFileUrlResult result = Utils.JsonToEntity(jsonObject.toString()
                                ,GetUploadFileUrlResult.class);
                        if (null == result) {
                            timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                            return;
                        }
                        // A code "0" result is still refused when the 12 s timeout message is gone
                        // or the pending bean was cleared, because then the add has already timed
                        // out or failed and its data can't be completed.
                        switch (result.getCode()) {
                            case "0":
                                // 获取成功
                                LogUtils.d("getUploadUrl","update url:"+result.getData());
                                // 判断是否是超时返回的，如果是超时返回的，则不处理
                                if (timerHandler.hasMessages(ADD_PRESET_POINT_TIME_OUT_MSG_ID)
                                        && currentAddPresetPointData != null) {
                                    // The full URL, query string included, is kept for the upload,
                                    // and addPresetPointToServer later reports it with the query
                                    // removed.
                                    currentAddPresetPointData.setPresetPointUrl(result.getData());
                                    compressPicture();
                                } else {
                                    LogUtils.e("getUploadUrl","come back time out");
                                    timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                                }
                                break;
                            default:
                                // 获取失败
                                timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                    }
                }, true);
    }

    /**
     * 将拍摄的图片压缩到指定像素
     * */
    private void compressPicture() {
        // The pending bean may have been cleared by a timeout or failure before this step runs.
        if (null == currentAddPresetPointData) {
            timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
            return;
        }
        // The directory, file name and source path are read into finals before the async work, so
        // they stay fixed even if the pending bean is cleared while compressing.
        final String presetPointDirect = FileUtils.getPresetPointThumbnailPath();
        // The thumbnail is named after the position ID, so for position 2 it is saved as "2.jpg"
        // and replaces any earlier file of that name.
        final String presetPointName = currentAddPresetPointData.getPresetPointId()+".jpg";
        final String picturePath = currentAddPresetPointData.getPresetPointPictureFilePath();
        // Compression runs on the IO scheduler and its result is delivered on the Android main
        // thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // 缩略图分辨率 374x281
                String thumbPath = BitMapUtils.compressMatrix(picturePath
                        ,presetPointDirect,presetPointName,374,281);
                // An empty path from the compressor is passed on as "" so that the main-thread
                // consumer treats it as a failure.
                if (TextUtils.isEmpty(thumbPath)) {
                    emitter.onNext("");
                } else {
                    emitter.onNext(thumbPath);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The null check is repeated because a timeout may have cleared the
                        // pending data while the compression ran.
                        if (TextUtils.isEmpty(s) || null == currentAddPresetPointData) {
                            // 压缩失败
                            timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                        } else {
                            // 压缩成功
                            currentAddPresetPointData.setThumbnailFilePath(s);
                            // The stored thumbnail path is used as the upload file, and later as
                            // the new grid item's image.
                            currentAddPresetPointData.setThumbnailFileName(presetPointName);
                            upLoadPictureToServer();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown during compression ends the attempt like any other
                        // failed step.
                        timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                    }
                });
    }

    /**
     * 将预制点图片上传到服务器
     * */
    private void upLoadPictureToServer() {
        // Another null guard, since this runs after an async step that the timeout can outlast.
        if (null == currentAddPresetPointData) {
            timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
            return;
        }
        // A new OkHttpClient is built for this single upload call.
        OkHttpClient client = new OkHttpClient();
        File file = new File(currentAddPresetPointData.getThumbnailFilePath());
        // The thumbnail file is sent as the raw body of an HTTP PUT to the URL from getUploadUrl.
        RequestBody body = RequestBody.create(MediaType.parse("binary/octet-stream"),file);
        String requestUrl = currentAddPresetPointData.getPresetPointUrl();
        Call call = client.newCall(new Request.
                Builder().url(requestUrl).
                put(body).build());
        // OkHttp calls back on its own worker thread, so both outcomes are handed to the handler
        // instead of touching the view.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removing any queued message of the same kind first keeps at most one of it in
                // the handler queue.
                if (timerHandler.hasMessages(ADD_PRESET_POINT_FAILURE_MSG_ID)) {
                    timerHandler.removeMessages(ADD_PRESET_POINT_FAILURE_MSG_ID);
                }
                timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                LogUtils.e(TAG, "add preset point picture to server failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A 2xx response leads to the server report step; any other status code ends
                    // the attempt as a failure.
                    if (timerHandler.hasMessages(ADD_PRESET_POINT_TO_SERVER_MSG_ID)) {
                        timerHandler.removeMessages(ADD_PRESET_POINT_TO_SERVER_MSG_ID);
                    }
                    timerHandler.sendEmptyMessage(ADD_PRESET_POINT_TO_SERVER_MSG_ID);
                } else {
                    if (timerHandler.hasMessages(ADD_PRESET_POINT_FAILURE_MSG_ID)) {
                        timerHandler.removeMessages(ADD_PRESET_POINT_FAILURE_MSG_ID);
                    }
                    timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                    LogUtils.e(TAG, "add preset point picture to server failure:"+response.code());
                }
            }
        });
    }

    /**
     * 将预制点信息上报到服务器
     * */
    private void addPresetPointToServer() {
        // The pending bean may already have been cleared by a timeout before this handler message
        // runs.
        if (null == currentAddPresetPointData) {
            timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
            return;
        }
        // The query string of the upload URL is cut off for the report; for "a/b.png?x=1",
        // indexOf('?') is 7 and the stored URL becomes "a/b.png".
        int index = currentAddPresetPointData.getPresetPointUrl().indexOf('?');
        String url = currentAddPresetPointData.getPresetPointUrl().substring(0,index);
        // Position ID, x and y are sent as decimal strings, together with the name and the uid of
        // the loaded device.
        DHSender.getInstance().addPresetPoint(deviceInfo.getUid(), String.valueOf(
                currentAddPresetPointData.getPresetPointId()),currentAddPresetPointData.getPresetPointName(),
                url,String.valueOf(currentAddPresetPointData.getxLocation()),
                String.valueOf(currentAddPresetPointData.getyLocation())
                , new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable d) {
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        AddPresetPointResult result = Utils.JsonToEntity(jsonObject.toString()
                                ,AddPresetPointResult.class);
                        if (null == result) {
                            timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                            LogUtils.e(TAG,"add preset point to server result parse failure");
                            return ;
                        }
                        // Only code "0" counts as success; the data field is then read as the new
                        // point's integer server ID.
                        switch (result.getCode()) {
                            case "0":
                                // 上报成功
                                if (null == currentAddPresetPointData) {
                                    LogUtils.e(TAG,"add preset point time out:null == pointdata"+result.toString());
                                } else {
                                    // The server ID is stored so that the new grid item can later
                                    // be renamed or deleted through the server.
                                    currentAddPresetPointData.setId(Integer.valueOf(result.getData()));
                                    timerHandler.sendEmptyMessage(ADD_PRESET_POINT_SUCCESSFUL_MSG_ID);
                                }
                                break;
                            default:
                                // 上报失败
                                LogUtils.e(TAG,"add preset point to server result failure:"+result.getCode());
                                timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        timerHandler.sendEmptyMessage(ADD_PRESET_POINT_FAILURE_MSG_ID);
                        LogUtils.e(TAG,"add preset point to server result exception:"+e.getMessage());
                    }
                }, true);
    }

    /**
     * 将图片下载到指定路径
     * @param url  图片URL
     * @param fileDirectPath 保存的文件路径
     * @param saveFileName  保存的文件名称
     * */
    public void downloadPicture(String url,final String fileDirectPath,final String saveFileName) {
        // Fetches an image with a GET, decodes it and saves it as a JPEG at quality 100 in the
        // given directory, creating the directory and file when missing. Nothing is reported back,
        // and a failed request or an undecodable body leaves no file.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().
                get().url(url).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is decoded straight from the stream, so an empty or non-image body
                // yields a null bitmap and the method returns before creating any file.
                InputStream inputStream = response.body().byteStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (null == bitmap) {
                    return;
                }

                // mkdirs creates every missing parent folder of the target directory.
                File directFile = new File(fileDirectPath);
                if (!directFile.exists()) {
                    directFile.mkdirs();
                }
                File saveFile = new File(directFile,saveFileName);
                if (!saveFile.exists()) {
                    saveFile.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                // JPEG quality 100 is the highest setting of the Bitmap compressor.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

            }
        });
    }

    /**
     * 添加一个新Item
     * */
    private void addNewItem() {
        // Builds the grid item from the pending bean, so it must run before the success handler
        // clears that bean.
        if (null != currentAddPresetPointData) {
            PresetPointDatabean newItemData = new PresetPointDatabean();
            // The local thumbnail path is stored as the item's picture URL until the next loadData
            // replaces it with the server's image URL.
            newItemData.setPresetPointId(currentAddPresetPointData.getPresetPointId());
            //里面先存放 缩略图文件地址
            newItemData.setPresetPointUrl(currentAddPresetPointData.getThumbnailFilePath());
            newItemData.setPresetPointName(currentAddPresetPointData.getPresetPointName());
            newItemData.setId(currentAddPresetPointData.getId());
            presetPointAdapter.addItemData(newItemData);
        }
    }

    /**
     * Drives both the load flow and the add flow on the thread the presenter was built on; load
     * statuses used are 1 loading, 2 failed, 3 loaded, and add statuses 4 added, 5 failed, 6 timed
     * out.
     */
    class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // A missing view drops every message, including steps that would continue an add.
            if (null == mContentView) {
                LogUtils.i(TAG,"mContentView is null");
                return;
            }
            switch (msg.what) {
                // The load timeout only shows status 2; a result arriving later still posts its
                // own success or failure message.
                case LOAD_DATA_TIME_OUT_MSG_ID:
                    mContentView.showLoadStatus(2);
                    LogUtils.i(TAG,"loading preset position data time out");
                    break;
                // Success and failure both remove the pending load timeout, so status 2 can't
                // override a finished load.
                case LOAD_DATA_SUCCESSFUL_MSG_ID:
                    if (hasMessages(LOAD_DATA_TIME_OUT_MSG_ID)) {
                        removeMessages(LOAD_DATA_TIME_OUT_MSG_ID);
                    }
                    LogUtils.i(TAG,"loading preset position data successful");
                    mContentView.showLoadStatus(3);
                    break;
                case LOAD_DATA_FAILURE_MSG_ID:
                    if (hasMessages(LOAD_DATA_TIME_OUT_MSG_ID)) {
                        removeMessages(LOAD_DATA_TIME_OUT_MSG_ID);
                    }
                    LogUtils.i(TAG,"loading preset position data failure");
                    mContentView.showLoadStatus(2);
                    break;
                // Removing the 12 s timeout first stops it from firing after success and showing
                // status 6.
                case ADD_PRESET_POINT_SUCCESSFUL_MSG_ID:
                    if (hasMessages(ADD_PRESET_POINT_TIME_OUT_MSG_ID)) {
                        removeMessages(ADD_PRESET_POINT_TIME_OUT_MSG_ID);
                    }
                    LogUtils.i(TAG,"add preset position successful 1");
                    presetPointAdapter.setShowMode(0);
                    // 添加Item
                    addNewItem();
                    currentAddPresetPointData = null;
                    mContentView.showLoadStatus(4);
                    break;
                // Every failed step ends here: the timeout is cancelled, the grid leaves show mode
                // 1 and the pending data is dropped, so a later reply finds no add in progress.
                case ADD_PRESET_POINT_FAILURE_MSG_ID:
                    if (hasMessages(ADD_PRESET_POINT_TIME_OUT_MSG_ID)) {
                        removeMessages(ADD_PRESET_POINT_TIME_OUT_MSG_ID);
                    }
                    LogUtils.e(TAG,"add preset point failure");
                    presetPointAdapter.setShowMode(0);
                    currentAddPresetPointData = null;
                    mContentView.showLoadStatus(5);
                    break;
                // After a timeout the pending data is gone and the timeout message no longer
                // exists, so late replies for this add fail their checks in getUploadUrl,
                // compressPicture or upLoadPictureToServer.
                case ADD_PRESET_POINT_TIME_OUT_MSG_ID:
                    presetPointAdapter.setShowMode(0);
                    currentAddPresetPointData = null;
                    LogUtils.e(TAG,"get location of current preset point time out");
                    mContentView.showLoadStatus(6);
                    break;
                // Posted by the upload callback, so the server report starts on the handler's
                // thread.
                case ADD_PRESET_POINT_TO_SERVER_MSG_ID:
                    LogUtils.i(TAG,"add present point to server");
                    addPresetPointToServer();
                    break;
                // Posted by vRecieveRemoteMsg once a position is stored; it moves the flow to the
                // upload URL request.
                case GET_CURRENT_PTZ_POSITION_SUCCESSFUL_MSG_ID:
                    LogUtils.i(TAG,"get current ptx position successful");
                    getUploadUrl();
                    break;
                // Reached from the 65558 command after onPresetPointClick; it only shows the
                // success toast.
                case RUN_TO_PRESET_POINT_SUCCESSFUL_MSG_ID:
                    LogUtils.i(TAG,"add preset position successful");
                    T.showShort(mContext,R.string.device_setting_successful);
                    break;
            }
        }
    }
}
