/*
 * Declares the portrait monitor fragment's view and presenter. The presenter gets its view through
 * setView and drives the device event list, paging through onRefreshMsg and onLoadMoreMsg with a
 * last-query id and a last-row flag, plus cloud service entry points, AI switch state, NPS
 * questionnaires and navigation to album, settings and care history. The view displays what the
 * presenter produces: the event list adapter, remaining service days, dialogs, loading and footer
 * tips, and questionnaire results. Screen geometry passes as top and bottom heights set by
 * setTopAndBottomHeight and returned by getTopHeight and getBottomHeight.
 */
package com.peldelia.libhilinkwork.contract;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.BaseAdapter;

import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;

import java.util.List;

public interface PortFragmentContract {

    /**
     * The view is handed its presenter through setMonitorPresenter while the presenter gets the
     * view through setView, so each side is given the other.
     */
    interface View<T extends Presenter> {

        /**
         * 显示 ,关闭设配列表
         * @param mDeviceNames
         * @param mCurrentTabPosition
         */
        void showDeviceListDialog(List<String> mDeviceNames, int mCurrentTabPosition);

        /**
         * 展示云服务剩余天数
         * @param monitorAlarmDays, monitorTotalDays
         */
        void showRemainServiceDays(int monitorAlarmDays, int monitorTotalDays);

        /**
         * 展示升级隐私协议弹窗
         * @param onClickListener
         */
        void showProtolDialog(WebViewDialog.onClickListener onClickListener);

        /**
         * 展示停止通话确认框
         * @param onClickListener
         */
        void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener onClickListener);

        /**
         * 关闭云服务剩余天数提示
         */
        void closeRemainServiceDaysHint();

        /**
         * 获得全集Presneter对象
         * @return
         */
        BaseCallContract.Presenter getBasePresenter();

        /**
         * 设置显示方向
         * @param showDirectionPic
         */
        void showDirectionView(boolean showDirectionPic);

        /**
         *  删除操作悬浮框
         */
        void removeOperationFloatingView();

        /**
         *  设置presenter
         * @param basePresenter
         */
        void setMonitorPresenter(T basePresenter);

        /**
         * 设置设备事件列表适配器
         * @param collideEventAdapter
         */
        void setDeviceEventListAdapter(BaseAdapter collideEventAdapter);

        /**
         *  关闭加载最多tips
         */
        void onStopMoreMsg();

        /**
         * 关闭刷新tips
         */
        void onStopFreshMsg();

        /**
         * 设置加载更多tip
         * @param visible
         */
        void showLoadMoreFooterView(boolean visible);

        /**
         *  正在加载框
         */
        void showLoadingDialog(LoadingDialog.OnTimeOutListener onTimeOutListener);

        /**
         * 关闭加载框
         */
        void closeLoadingDialog();

        /**
         * 设置向上展示
         * @param isLookPastMsgViewVisible
         */
        void setLookPastMsgViewVisible(boolean isLookPastMsgViewVisible);
        /**
         * 设置状态红点展示
         */
        void freshSettingRedPointStatus();
        /**
         * 悬浮层展示
         */
        void showOperationFloatingView();

        /**
         * 视图是否显示
         * @return
         */
        boolean viewIsVisible();

        /**
         * nps调查问卷  成功
         */
        void getNpsQuestionsSuccess(QuestionEntity questionEntity);

        /**
         * nps调查问卷 成功
         */
        void getNpsIntervalQuestionsSuccess(QuestionEntity.QuestionNpsIntervalEntity entity);

        /**
         * 展示req事件状态
         * @param state
         */
        void showEventStateView(int state);

        /**
         * Takes no arguments, so the buttons are rebuilt from state the view can already reach.
         */
        void freshFunctionButtons();

        void showMoreMenuPopup();

        /**
         * Returns a Context, distinct from the Activity that startShare takes as a parameter.
         */
        Context getActivityContext();
    }

    interface Presenter<V extends View> {

        void setView(V view);

        /**
         * Takes the orientation with top and bottom heights, whereas setTopAndBottomHeight takes
         * the navigation bar height before the status bar height.
         */
        void rotateDevice(int orientation, int topHeight, int bottomHeight);

        /**
         * 处理手势
         * @param view
         * @param event
         */
        void onViewTouch(android.view.View view, MotionEvent event);

        void goToAlbum();

        void goToSetting();

        /**
         * Takes a local image path, the same kind of value startShare receives.
         */
        void goToViewAlbum(String localImagePath);

        void getDeviceList();

        /**
         * Takes the channel ids of the tabs to monitor together.
         */
        void startMultiMonitor(List<Integer> tabChannelIds);

        void onClickMoreMenu();

        /**
         * 生成云服务入口,进入购买页面
         */
        void goToOpenCloudService();

        /**
         * 进入云服务
         * @param cloudServiceType
         */
        void goToCloudService(int cloudServiceType);

        /**
         * 生成云服务入口,年续费入口
         */
        void onGoToRenewCloudServiceClick();

        /**
         *  生成云服务入口,关闭
         */
        void onRenewTipCloseClick();


        /**
         * 授权成功
         */
        void onAuthSuccessful();

        /**
         * Navigation bar height comes first here, the reverse of the status-then-navigation order
         * in LandFragmentContract's rotateDevice.
         */
        void setTopAndBottomHeight(int navigationBarHeight, int statusBarHeight);

        int getBottomHeight();
        /**
         *  获取顶部高度
         */
        int getTopHeight();
        /**
         *  加载数据
         */
        void loadData();
        /**
         *  销毁
         */
        void onPresenterDestroy();
        /**
         * 刷新事件状态
         */
        void onRefreshMsg();

        /**
         * Opens care history for one event, while onGoToKeepHouse below takes no event.
         */
        void goToKeepHouse(DeviceEventMsgEntity deviceEventMsgEntity);

        /**
         * 进入看护页面
         */
        void onGoToKeepHouse();

        /**
         * Needs the caller's Activity together with the image path.
         */
        void startShare(Activity activity, String localImagePath);

        /**
         * Paged loading; the last-row flag set by setIsLastRow and read by isLastRow sits
         * alongside it.
         */
        void onLoadMoreMsg();

        void onPztCorrectionClick();

        /**
         * Takes a device event id as the point to continue querying from.
         */
        void setLastQueryAlarmId(String deviceEventId);

        /**
         * 是否最后一行
         * @param lastRow
         */
        void setIsLastRow(boolean lastRow);
        /**
         * 是否最后一行
         * @return
         */
        boolean isLastRow();

        /**
         * 设置AI开关状态
         * @param aiCheckState
         */
        void setDeviceAIState(boolean aiCheckState);

        /**
         *  刷新AI开关状态
         */
        void refreshAISwitchState();

        /**
         * Takes no arguments; the remaining service days reach the screen through the view's
         * showRemainServiceDays.
         */
        void queryCloudInfo();

        /**
         * 保持看护
         * @param forkCloudKeepVideoType
         */
        void startKeepHouse(int forkCloudKeepVideoType);

        /**
         * 获取nps问卷题目
         * @param playbackTime
         */
        void getNpsQuestionnaireQuestions(int playbackTime);
        /**
         * 获取nps间隔问卷
         */
        void getNpsIntervalQuestions();

    }
}
