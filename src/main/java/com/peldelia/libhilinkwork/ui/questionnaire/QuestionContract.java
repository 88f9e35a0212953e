/*
 * MVP contract for the questionnaire screen: the presenter submits the ID, batch marker and answer
 * list, and the view shows the submit result, multi-choice changes and the extra-input box.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.content.Context;

import com.peldelia.libhilinkwork.contract.BaseActivityContract;
import com.peldelia.libhilinkwork.entity.QuestionEntity;

import java.util.List;

public interface QuestionContract {
    interface View extends BaseActivityContract.View {
        /**
         * 上传问卷状态的显示
         */
        void submitQuestionnaireStatus(boolean success, String questionnaireId, String info);

        /**
         * 多选状态变化
         */
        void choiceChange();

        /**
         * 显示补充说明框
         */
        void showInputEdit(int position);

        /**
         * 不显示补充说明框
         */
        void hideInputEdit();

        Context getActivityContext();
    }

    interface Presenter extends BaseActivityContract.Presenter {
        /**
         * 提交问卷到服务器
         */
        void submitQuestionnaire(String questionnaireId, String mNpsBatch, List<QuestionEntity.NewQuestionAnswers> mNewQuestionAnswersList);

    }
}
