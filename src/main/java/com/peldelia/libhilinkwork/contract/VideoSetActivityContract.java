/*
 * Declares the presenter and view pair for video settings, both extending the base activity
 * contract. The presenter handles local clarity, the recording switch and its frequency, TF card
 * status queries, card formatting and the timeouts of those requests. It pushes results back
 * through the view's clarity text, record switch, card info and loading dialog methods.
 */
package com.peldelia.libhilinkwork.contract;

import com.peldelia.libhilinkwork.widget.SwitchView;

public interface VideoSetActivityContract
{
    interface ContentPresenter extends BaseActivityContract.Presenter
    {
        void setLocalClarity(int val);
        void setRecordSwitchStatus(int frequency, int reocrdPeriod);
        void getTFVideoSwitchStatus();
        void setFormatTFCard();
        void getSDInfoTimtout();
        void formatSdTimeOut();
        void setIsNeedShowFormatDialog(boolean isNeedShow);
        void onPresenterDestroy();
        int getVideoClarity();
        void initData();

    }
    interface ContentView extends BaseActivityContract.View
    {
        void setClarityText(String text);
        void showLoadingDialog(int isSetLocalClarity);
        void closeDialog();
        void setTFCardInfo(int sdStatus, int sdDate, int sdReord);
        void showFormatSdDialog();
        void setTFCardState(int state);
        void setVideoClarity(String text);
        void setRecordSwitchStatus(SwitchView.SwitchViewStatus viewStatus);
        void showFormatSDLoadingDialog(int status);
    }
}
