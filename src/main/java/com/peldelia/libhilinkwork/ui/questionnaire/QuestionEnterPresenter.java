/*
 * Presenter for the questionnaire entry page; it holds its view and the protocol address that the
 * entry page opens, and adds no other behaviour.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

public class QuestionEnterPresenter implements QuestionEnterContract.Presenter {
    public static final String TAG = "QuestionEnterPresenter";
    public static final String PROTOCOL_ADDRESS = "https://consumer.huawei.com/minisite/cloudservice/ai-life-china/terms.htm?country=CN&language=zh-cn&branchId=201&version=20210511";

    private final QuestionEnterContract.View view;


    public QuestionEnterPresenter(QuestionEnterContract.View view) {
        this.view = view;
    }


}
