/*
 * Entry page of the questionnaire, where the user chooses to take part or decline. The host builds
 * it with an OnQuestionListener and must pass content through setInfoEntity before the view is
 * created. onViewCreated binds the views, wires the two buttons to the listener, and fills in the
 * hint, a tappable protocol link and a square icon sized to the window. The protocol link opens
 * WebPageActivity on the presenter's protocol address.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.tools.DimensTools;
import com.peldelia.libhilinkwork.utils.Utils;

public class QuestionEnterFragment extends BaseFragment implements QuestionEnterContract.View {
    @BindView(R2.id.id_questionnaire_hint_tv)
    AppCompatTextView idQuestionnaireHintTv;
    @BindView(R2.id.id_protocol_tv)
    AppCompatTextView idProtocolTv;
    @BindView(R2.id.id_ikon_iv)
    AppCompatImageView idIKonIv;
    @BindView(R2.id.id_don_take_in_tv)
    AppCompatTextView idDonTakeInTv;
    @BindView(R2.id.id_take_in_tv)
    AppCompatTextView idTakeInTv;
    private Unbinder unbinder;
    private QuestionEnterPresenter mQuestionEnterPresenter;
    private QuestionEntity.QuestionNpsContent npsContentEntity;
    /**
     * Receives the take-part and decline clicks; it is fixed at construction.
     */
    private final OnQuestionListener mOnQuestionListener;

    /**
     * 点击协议事件
     */
    private final ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // Opens the protocol page with an empty title.
            Intent protocolStatusIntent = new Intent(getActivityContext(), WebPageActivity.class);
            protocolStatusIntent.putExtra("webUrl", QuestionEnterPresenter.PROTOCOL_ADDRESS);
            protocolStatusIntent.putExtra("title", "");
            getActivityContext().startActivity(protocolStatusIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Uses the same colour as the foreground span so the link looks uniform; the underline
            // and shadow are removed, leaving plain coloured text.
            ds.setColor(getResources().getColor(R.color.c_ff007dff));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    /**
     * Both buttons call this listener, so a null listener would fail on the first click.
     */
    public QuestionEnterFragment(OnQuestionListener onQuestionListener) {
        mOnQuestionListener = onQuestionListener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_question_enter_layout;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initEvent and init, which use the bound views; the unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        mQuestionEnterPresenter = new QuestionEnterPresenter(this);
        initEvent();
        init();
    }

    @Override
    protected void initView(@NonNull View view) {

    }

    @Override
    protected void initData() {

    }


    @SuppressLint("ResourceAsColor")
    private void init() {
        String str = getResources().getString(R.string.app_name);
        String detail = getResources().getString(R.string.nps_take_in_hint, str);
        idQuestionnaireHintTv.setText(detail);
        // The default hint names the app, and the start description replaces it only when the
        // content has a non-empty title.
        if (!TextUtils.isEmpty(npsContentEntity.getTitle())) {
            idQuestionnaireHintTv.setText(npsContentEntity.getStartDesc());
        }
        String serviceProtocolText = getResources().getString(R.string.nps_protocol);
        SpannableStringBuilder serviceProtocolBuilder = new SpannableStringBuilder(serviceProtocolText);
        ForegroundColorSpan serviceProtocolTextColor = new ForegroundColorSpan(getResources().getColor(R.color.c_ff007dff));
        // The link runs from the last '关' up to, but not including, the final character, so the
        // last character stays outside it; the resource must contain that character or setSpan
        // fails on index -1.
        int spanStart = serviceProtocolText.lastIndexOf("关");
        int spanEnd = serviceProtocolText.length() - 1;
        serviceProtocolBuilder.setSpan(serviceProtocolTextColor, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceProtocolBuilder.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        idProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        idProtocolTv.setText(serviceProtocolBuilder);
        // The icon side is 80% of the smaller of the window width and half the window height:
        // 1080x2340 gives min(1080, 1170) * 0.8 = 864.
        Point windowSizeInfo = DimensTools.getWindowSize(getMainContext());
        int windowWidth = windowSizeInfo.x;
        int windowHeight = windowSizeInfo.y / 2;
        int minSize = (int) (Math.min(windowWidth, windowHeight) * 0.8f);
        // The cast requires the icon's parent to be a LinearLayout.
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) idIKonIv.getLayoutParams();
        iconLayoutParams.width = minSize;
        iconLayoutParams.height = minSize;
    }


    /**
     * 设置监听
     */
    private void initEvent() {
        idTakeInTv.setOnClickListener(v -> {
            // Passes the content title on so the host can move to the first question.
            mOnQuestionListener.onNextQuestion(Utils.replaceNullAndString(npsContentEntity.getTitle()));
        });
        idDonTakeInTv.setOnClickListener(v -> {
            mOnQuestionListener.onDonTakeItQuestionnaire();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Context getActivityContext() {
        return getMainContext();
    }

    /**
     * Must be called before the view is created; init and the take-part click read this content
     * without a null check.
     */
    public void setInfoEntity(QuestionEntity.QuestionNpsContent npsContentEntity) {
        this.npsContentEntity = npsContentEntity;
    }
}
