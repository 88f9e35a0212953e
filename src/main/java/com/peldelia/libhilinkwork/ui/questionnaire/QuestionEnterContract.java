/*
 * MVP contract for the questionnaire entry page; the view exposes only its context, and the
 * presenter adds nothing to the base.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.content.Context;

import com.peldelia.libhilinkwork.contract.BaseActivityContract;

public interface QuestionEnterContract {
    interface View extends BaseActivityContract.View {
        Context getActivityContext();
    }

    interface Presenter extends BaseActivityContract.Presenter {


    }
}
