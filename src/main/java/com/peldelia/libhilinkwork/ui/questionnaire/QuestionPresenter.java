/*
 * Submits a questionnaire's answers for the current device and hands the outcome back to the view.
 * It reads the device info from the FList singleton and checks bit 14 of its function mask. It
 * then serializes the answer list to JSON with fastjson and passes everything to PluginAIDLManager
 * together with a callback. Both callback branches report to the view along with the batch, so the
 * view can tell which submission finished.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import com.alibaba.fastjson.JSON;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.liblog.LogUtils;

import java.util.List;

public class QuestionPresenter implements QuestionContract.Presenter {
    public static final String TAG = "QuestionPresenter";
    private final QuestionContract.View view;

    public QuestionPresenter(QuestionContract.View view) {
        this.view = view;
    }

    @Override
    public void submitQuestionnaire(String responseId, String batch, List<QuestionEntity.NewQuestionAnswers> arrays) {
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            // If no device info can be obtained, the method returns without calling the view at
            // all, so the view receives no status for this submission.
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException exception) {
            exception.printStackTrace();
            LogUtils.i(TAG, "deletePresetPoint failure null == deviceInfo");
            return;
        }
        FunctionMaskUtils maskUtils = new FunctionMaskUtils(hiLinkDeviceInfo.getFunctionMask());
        // The result of bit index 14 of the device's function mask is forwarded unchanged as the
        // isSupport argument.
        boolean isSupport = maskUtils.isSupportByBitIndex(14);
        PluginAIDLManager.getInstance().submitNpsQuestionnaireQuestions(hiLinkDeviceInfo.getAccessId(), hiLinkDeviceInfo.getDeviceId(), responseId, JSON.toJSONString(arrays), view.getActivityContext(), batch, isSupport, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int errcode, String errMsg, String response) {
                LogUtils.i(TAG, "code-->" + errcode + "--->msg-->" + errMsg + "--->response-->" + response);
                // Success is reported only when the code is exactly 200; an onSuccess call with
                // any other code is reported as a failure.
                view.submitQuestionnaireStatus(errcode == 200, errMsg, batch);
            }

            @Override
            public void onFailure(int errcode, String errMsg, String response) {
                LogUtils.i(TAG, "errcode-->" + errcode + "--->errMsg-->" + errMsg + "--->response-->" + response);
                view.submitQuestionnaireStatus(false, errMsg, batch);
            }
        });
    }
}
