/*
 * Lists the options of one choice question, storing selection state in the option entities
 * themselves. Every row uses the single view type set through setItemView, which picks either the
 * radio layout or the multi-select layout. The question's type string then decides how a row is
 * drawn and how a tap changes selection. Taps are reported to the view by showing or hiding the
 * feedback input and then calling choiceChange. updateArrays must run before any row is bound,
 * because binding reads infoEntity.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 选项、多选题使用的适配器
 */
public class RvQuestionAdapter extends RecyclerView.Adapter<RvQuestionAdapter.QuestionViewHolder> {

    public static final int OPTION = 1;     //单选按钮的布局
    public static final int MULTIPLE_OPTION = 2;    //多选按钮,两者采用的实体类是一样的。
    /**
     * This is the length cap passed to showInputEdit whenever a selected option carries the
     * feedback flag.
     */
    public static final int OPTION_MAX_INPUT_LENGTH = 500;
    public static final int ESSAY_MAX_INPUT_LENGTH = 1000;
    private final Context context;
    private QuestionContract.View view;
    private final List<QuestionEntity.QuestionOptionsEntity> list = new ArrayList<>();
    /**
     * Until setItemView is called this stays 0, so rows use the single-choice layout.
     */
    private int mItemView;
    private QuestionEntity.QuestionInfoEntity infoEntity;

    public RvQuestionAdapter(Context context, QuestionContract.View view) {
        this.context = context;
        this.view = view;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than MULTIPLE_OPTION, including 0 and OPTION, inflates the
        // single-choice layout.
        if (MULTIPLE_OPTION == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.plugin_item_nps_multiple_satisfaction, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.plugin_item_nps_option_satisfaction, parent, false);
        }
        return new QuestionViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        QuestionEntity.QuestionOptionsEntity entity = list.get(position);
        String title = Utils.replaceNullAndString(entity.getName());
        // The remark is appended with no separator, so "Other" plus "(specify)" gives
        // "Other(specify)".
        if (!TextUtils.isEmpty(entity.getRemark())) {
            title = title + entity.getRemark();
        }
        holder.idTitleTv.setText(title);
        // 目前只有单选和多选
        switch (infoEntity.getType()) {
            case "option":     //单选
                // idRadioBtn exists only in the single-choice layout, so the view type set by
                // setItemView must match the question type.
                holder.idRadioBtn.setChecked(entity.isSelect());
                break;
            case "multioption":       // 多选
                if (entity.isSelect()) {
                    holder.idSelectIv.setImageResource(R.drawable.ic_select);
                } else {
                    holder.idSelectIv.setImageResource(R.drawable.ic_unselect);
                }

                // Each bound row that has the feedback flag shows or hides the input to match its
                // own state, so with several flagged rows the last one bound wins.
                if (entity.isSelect() && "true".equals(entity.getFeedbackFlag())) {
                    view.showInputEdit(OPTION_MAX_INPUT_LENGTH);
                } else if (!entity.isSelect() && "true".equals(entity.getFeedbackFlag())) {
                    view.hideInputEdit();
                }
                break;
        }

        holder.idRootLayout.setOnClickListener(view -> {
            switch (infoEntity.getType()) {
                case "option": //单选
                    this.view.hideInputEdit();
                    // For a single choice, every option is cleared and the tapped one is selected,
                    // and then all rows are redrawn. The input is hidden first and shown again
                    // only if the tapped option has the feedback flag.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    entity.setSelect(true);
                    notifyDataSetChanged();
                    if (entity.isSelect() && "true".equals(entity.getFeedbackFlag())) {
                        this.view.showInputEdit(OPTION_MAX_INPUT_LENGTH);
                    }
                    this.view.choiceChange();
                    break;
                case "multioption":     // 多选
                    // A multi-choice tap toggles only this option and redraws only this row.
                    entity.setSelect(!entity.isSelect());
                    notifyItemChanged(position);
                    if (entity.isSelect() && "true".equals(entity.getFeedbackFlag())) {
                        this.view.showInputEdit(OPTION_MAX_INPUT_LENGTH);
                    } else if (!entity.isSelect() && "true".equals(entity.getFeedbackFlag())) {
                        this.view.hideInputEdit();
                    }
                    this.view.choiceChange();
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemView;
    }

    public void setItemView(int itemView) {
        this.mItemView = itemView;
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView idTitleTv;
        RadioButton idRadioBtn;
        AppCompatImageView idSelectIv;
        LinearLayout idRootLayout;

        public QuestionViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            idTitleTv = itemView.findViewById(R.id.id_title_tv);
            idRootLayout = itemView.findViewById(R.id.id_item_root_layout);
            if (MULTIPLE_OPTION == type) {
                idSelectIv = itemView.findViewById(R.id.id_select_iv);
            } else {
                idRadioBtn = itemView.findViewById(R.id.id_radio_btn);
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateArrays(List<QuestionEntity.QuestionOptionsEntity> arrays, QuestionEntity.QuestionInfoEntity entity) {
        // The list is replaced by the new option objects; they are the caller's own entities, so
        // setSelect changes are visible to the caller as well.
        this.infoEntity = entity;
        this.list.clear();
        this.list.addAll(arrays);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, so callers can read the current selections from it.
     */
    public List<QuestionEntity.QuestionOptionsEntity> getList() {
        return list;
    }
}
