/*
 * Holds the data for a questionnaire. QuestionEntity wraps a response with an id, a batch and
 * content, and the content holds a title, start and end text, and questions with their options.
 * Answers come in two forms: QuestionAnswers stores a type and a string answer, while
 * NewQuestionAnswers stores an answer that is either a string or a list of strings. Every class
 * here implements Serializable, including each nested class the questionnaire holds, so they can
 * go through Java serialization.
 */
package com.peldelia.libhilinkwork.entity;

import java.io.Serializable;
import java.util.List;

/**
 * NPS问卷（宿主返回的json，fastjson按getter/setter读写）
 */
public class QuestionEntity implements Serializable {

    /**
     * Stays null until set; callers reach the content through getResponseData().getNpsContent(),
     * and either step may return null.
     */
    private QuestionResponseEntity responseData;
    /**
     * A batch field exists both here and inside responseData, and nothing in this class keeps the
     * two equal.
     */
    private String batch;

    public QuestionResponseEntity getResponseData() {
        return responseData;
    }

    public void setResponseData(QuestionResponseEntity responseData) {
        this.responseData = responseData;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    /**
     * 问卷：id为问卷id，batch为批次号
     */
    public static class QuestionResponseEntity implements Serializable {

        private String id;
        private String batch;
        /**
         * Typed as the empty subclass QuestionNpsContentEntity, so a plain QuestionNpsContent
         * cannot be set here.
         */
        private QuestionNpsContentEntity npsContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public QuestionNpsContentEntity getNpsContent() {
            return npsContent;
        }

        public void setNpsContent(QuestionNpsContentEntity npsContent) {
            this.npsContent = npsContent;
        }
    }

    /**
     * 问卷内容：标题、开始页和结束页说明、题目
     */
    public static class QuestionNpsContent implements Serializable {

        /**
         * None of these fields has a default; questions stays null until set, so code that loops
         * over it must check first.
         */
        private String title;
        private String startDesc;
        private String endDesc;
        private List<QuestionInfoEntity> questions;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartDesc() {
            return startDesc;
        }

        public void setStartDesc(String startDesc) {
            this.startDesc = startDesc;
        }

        public String getEndDesc() {
            return endDesc;
        }

        public void setEndDesc(String endDesc) {
            this.endDesc = endDesc;
        }

        public List<QuestionInfoEntity> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionInfoEntity> questions) {
            this.questions = questions;
        }
    }

    /**
     * Adds nothing of its own: it has every field and accessor of QuestionNpsContent and is used
     * as the type of npsContent.
     */
    public static class QuestionNpsContentEntity extends QuestionNpsContent {
    }

    /**
     * 弹出问卷的间隔信息，responseData.batch为当前批次
     */
    public static class QuestionNpsIntervalEntity implements Serializable {

        /**
         * Reuses QuestionResponseEntity, so interval data is read through the same id, batch and
         * content accessors.
         */
        private QuestionResponseEntity responseData;

        public QuestionResponseEntity getResponseData() {
            return responseData;
        }

        public void setResponseData(QuestionResponseEntity responseData) {
            this.responseData = responseData;
        }
    }

    /**
     * 题目：type为option/multioption/star/essay，required为"true"时必答
     */
    public static class QuestionInfoEntity implements Serializable {

        private String id;
        private String type;
        private String question;
        private String subTitle;
        /**
         * Held as a string rather than a boolean, so checks have to compare it as text and handle
         * null.
         */
        private String required;
        /**
         * Stays null if never set, so callers must check before looping over it.
         */
        private List<QuestionOptionsEntity> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getRequired() {
            return required;
        }

        public void setRequired(String required) {
            this.required = required;
        }

        public List<QuestionOptionsEntity> getOptions() {
            return options;
        }

        public void setOptions(List<QuestionOptionsEntity> options) {
            this.options = options;
        }
    }

    /**
     * 选项：feedbackFlag为"true"时选中后需填写意见
     */
    public static class QuestionOptionsEntity implements Serializable {

        private String name;
        private String remark;
        /**
         * A text flag like required, compared as a string.
         */
        private String feedbackFlag;
        /**
         * A boolean that defaults to false, unlike the string fields here, so each option starts
         * unselected until setSelect(true) is called.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFeedbackFlag() {
            return feedbackFlag;
        }

        public void setFeedbackFlag(String feedbackFlag) {
            this.feedbackFlag = feedbackFlag;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * 一个选项或输入的答案
     */
    public static class QuestionAnswers implements Serializable {

        private String questionId;
        private String questionType;
        private String answer;
        /**
         * Stays null unless setFeedbackAndSuggestions is called.
         */
        private String feedbackAndSuggestions;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getFeedbackAndSuggestions() {
            return feedbackAndSuggestions;
        }

        public void setFeedbackAndSuggestions(String feedbackAndSuggestions) {
            this.feedbackAndSuggestions = feedbackAndSuggestions;
        }
    }

    /**
     * 提交的答案：多选题answer为选项列表，其他题型为单个答案
     */
    public static class NewQuestionAnswers implements Serializable {

        private String questionId;
        /**
         * Declared as Object so one field can hold either a String or a List<String>; the two
         * setAnswer overloads are the only ways to set it.
         */
        private Object answer;
        private String feedbackAndSuggestions;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        /**
         * Returns Object, so readers must use instanceof to tell null, a String and a List apart
         * before casting.
         */
        public Object getAnswer() {
            return answer;
        }

        /**
         * Java picks this overload at compile time for a List<String> argument, and the reference
         * is stored as given.
         */
        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        /**
         * A bare null passed to setAnswer matches both overloads equally, so it will not compile
         * without a cast.
         */
        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getFeedbackAndSuggestions() {
            return feedbackAndSuggestions;
        }

        public void setFeedbackAndSuggestions(String feedbackAndSuggestions) {
            this.feedbackAndSuggestions = feedbackAndSuggestions;
        }
    }
}
