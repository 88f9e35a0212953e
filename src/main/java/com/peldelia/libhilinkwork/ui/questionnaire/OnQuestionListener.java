/*
 * Callbacks through which questionnaire pages reach their host: the entry page reports take-part
 * or decline, and the host also supplies the questionnaire ID, batch marker and answer list, and
 * stores answers.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import com.peldelia.libhilinkwork.entity.QuestionEntity;

import java.util.List;

public interface OnQuestionListener {
    /**
     * 答题还是不答题界面，不答题回调
     */
    void onDonTakeItQuestionnaire();

    /**
     * 获得下一个问题
     */
    void onNextQuestion(String title);

    /**
     * 获取提交答案数组
     */
    List<QuestionEntity.NewQuestionAnswers> getQuestionAnswersArrays();

    /**
     * 获取问卷套版本ID
     */
    String getQuestionnaireId();

    /**
     * 获取有效信息的标记
     */
    String getNpsBatch();

    /**
     * 保存问题任务的类型和答案
     */
    void saveCurrentQuestion(List<QuestionEntity.QuestionAnswers> questionAnswersList, String title);

    /**
     * 问卷提交完毕
     */
    void questionnaireSubmitSuccess();

}
