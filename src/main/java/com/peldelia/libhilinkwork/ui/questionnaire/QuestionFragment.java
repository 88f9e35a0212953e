/*
 * Shows one question of a questionnaire, collects its answer and reports it to the host through
 * OnQuestionListener. The host passes the position and total through the arguments bundle, which
 * onAttach reads, and passes the question through setQuestionEntity. fillUIData draws the question
 * only after onViewCreated has set isCreate, and onViewCreated calls it too, so the page is drawn
 * on whichever of the two calls comes later. The question's type string chooses between an option
 * list, a rating bar and a text field. choiceChange re-checks the Next button after every answer
 * change. On Next, isNext enforces required answers, the answers are saved through the listener,
 * and the page either asks for the next question or, on the last position, has the presenter
 * submit everything, with the result coming back to submitQuestionnaireStatus.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.tools.DimensTools;
import com.peldelia.libhilinkwork.utils.DensityUtil;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CustomDecoration;
import com.peldelia.libhilinkwork.widget.FilterEditText;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 问题界面
 */
public class QuestionFragment extends BaseFragment implements QuestionContract.View {
    public static final String TAG = "QuestionFragment";
    /**
     * Bundle key for this question's position. It is shown as position/total, and a position equal
     * to QUESTION_TOTAL_POS marks the last question.
     */
    public static final String QUESTION_POS = "QUESTION_POS";
    public static final String QUESTION_TOTAL_POS = "QUESTION_TOTAL_POS";
    @BindView(R.id.id_title_tv)
    AppCompatTextView idTitleTv;
    @BindView(R.id.id_recycle_view)
    RecyclerView idRecycleView;
    @BindView(R.id.id_input_et_layout)
    LinearLayout idInputEtLayout;
    @BindView(R.id.id_input_et)
    FilterEditText idInputEt;
    @BindView(R.id.id_input_et_count_tv)
    AppCompatTextView idInputEtCountTv;
    @BindView(R.id.id_next_tv)
    AppCompatTextView idNextTv;
    @BindView(R.id.id_required_iv)
    AppCompatImageView idRequiredIv;
    @BindView(R.id.id_content_layout)
    FrameLayout idContentLayout;
    @BindView(R.id.id_rating_bar)
    RatingBar idRatingBar;
    @BindView(R.id.id_rating_bar_layout)
    LinearLayout idRatingBarLayout;
    @BindView(R.id.id_ratingbar_progress_tv)
    AppCompatTextView idRatingbarProgressTv;
    @BindView(R.id.id_scroll_view)
    NestedScrollView idScrollView;

    /**
     * Number printed before the question text in the title, as in "3.text".
     */
    private int mQuestionIndex;
    /**
     * Supplies the type, required flag, options and id that nearly every method reads without a
     * null check, so setQuestionEntity must have run before the view is created.
     */
    private QuestionEntity.QuestionInfoEntity mQuestionInfoEntity;
    private QuestionPresenter mQuestionPresenter;
    /**
     * Holds the option list and each option's selection state, which isNext, choiceChange and
     * getQuestionAnswersArrays read back.
     */
    private RvQuestionAdapter mRvQuestionAdapter;
    private Unbinder unbinder;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * Receives each page's answers and navigation requests, and at submit time supplies the
     * questionnaire id, batch and the answers gathered from all pages.
     */
    private final OnQuestionListener mOnQuestionListener;
    //用户输入的答案
    private String inputAnswer = "";
    //评分的答案
    private String ratingBarAnswer = "";
    //当前选择的问题位置
    private int currentPos = 0;
    //总共的问题数量
    private int totalPos = 0;
    /**
     * Set in onViewCreated so that fillUIData runs only once the bound views and the adapter
     * exist.
     */
    private boolean isCreate = false;


    public QuestionFragment(OnQuestionListener onQuestionListener) {
        this.mOnQuestionListener = onQuestionListener;
    }

