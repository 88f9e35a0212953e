/*
 * Fills the three view fields of QuestionnaireActivity by looking each one up by id under a source
 * view, which by default is the window's decor view. The lookup throws if a view is missing or has
 * the wrong type. unbind nulls those fields and may run only once per binding.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
    private QuestionnaireActivity target;

    public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
        this.target = target;

        target.idViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'idViewPager'", ViewPager.class);
        target.idIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'idIvBack'", AppCompatImageView.class);
        target.idTitleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'idTitleTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        QuestionnaireActivity target = this.target;
        // A second unbind on the same binding throws; the activity calls it once, from onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idViewPager = null;
        target.idIvBack = null;
        target.idTitleTv = null;
    }
}
