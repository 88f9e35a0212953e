/*
 * Shows a questionnaire as pages in a ViewPager, with an entry page at index 0 followed by one
 * page for each non-null question. The questionnaire and its batch arrive as intent extras written
 * by startActivity and are read back in onCreate. Every page built here receives the same
 * onQuestionListener. Through it a page moves the pager forward, stores its answers in map by
 * question id, reads the questionnaire id and batch, and gathers the answers for submission. It
 * also closes the screen after a successful submission or an opt-out.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.eventbus.action.NpsSubmitSuccessEvent;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuestionnaireActivity extends BaseActivity {
    public static final String NPS_QUESTION_INFO = "NPS_QUESTION_INFO";
    public static final String NPS_BATCH = "NPS_BATCH";

    private static final String TAG = "QuestionnaireActivity";
    @BindView(R2.id.id_view_pager)
    ViewPager idViewPager;
    @BindView(R2.id.iv_back)
    AppCompatImageView idIvBack;
    @BindView(R2.id.id_title_tv)
    AppCompatTextView idTitleTv;
    private Unbinder unbinder;
    /**
     * Overwritten in onCreate by the NPS_BATCH extra, which is null when the intent does not carry
     * it.
     */
    private String npsBatch = "";
    /**
     * 问卷参数的结构体
     */
    private QuestionEntity.QuestionResponseEntity infoEntity;
    /**
     * 适配器
     */
    private PagerFragmentAdapter mPagerFragmentAdapter;
    /**
     * 所有的fragment集合
     */
    private List<BaseFragment> mBaseFragmentArrays = new ArrayList<>();
    /**
     * 存放用户回答的内容，key 是问题的id
     */
    private Map<String, List<QuestionEntity.QuestionAnswers>> map = new HashMap<>();

    @Override
    protected boolean beforeLoadContViewHook() {
        // ADJUST_PAN shifts the window so that a focused input stays visible above the keyboard,
        // rather than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.beforeLoadContViewHook();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again from the intent on every create, and the fragment manager
        // could not rebuild the saved ones (they take their listener and question in code, and
        // have no empty constructor), so their saved state is not handed on.
        super.onCreate(null);
        // Binding must come before initEvent and initFragment, because both of them use the bound
        // pager, back icon and title.
        unbinder = ButterKnife.bind(this);
        // This can be null if the extra is missing; initFragment checks for that and then builds
        // no pages.
        infoEntity = (QuestionEntity.QuestionResponseEntity) getIntent().getSerializableExtra(NPS_QUESTION_INFO);
        npsBatch = getIntent().getStringExtra(NPS_BATCH);
        initEvent();
        initFragment();
    }

    /**
     * 解除绑定，防止内存泄漏
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the case where onCreate did not get as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 启动界面
     */
    public static void startActivity(Context context, QuestionEntity questionEntity) {
        // A null entity launches nothing and only writes a log entry.
        if (null == questionEntity) {
            LogUtils.d(TAG, "infoEntity is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, QuestionnaireActivity.class);
        // Read back in onCreate with getSerializableExtra and a cast, so the response data must
        // travel as a Serializable.
        intent.putExtra(NPS_QUESTION_INFO, questionEntity.getResponseData());
        intent.putExtra(NPS_BATCH, questionEntity.getBatch());
        context.startActivity(intent);
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    /**
     * 拿到activity传入的参数 动态创建fragment
     */
    private void initFragment() {
        // The adapter is attached before the null checks, so a missing questionnaire leaves the
        // pager holding an adapter that has never been given any pages.
        mPagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
        // The answers live only in map, so a re-created questionnaire starts again on its entry
        // page rather than on a later question whose earlier answers are gone.
        idViewPager.setSaveEnabled(false);
        idViewPager.setAdapter(mPagerFragmentAdapter);
        if (null == infoEntity) {
            LogUtils.d(TAG, "infoEntity is null");
            return;
        }

        if (null == infoEntity.getNpsContent()) {
            LogUtils.d(TAG, "npsContent is null");
            return;
        }

        // 设置标题
        idTitleTv.setText(Utils.replaceNullAndString(infoEntity.getNpsContent().getTitle()));

        //首页的fragment
        QuestionEnterFragment startFragment = new QuestionEnterFragment(onQuestionListener);
        // The entry page receives the whole content object rather than a single question.
        startFragment.setInfoEntity(infoEntity.getNpsContent());
        mBaseFragmentArrays.add(startFragment);

        List<QuestionEntity.QuestionInfoEntity> list = infoEntity.getNpsContent().getQuestions();
        // A null question list leaves only the entry page. Numbers come from the original index,
        // so for the list [q0, null, q2] the pages are numbered 1 and 3 and sit at pager positions
        // 1 and 2.
        for (int i = 0; list != null && i < list.size(); i++) {
            QuestionEntity.QuestionInfoEntity questionInfoEntity = list.get(i);
            if (null == questionInfoEntity) {
                LogUtils.d(TAG, "QuestionInfoEntity is null, index at " + i);
                continue;
            }
            QuestionFragment questionFragment = new QuestionFragment(onQuestionListener);
            questionFragment.setQuestionEntity(questionInfoEntity, i + 1);
            mBaseFragmentArrays.add(questionFragment);
        }
        // The complete page list is handed to the adapter in one call, after all pages have been
        // built.
        mPagerFragmentAdapter.updateArrays(mBaseFragmentArrays);
    }

    @Override
    protected void initView() {

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        idIvBack.setOnClickListener(view -> {
            int item = idViewPager.getCurrentItem();
            // On the entry page (0) or the first question (1), the back button closes the screen;
            // otherwise it steps back one page, for example from 3 to 2.
            if (item <= 1) {
                finish();
            } else {
                idViewPager.setCurrentItem(item - 1);
            }
        });

        idViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null == infoEntity) {
                    LogUtils.d(TAG, "pager change infoEntity is null");
                    return;
                }
                if (null == infoEntity.getNpsContent()) {
                    LogUtils.d(TAG, "pager change npsContent is null");
                    return;
                }
                List<QuestionEntity.QuestionInfoEntity> list = infoEntity.getNpsContent().getQuestions();
                if (null == list) {
                    LogUtils.d(TAG, "pager change list is null");
                    return;
                }
                // The entry page sits at position 0, so position minus one gives the question
                // index. This listener only writes log entries and changes no state.
                int pos = position - 1;
                if (pos >= list.size() && pos >= 0) {
                    LogUtils.d(TAG, "pager pos greater than list length");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 布局
     *
     * @return 布局
     */
    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_questionnaire_layout;
    }

    private final OnQuestionListener onQuestionListener = new OnQuestionListener() {
        @Override
        public void onNextQuestion(String question) {
            int index = idViewPager.getCurrentItem();
            int nextIndex = index + 1;
            // On the last page nextIndex equals getCount(), so it passes this check; ViewPager
            // clamps the request to its last page, and the pager stays where it is.
            if (nextIndex > mPagerFragmentAdapter.getCount()) {
                LogUtils.d(TAG, "nextItem Index Out of Bounds");
                return;
            }
            idViewPager.setCurrentItem(nextIndex);
        }

        @Override
        public void onDonTakeItQuestionnaire() {
            // A fixed millisecond value is stored as the tip warning time, and then the screen
            // closes.
            long time = Long.parseLong("7968556800000");
            SharedPreferencesManager.getInstance().saveNpsTipWarnTime(getBaseContext(), time);
            finish();
        }

        @Override
        public String getQuestionnaireId() {
            // Pages exist only after initFragment's null checks have passed, so infoEntity is
            // non-null whenever a page calls this.
            return infoEntity.getId();
        }

        @Override
        public void saveCurrentQuestion(List<QuestionEntity.QuestionAnswers> arrays, String questionId) {
            LogUtils.i(TAG, "questionId = " + questionId + " answers = " + JSON.toJSONString(arrays));
            // A second save for the same question id replaces the earlier list instead of adding
            // to it.
            map.put(questionId, arrays);
        }

        @Override
        public List<QuestionEntity.NewQuestionAnswers> getQuestionAnswersArrays() {
            List<QuestionEntity.NewQuestionAnswers> arrays = new ArrayList<>();
            // HashMap iteration order is unspecified, so the entries come out in no guaranteed
            // question order.
            for (String key : map.keySet()) {
                List<QuestionEntity.QuestionAnswers> value = map.get(key);
                if (null == value) {
                    LogUtils.i(TAG, "key = " + key + " value is null");
                    continue;
                }
                LogUtils.i(TAG, "key = " + key + " addAll " + JSON.toJSONString(arrays));
                if (value.size() <= 0) {
                    LogUtils.i(TAG, "key = " + key + " value size 0");
                    continue;
                }
                // The first answer decides the question type and supplies the question id for the
                // entry.
                QuestionEntity.QuestionAnswers answers = value.get(0);
                QuestionEntity.NewQuestionAnswers newAnswers = new QuestionEntity.NewQuestionAnswers();
                // For a multi-choice question, every non-empty answer goes into the list, and the
                // last non-empty feedback wins. For example, answers "a", "" and "b" with feedback
                // only on the second one give [a, b] plus that feedback.
                if ("multioption".equals(answers.getQuestionType())) {
                    List<String> questionIds = new ArrayList<>();
                    String msg = "";
                    // 多选的情况
                    for (QuestionEntity.QuestionAnswers answer : value) {
                        if (!TextUtils.isEmpty(answer.getAnswer())) {
                            questionIds.add(answer.getAnswer());
                        }
                        if (!TextUtils.isEmpty(answer.getFeedbackAndSuggestions())) {
                            msg = answer.getFeedbackAndSuggestions();
                        }
                    }
                    newAnswers.setFeedbackAndSuggestions(msg);
                    newAnswers.setAnswer(questionIds);
                } else {
                    // 其他题型：只取第一个答案
                    newAnswers.setFeedbackAndSuggestions("");
                    // Other question types keep only the first answer and send empty feedback.
                    newAnswers.setAnswer(answers.getAnswer());
                }
                newAnswers.setQuestionId(answers.getQuestionId());
                arrays.add(newAnswers);
            }
            LogUtils.i(TAG, "getQuestionAnswersArrays = " + JSON.toJSONString(arrays));
            return arrays;
        }

        @Override
        public void questionnaireSubmitSuccess() {
            // The toast, the event post and finish run on the UI thread whatever thread makes this
            // call.
            runOnUiThread(() -> {
                String message = "";
                if (null != infoEntity && null != infoEntity.getNpsContent()) {
                    // The message stays empty when the questionnaire or its content is missing.
                    message = Utils.replaceNullAndString(infoEntity.getNpsContent().getEndDesc());
                }
                T.showLong(getBaseContext(), message);
                EventBus.getDefault().post(new NpsSubmitSuccessEvent());
                finish();
            });
        }

        @Override
        public String getNpsBatch() {
            return npsBatch;
        }
    };

}
