/*
 * Binds the five views of QuestionEnterFragment by ID and clears them again. The constructor looks
 * each view up in the given root, and findRequiredViewAsType fails if a view is missing or has
 * another type. unbind nulls the fields and may run only once.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class QuestionEnterFragment_ViewBinding implements Unbinder {
    private QuestionEnterFragment target;

    public QuestionEnterFragment_ViewBinding(QuestionEnterFragment target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when its view is not found.
        target.idQuestionnaireHintTv = Utils.findRequiredViewAsType(source, R.id.id_questionnaire_hint_tv, "field 'idQuestionnaireHintTv'", AppCompatTextView.class);
        target.idProtocolTv = Utils.findRequiredViewAsType(source, R.id.id_protocol_tv, "field 'idProtocolTv'", AppCompatTextView.class);
        target.idIKonIv = Utils.findRequiredViewAsType(source, R.id.id_ikon_iv, "field 'idIKonIv'", AppCompatImageView.class);
        target.idDonTakeInTv = Utils.findRequiredViewAsType(source, R.id.id_don_take_in_tv, "field 'idDonTakeInTv'", AppCompatTextView.class);
        target.idTakeInTv = Utils.findRequiredViewAsType(source, R.id.id_take_in_tv, "field 'idTakeInTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        QuestionEnterFragment target = this.target;
        // A second unbind throws because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idQuestionnaireHintTv = null;
        target.idProtocolTv = null;
        target.idIKonIv = null;
        target.idDonTakeInTv = null;
        target.idTakeInTv = null;
    }
}
