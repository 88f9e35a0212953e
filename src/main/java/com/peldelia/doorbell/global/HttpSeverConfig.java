/*
 * Holds the server base addresses and web page paths as static strings, grouped by environment.
 * CurrentSeverUrl is what callers read as the active set, and it takes its values from
 * ReleaseSeverUrl once, when CurrentSeverUrl is first initialised. TestSeverUrl, ReleaseSeverUrl
 * and SeverURL are independent sets, so switching environment means assigning CurrentSeverUrl's
 * fields, which are not final. WebPageUrl holds final constants: most are paths starting with "/"
 * that carry no host and must be joined to a base address, while a few are complete addresses.
 */
package com.peldelia.doorbell.global;

public class HttpSeverConfig {

    /**
     * 当前使用的服务器地址，指向正式环境
     */
    public static class CurrentSeverUrl {
       /**
        * Each value is copied when this nested class initialises; a later change to a
        * ReleaseSeverUrl field is not seen here, and assigning a field here changes only the
        * active set.
        */
       public static String ORDINARY_API_URL = ReleaseSeverUrl.ORDINARY_API_URL;
       public static String RES_UPLOAD_URL = ReleaseSeverUrl.RES_UPLOAD_URL;
        public static String PUSH_URL = ReleaseSeverUrl.PUSH_URL;
        /**
         * TestSeverUrl prefixes four of its names with TEST_ but not HELP_AND_FEED_BACK_API or
         * AD_WEB_URL, so code that copies test values in has to map each name by hand.
         */
        public static String P2P_LIST_URL = ReleaseSeverUrl.P2P_LIST_URL;
        public static String HELP_AND_FEED_BACK_API = ReleaseSeverUrl.HELP_AND_FEED_BACK_API;
        /**
         * There is no PERSONAL_WEB_URL counterpart here, so code that needs it reads
         * ReleaseSeverUrl directly, whichever set is active.
         */
        public static String AD_WEB_URL = ReleaseSeverUrl.AD_WEB_URL;
    }

    /**
     * 测试服务器地址
     */
    public static class TestSeverUrl {
        /**
         * 测试资源上传
         */
        public static String TEST_RES_UPLOAD_URL = "http://test-res.doorbell-service.example";
        /**
         * 测试普通接口服务器
         */
        public static String TEST_ORDINARY_API_URL = "https://test-api.doorbell-service.example";
        /**
         * 测试push服务器
         */
        public static String TEST_PUSH_URL = "https://test-push.doorbell-service.example";
        /**
         * 测试p2p列表
         */
        public static String TEST_P2P_LIST_URL = "|test-list.doorbell-service.example";
        /**
         * 测试问答反馈接口
         * */
        public static String HELP_AND_FEED_BACK_API = "https://test-help.doorbell-service.example";

        /**
         * 测试广告服务器
         * */
        public static String AD_WEB_URL = "https://test-adv.doorbell-service.example";
    }

    /**
     * 正式环境的服务器
     */
    public static class ReleaseSeverUrl {
        /**
         * 资源上传
         */
        public static String RES_UPLOAD_URL = "https://res.doorbell-service.example";
        /**
         * 普通接口服务器
         */
        public static String ORDINARY_API_URL = "https://api.doorbell-service.example";
        /**
         * push服务器
         */
        public static String PUSH_URL = "https://push.doorbell-service.example";
        /**
         * p2p列表
         */
        public static String P2P_LIST_URL = "|list.doorbell-service.example";
        /**
         * 问答反馈接口
         * */
        public static String HELP_AND_FEED_BACK_API = "https://help.doorbell-service.example";
        /**
         * 个人信息服务器
         * */
        public static String PERSONAL_WEB_URL = "https://personalinfo.doorbell-service.example/pages";

        /**
         * 广告服务器
         * */
        public static String AD_WEB_URL = "https://advertise.doorbell-service.example";
    }

    /**
     * 服务器地址
     */
    public static class SeverURL {
        /**
         * 资源上传
         */
        public static String RES_UPLOAD_URL = "https://res.doorbell-service.example";
        /**
         * 普通接口服务器
         */
        public static String ORDINARY_API_URL = "https://api.doorbell-service.example";
        /**
         * push服务器
         */
        public static String PUSH_URL = "https://push.doorbell-service.example";
        /**
         * p2p列表
         */
        public static String P2P_LIST_URL = "|list.doorbell-service.example";
        /**
         * 问答反馈接口
         * */
        public static String HELP_AND_FEED_BACK_API = "https://help.doorbell-service.example";

        /**
         * 广告服务器
         * */
        public static String AD_WEB_URL = "https://advertise.doorbell-service.example";
    }

    /**
     * Unlike the server fields these are final compile-time constants, so they cannot be switched
     * at run time; the ones starting with "/" hold only a path, while the user info, third-party
     * list and filing number entries are full addresses used as they stand.
     */
    public static class WebPageUrl {
        /**
         * 隐私政策协议
         */
        public static final String PRIVACY_POLICY_PAGE = "/protocol/privacy/privacy.html";
        /**
         * 个人信息处理规则
         */
        public static final String URL_USER_INFO_LIST = "https://personalinfo.doorbell-service.example/pages/protocol/privacy/device.html";
        /**
         * 备案号链接
         */
        public static final String URL_BEI_AN = "https://beian.miit.gov.cn/";
        /**
         * 第三方SDK列表及个人信息的处理
         */
        public static final String URL_OTHER_INFO_LIST = "https://personalinfo.doorbell-service.example/pages/protocol/privacy/permission.html";

        /**
         * 用户协议
         */
        public static final String USER_POLICY_PAGE = "/protocol/user/user.html";
        /**
         * 反馈问题
         */
        public static final String FEEDBACK_WEB_PAGE = "/question/feedback.html";
        /**
         * 反馈问题英文页面
         */
        public static final String FEEDBACK_WEB_EN_PAGE = "/question/feedback_en.html";
        /**
         * 帮助与反馈web首页
         */
        public static final String HELP_AND_FEEDBACK_WEB_HOME_PAGE = "/help/app.html";
        /**
         * 帮助与反馈web历史记录页
         */
        public static final String HELP_AND_FEEDBACK_WEB_CHAT_RECORD_PAGE = "/help/feedback-record.html";
        /**
         * 推送消息接收帮助页面
         */
        public static final String PUSH_MESSAGE_HELP_WEB_HOME_PAGE = "/help/index.html";
        /**
         * Alaxe 第三方隐私政策
         */
        public static final String ALAXE_THIRD_PARTY = "/echoshow/thirdParty.html";
    }
}