    /**
     * Left empty: all view set-up happens in onViewCreated after ButterKnife binding.
     */
    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }


    /**
     * With no arguments bundle, both positions stay 0, so currentPos == totalPos and init labels
     * the button Submit.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        currentPos = bundle.getInt(QUESTION_POS);
        totalPos = bundle.getInt(QUESTION_TOTAL_POS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before fillUIData at the end of this method, or that call would return
        // early.
        isCreate = true;
        // Binding comes first because every later step touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        mQuestionPresenter = new QuestionPresenter(this);
        // The adapter is given this fragment as its QuestionContract.View.
        mRvQuestionAdapter = new RvQuestionAdapter(getMainContext(), this);
        idRecycleView.setLayoutManager(new LinearLayoutManager(getMainContext(), RecyclerView.VERTICAL, false));
        CustomDecoration mCustomDecoration = new CustomDecoration();
        mCustomDecoration.setColor(ContextCompat.getColor(getActivityContext(), R.color.c_33000000));
        // Dividers have a 12dp margin and a 0.25dp height, converted to pixels for the current
        // density.
        mCustomDecoration.setMargin(DensityUtil.dip2px(getActivityContext(), 12));
        mCustomDecoration.setDividerHeight(DensityUtil.dip2px(getActivityContext(), 0.25f));
        idRecycleView.addItemDecoration(mCustomDecoration);
        idRecycleView.setAdapter(mRvQuestionAdapter);
        //选项，点击事件
        initEvent();
        //初始化
        init();

        //滚动
        initEditScroll();
        //填充数据
        fillUIData();
    }

    /**
     * Sizes and labels the Next button from the window width and the position fields set in
     * onAttach.
     */
    private void init() {
        Point point = DimensTools.getWindowSize(getMainContext());
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) idNextTv.getLayoutParams();
        // The button takes half the window width, for example 540 px on a 1080 px wide window.
        mLayoutParams.width = point.x / 2;
        //底部按钮，当前位置和总数，最后一个题目 为提交 反之则为 下一题
        String currentTotalPos = currentPos + "/" + totalPos;
        String nextStr;
        // For position 3 of 5, the button shows nps_next formatted with "3/5". For 5 of 5, it
        // shows the submit string.
        if (currentPos == totalPos) {
            nextStr = getResources().getString(R.string.submit);
        } else {
            nextStr = getResources().getString(R.string.nps_next, currentTotalPos);
        }
        idNextTv.setText(nextStr);
        //清除下残留数据
        idInputEt.setText("");
    }


    /**
     * Lets the text field scroll its own content inside the NestedScrollView.
     */
    private void initEditScroll() {
        idInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // While a finger is down or moving on the field, the parent is asked not to
                    // take over the gesture. This keeps the field scrolling instead of the page.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The parent is allowed to intercept again once the finger lifts.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Returning false leaves the event to the field's normal handling, such as placing
                // the cursor.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can come before the adapter exists, so it returns early in that case.
        if (null == mRvQuestionAdapter) {
            return;
        }
        mRvQuestionAdapter.notifyDataSetChanged();
    }

    /**
     * 填充数据
     */
    private void fillUIData() {
        // Before onViewCreated, setQuestionEntity only stores the question, and onViewCreated
        // draws it later.
        if (!isCreate) {
            LogUtils.d(TAG, "not resumed");
            return;
        }
        //问题
        choiceChange();
        // For index 3, the title reads "3." followed by the question text after
        // Utils.replaceNullAndString.
        String showTitle = String.format("%d.%s", mQuestionIndex, Utils.replaceNullAndString(mQuestionInfoEntity.getQuestion()));
        idTitleTv.setText(showTitle);

        // Only the exact string "true" marks a question as required. A 50x50 px star is then drawn
        // at the right of the title.
        if ("true".equals(mQuestionInfoEntity.getRequired())) {
            Drawable drawable = ContextCompat.getDrawable(getActivityContext(), R.drawable.ic_star_light);
            if (drawable != null) {
                drawable.setBounds(0, 0, 50, 50);
                idTitleTv.setCompoundDrawables(null, null, drawable, null);
            }

        }

        //问题答案
        String type = mQuestionInfoEntity.getType();
        // An unlisted type changes no visibility. A null type would throw NullPointerException
        // from the string switch.
        switch (type) {
            case "option":
                idContentLayout.setVisibility(View.VISIBLE);
                idRatingBarLayout.setVisibility(View.GONE);
                idInputEtLayout.setVisibility(View.GONE);
                idRecycleView.setVisibility(View.VISIBLE);
                // option and multioption differ only in the item view mode passed to the adapter,
                // 1 or 2.
                mRvQuestionAdapter.setItemView(1);
                break;
            case "multioption":
                idContentLayout.setVisibility(View.VISIBLE);
                idRatingBarLayout.setVisibility(View.GONE);
                idInputEtLayout.setVisibility(View.GONE);
                idRecycleView.setVisibility(View.VISIBLE);
                mRvQuestionAdapter.setItemView(2);
                break;
            case "star":
                idContentLayout.setVisibility(View.VISIBLE);
                idRatingBarLayout.setVisibility(View.VISIBLE);
                idInputEtLayout.setVisibility(View.GONE);
                idRecycleView.setVisibility(View.GONE);
                break;
            case "essay":
                idContentLayout.setVisibility(View.GONE);
                idRatingBarLayout.setVisibility(View.GONE);
                idInputEtLayout.setVisibility(View.VISIBLE);
                // Sets the field's limit to 1000 and resets the counter to "0/1000".
                showInputEdit(1000);
                break;
        }

        //待选项
        List<QuestionEntity.QuestionOptionsEntity> options = mQuestionInfoEntity.getOptions();
        // With no options, the adapter keeps whatever list it held before.
        if (options != null && options.size() > 0) {
            mRvQuestionAdapter.updateArrays(options, mQuestionInfoEntity);
        } else {
            LogUtils.d(TAG, "QuestionOptions is null");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_question_layout;
    }

    private void initEvent() {
        // One builder is reused for every text change, and it is emptied before each count is
        // written.
        StringBuilder stringBuilder = new StringBuilder();
        //输入框改变
        idInputEt.setOnTextChangeListener((inputText, currentLength) -> {
            stringBuilder.delete(0, stringBuilder.length());
            // With 12 characters typed and a limit of 1000, the counter reads "12/1000".
            stringBuilder.append(currentLength).append("/").append(idInputEt.getMaxLength());
            idInputEtCountTv.setText(stringBuilder.toString());
            // inputAnswer serves both essay questions and the feedback option of a multioption
            // question.
            inputAnswer = inputText;
            choiceChange();
        });
        idNextTv.setOnClickListener(view -> {
            if (!isNext()) {
                LogUtils.i(TAG, "No next step");
                return;
            }
            LogUtils.i(TAG, "onNextQuestion");
            // The answer is saved before moving on, so the host already holds it when it builds
            // the next page or the final submission.
            mOnQuestionListener.saveCurrentQuestion(getQuestionAnswersArrays(), mQuestionInfoEntity.getId());
            // A position below the total goes to the next question. The last position submits.
            if (currentPos < totalPos) {
                mOnQuestionListener.onNextQuestion(Utils.replaceNullAndString(mQuestionInfoEntity.getSubTitle()));
            } else {
                LogUtils.i(TAG, "submitQuestionnaire");
                // If the dialog times out, it only dismisses itself.
                showLoadingDialog(LoadingDialog::dismiss);
                // Submits the answers the listener has gathered for the whole questionnaire, not
                // only this page's.
                mQuestionPresenter.submitQuestionnaire(mOnQuestionListener.getQuestionnaireId(), mOnQuestionListener.getNpsBatch(), mOnQuestionListener.getQuestionAnswersArrays());
            }
        });
        //评分
        idRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            LogUtils.d(TAG, "rating:" + rating);
            List<QuestionEntity.QuestionOptionsEntity> options = mQuestionInfoEntity.getOptions();
            //评分的分数判断
            int ratingInt = (int) rating;
            // Ratings beyond the option count are ignored. With 5 options, a rating of 6 gives 5
            // <= 5 and returns. A rating of 0 passes this check and stores "0", but matches no
            // label case.
            if (options.size() <= ratingInt - 1) {
                return;
            }
            ratingBarAnswer = String.valueOf(ratingInt);
            // Ratings of 1–2 read bad, 3–4 general and 5–6 excellent.
            switch (ratingInt - 1) {
                case 0:
                case 1:
                    idRatingbarProgressTv.setText(getString(R.string.bad));
                    break;
                case 2:
                case 3:
                    idRatingbarProgressTv.setText(getString(R.string.general));
                    break;
                case 4:
                case 5:
                    idRatingbarProgressTv.setText(getString(R.string.excellent));
                    break;
            }
            choiceChange();
        });
    }


    /**
     * Builds this page's answers. A star or essay question gives exactly one entry, even when its
     * answer is "". An option question gives one entry per selected option.
     */
    private List<QuestionEntity.QuestionAnswers> getQuestionAnswersArrays() {
        List<QuestionEntity.QuestionAnswers> questionAnswersArrays = new ArrayList<>();
        switch (mQuestionInfoEntity.getType()) {
            case "star":
                QuestionEntity.QuestionAnswers star = new QuestionEntity.QuestionAnswers();
                star.setQuestionId(mQuestionInfoEntity.getId());
                star.setAnswer(ratingBarAnswer);
                star.setQuestionType(mQuestionInfoEntity.getType());
                questionAnswersArrays.add(star);
                break;
            case "essay":
                QuestionEntity.QuestionAnswers mQuestionAnswers0 = new QuestionEntity.QuestionAnswers();
                mQuestionAnswers0.setQuestionId(mQuestionInfoEntity.getId());
                mQuestionAnswers0.setAnswer(inputAnswer);
                mQuestionAnswers0.setQuestionType(mQuestionInfoEntity.getType());
                questionAnswersArrays.add(mQuestionAnswers0);
                break;
            default:
                List<QuestionEntity.QuestionOptionsEntity> list = mRvQuestionAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    QuestionEntity.QuestionOptionsEntity mQuestionOptionsEntity = list.get(i);
                    if (mQuestionOptionsEntity.isSelect()) {
                        QuestionEntity.QuestionAnswers mQuestionAnswers = new QuestionEntity.QuestionAnswers();
                        switch (mQuestionInfoEntity.getType()) {
                            case "option":
                                mQuestionAnswers.setAnswer(mQuestionOptionsEntity.getName());
                                mQuestionAnswers.setQuestionType(mQuestionInfoEntity.getType());
                                break;
                            //补充反馈
                            case "multioption":
                                // A selected feedback option carries the typed text as feedback
                                // and leaves its answer text unset.
                                if ("true".equals(mQuestionOptionsEntity.getFeedbackFlag())) {
                                    mQuestionAnswers.setFeedbackAndSuggestions(inputAnswer);
                                } else {
                                    mQuestionAnswers.setAnswer(mQuestionOptionsEntity.getName());
                                }
                                mQuestionAnswers.setQuestionType(mQuestionInfoEntity.getType());
                                break;
                        }
                        mQuestionAnswers.setQuestionId(mQuestionInfoEntity.getId());
                        questionAnswersArrays.add(mQuestionAnswers);
                    }
                }
                break;
        }
        return questionAnswersArrays;
    }

    /**
     * 是否可以下一步
     */
    private boolean isNext() {
        List<QuestionEntity.QuestionOptionsEntity> list = mRvQuestionAdapter.getList();
        boolean next = true;
        String toastStr = getString(R.string.default_tip);
        boolean required = "true".equals(mQuestionInfoEntity.getRequired());
        if (required) {
            // Passes if at least one option is selected.
            if ("option".equals(mQuestionInfoEntity.getType())) {
                next = false;
                for (int i = 0; i < list.size(); i++) {
                    QuestionEntity.QuestionOptionsEntity mQuestionOptionsEntity = list.get(i);
                    if (mQuestionOptionsEntity.isSelect()) {
                        next = true;
                        break;
                    }
                }
                toastStr = "该项为必选项";
            } else if ("star".equals(mQuestionInfoEntity.getType())) {
                float rating = idRatingBar.getRating();
                if (rating > 0) {
                    next = true;
                } else {
                    next = false;
                }
                toastStr = "该项为必选项";
            } else if ("essay".equals(mQuestionInfoEntity.getType())) {
                // An essay passes only with non-empty typed text.
                next = !TextUtils.isEmpty(inputAnswer);
                toastStr = "请填写相应内容";
            } else if ("multioption".equals(mQuestionInfoEntity.getType())) {
                next = false;
                for (int i = 0; i < list.size(); i++) {
                    QuestionEntity.QuestionOptionsEntity mQuestionOptionsEntity = list.get(i);
                    if (mQuestionOptionsEntity.isSelect()) {
                        //检测是否为警告输入只
                        if ("true".equals(mQuestionOptionsEntity.getFeedbackFlag())) {
                            // A selected feedback option with no text shows its own toast and
                            // returns, so the toast below is skipped.
                            if (TextUtils.isEmpty(inputAnswer)) {
                                T.showLong(getActivityContext(), "请填写相应内容");
                                return false;
                            } else {
                                next = true;
                            }
                        } else {
                            next = true;
                        }
                        // If no option is selected, toastStr keeps default_tip and next stays
                        // false, so the default tip is shown.
                        toastStr = "该项为必选项";
                    }
                }
            } else {
                // A required question of any other type can never go on.
                next = false;
            }
            if (!next) {
                T.showLong(getActivityContext(), toastStr);
            }
        }
        return next;
    }

    /**
     * Does nothing while the dialog is already showing. Otherwise the timeout listener is replaced
     * on each show.
     */
    private void showLoadingDialog(LoadingDialog.OnTimeOutListener onTimeOutListener) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivityContext());
            loadingDialog.setDialogBgColor(R.color.transparent);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setonTimeOutListener(onTimeOutListener);
        loadingDialog.showDialg();
    }

    /**
     * Safe to call before any dialog exists or after it has closed: it acts only on a showing
     * dialog.
     */
    public void closeLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Context getActivityContext() {
        return getMainContext();
    }

    /**
     * Shows the text field, scrolls the options to their end and resets the counter to 0 out of
     * the limit.
     */
    @Override
    public void showInputEdit(int maxLength) {
        idInputEtLayout.setVisibility(View.VISIBLE);
        idRecycleView.smoothScrollToPosition(mRvQuestionAdapter.getItemCount());
        idInputEt.setMaxLength(maxLength);
        int mMaxLength = idInputEt.getMaxLength();
        idInputEtCountTv.setText("0/" + mMaxLength);
        // Posting the scroll lets it run after the pending layout, so fullScroll sees the newly
        // shown field.
        idScrollView.postDelayed(() -> idScrollView.fullScroll(View.FOCUS_DOWN), 0);

    }

    @Override
    public void hideInputEdit() {
        // Only hides the field. inputAnswer keeps its last text.
        idInputEtLayout.setVisibility(View.GONE);
    }

    @Override
    public void submitQuestionnaireStatus(boolean success, String msg, String submitNum) {
        if (success) {
            HiLinkDeviceInfo mHiLinkDeviceInfo;
            try {
                mHiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return;
            }
            // The device's function mask decides which saved status receives submitNum.
            FunctionMaskUtils functionMaskUtils = new FunctionMaskUtils(mHiLinkDeviceInfo.getFunctionMask());
            // 功能表位 14 支持时按 201T 保存，否则按 131F 保存
            if (functionMaskUtils.isSupportByBitIndex(14)) {
                SharedPreferencesManager.getInstance().save201TEqualDeviceTypeSubmitStatus(submitNum);
            } else {
                SharedPreferencesManager.getInstance().save131FEqualDeviceTypeSubmitStatus(submitNum);
            }
            // Stores an empty string as the NPS info.
            SharedPreferencesManager.getInstance().saveNpsInfo(getActivityContext(), "");
        }
        if (null == getActivity()) {
            LogUtils.d(TAG, "bind activity is null");
            return;
        }
        // The dialog and toast are handled on the UI thread, because this callback runs on
        // whatever thread the presenter uses.
        getActivity().runOnUiThread(() -> {
            closeLoadingDialog();
            if (!success) {
                T.showLong(getActivity(), msg);
            }
        });
        // The listener is notified only after a success. After a failure the page stays, with its
        // answers, for another try.
        if (success) {
            mOnQuestionListener.questionnaireSubmitSuccess();
        }
    }

    /**
     * Sets the Next button's enabled state and background from the current answer.
     */
    @Override
    public void choiceChange() {
        List<QuestionEntity.QuestionOptionsEntity> list = mRvQuestionAdapter.getList();
        boolean required = "true".equals(mQuestionInfoEntity.getRequired());
        if (required) {
            // A required question starts disabled and gray, and each type below may enable it.
            boolean next = false;
            idNextTv.setEnabled(false);
            idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_gray_msg);
            if ("option".equals(mQuestionInfoEntity.getType())) {
                for (int i = 0; i < list.size(); i++) {
                    // The first selected option enables the button and returns.
                    if (list.get(i).isSelect()) {
                        idNextTv.setEnabled(true);
                        idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_msg_new);
                        return;
                    }
                }
            } else if ("star".equals(mQuestionInfoEntity.getType())) {
                float rating = idRatingBar.getRating();
                if (rating > 0) {
                    idNextTv.setEnabled(true);
                    idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_msg_new);

                } else {
                    idNextTv.setEnabled(false);
                    idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_gray_msg);
                }
            } else if ("essay".equals(mQuestionInfoEntity.getType())) {
                if (!TextUtils.isEmpty(inputAnswer)) {
                    idNextTv.setEnabled(true);
                    idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_msg_new);
                }
            } else if ("multioption".equals(mQuestionInfoEntity.getType())) {
                for (int i = 0; i < list.size(); i++) {
                    QuestionEntity.QuestionOptionsEntity mQuestionOptionsEntity = list.get(i);
                    if (mQuestionOptionsEntity.isSelect()) {
                        //检测是否为警告输入只
                        if ("true".equals(mQuestionOptionsEntity.getFeedbackFlag()) && TextUtils.isEmpty(inputAnswer)) {
                            next = false;
                            break;
                        }
                        next = true;
                    }
                }
                if (next) {
                    idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_msg_new);
                } else {
                    idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_gray_msg);
                }
                idNextTv.setEnabled(next);
                return;
            }
        } else {
            // For optional questions only the background changes. The enabled flag is left as it
            // was.
            idNextTv.setBackgroundResource(R.drawable.plugin_bg_voip_look_msg_new);
        }

    }

    /**
     * Can be called before the view exists. The question is stored, and fillUIData defers drawing
     * until onViewCreated.
     */
    public void setQuestionEntity(QuestionEntity.QuestionInfoEntity questionEntity, int questionIndex) {
        this.mQuestionInfoEntity = questionEntity;
        this.mQuestionIndex = questionIndex;
        fillUIData();
    }


}
