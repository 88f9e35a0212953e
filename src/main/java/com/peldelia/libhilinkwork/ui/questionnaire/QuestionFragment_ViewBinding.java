/*
 * Fills QuestionFragment's view fields from an inflated layout by id, then nulls them again on
 * unbind.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.FilterEditText;

public class QuestionFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and its being null marks the bindings as already cleared.
     */
    private QuestionFragment target;

    /**
     * Each lookup needs the view to exist with the given type. The quoted field name appears in
     * the error when it does not.
     */
    public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
        this.target = target;

        // The fields are written directly, so they must keep package visibility in
        // QuestionFragment.
        target.idTitleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'idTitleTv'", AppCompatTextView.class);
        target.idRecycleView = Utils.findRequiredViewAsType(source, R.id.id_recycle_view, "field 'idRecycleView'", RecyclerView.class);
        target.idInputEtLayout = Utils.findRequiredViewAsType(source, R.id.id_input_et_layout, "field 'idInputEtLayout'", LinearLayout.class);
        target.idInputEt = Utils.findRequiredViewAsType(source, R.id.id_input_et, "field 'idInputEt'", FilterEditText.class);
        target.idInputEtCountTv = Utils.findRequiredViewAsType(source, R.id.id_input_et_count_tv, "field 'idInputEtCountTv'", AppCompatTextView.class);
        target.idNextTv = Utils.findRequiredViewAsType(source, R.id.id_next_tv, "field 'idNextTv'", AppCompatTextView.class);
        target.idRequiredIv = Utils.findRequiredViewAsType(source, R.id.id_required_iv, "field 'idRequiredIv'", AppCompatImageView.class);
        target.idContentLayout = Utils.findRequiredViewAsType(source, R.id.id_content_layout, "field 'idContentLayout'", FrameLayout.class);
        target.idRatingBar = Utils.findRequiredViewAsType(source, R.id.id_rating_bar, "field 'idRatingBar'", RatingBar.class);
        target.idRatingBarLayout = Utils.findRequiredViewAsType(source, R.id.id_rating_bar_layout, "field 'idRatingBarLayout'", LinearLayout.class);
        target.idRatingbarProgressTv = Utils.findRequiredViewAsType(source, R.id.id_ratingbar_progress_tv, "field 'idRatingbarProgressTv'", AppCompatTextView.class);
        target.idScrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll_view, "field 'idScrollView'", NestedScrollView.class);
    }

    /**
     * A second call throws IllegalStateException because the target was cleared by the first call.
     */
    @Override
    public void unbind() {
        QuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind fails fast.
        this.target = null;

        // Nulling each field drops the fragment's references to the views of the layout.
        target.idTitleTv = null;
        target.idRecycleView = null;
        target.idInputEtLayout = null;
        target.idInputEt = null;
        target.idInputEtCountTv = null;
        target.idNextTv = null;
        target.idRequiredIv = null;
        target.idContentLayout = null;
        target.idRatingBar = null;
        target.idRatingBarLayout = null;
        target.idRatingbarProgressTv = null;
        target.idScrollView = null;
    }
}
