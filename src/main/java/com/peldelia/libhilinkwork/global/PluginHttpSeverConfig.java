/*
 * Holds the server addresses and web page URLs the plugin can reach, grouped by tier on nested
 * classes: development/test, acceptance and production servers, plus release and test web pages.
 * URL_WHITE_LIST sits beside them as a flat list of allowed origins, pages and app schemes. The
 * class has no methods: nothing here picks a tier or checks a URL against the list, it only stores
 * the strings.
 */
package com.peldelia.libhilinkwork.global;

/**
 * ****************************************************************************
 *
 * @Des: 服务器地址配置
 * *****************************************************************************
 */
public class PluginHttpSeverConfig {

    public static final String[] URL_WHITE_LIST = {
            "https://vas.vendor.example",
            "https://api-test.vendor.example:8443",
            "https://vas.vendor.example/pages/protocol/privacy.html",
            "https://help.vendor.example",
            "https://help-test.vendor.example",
            "https://wx.tenpay.com",//微信支付
            "weixin://wap/pay",
            "https://mclient.alipay.com",//支付宝支付
            "alipays://platformapi/startApp",

            "http://help-staging.vendor.example",
            "https://v.qq.com/",
            "https://m.v.qq.com/",
            "https://partner-help.example",
            "http://partner-help.example",
            "http://partner.example",
            "http://partner.example",
            "https://consumer.huawei.com"
    };

    /**
     * 开发/测试 - 服务器地址
     */
    public static class DevelopTestSeverUrl {
        /**
         * These fields are public static but not final, so any code can reassign them at runtime
         * and readers see the last value written. The p2p_list host pairs with P2P_LIST_PORT
         * below.
         */
        public static String TEST_P2P_LIST_URL = "|list-test.vendor.example"; //p2p_list服务器
        public static String SPEED_PLAY_BACK_URL = "https://playback-test.vendor.example:8012"; // 云服务服务器
        public static String TEST_ORDINARY_API_URL = "https://api-test.vendor.example:8443"; // 普通请求 help等服务器
        /**
         * Test and acceptance share port 51701 while production uses 51703, so a host and its port
         * must be switched together.
         */
        public static int P2P_LIST_PORT = 51701; // p2p_list服务器
    }

    /**
     * 验收/体验服务器
     */
    public static class VendorVertifySeverUrl {
        /**
         * Acceptance holds exactly the same hosts and port as DevelopTestSeverUrl, so selecting
         * either tier reaches the same servers.
         */
        public static String VENDOR_P2P_LIST_URL = "|list-test.vendor.example";
        public static String SPEED_PLAY_BACK_URL = "https://playback-test.vendor.example:8012";
        public static String VENDOR_ORDINARY_API_URL = "https://api-test.vendor.example:8443";
        public static int P2P_LIST_PORT = 51701; // p2p_list服务器
    }

    /**
     * 生产服务器
     */
    public static class ReleaseSeverURL {
        public static String P2P_LIST_URL = "|list.vendor.example";
        /**
         * Production URLs carry no port, so HTTPS uses the default 443, while the test
         * counterparts use 8012 and 8443.
         */
        public static String SPEED_PLAY_BACK_URL = "https://playback.vendor.example";
        public static String ORDINARY_API_URL = "https://api.vendor.example"; // 普通请求 help等服务器 test测试 release线上
        public static int P2P_LIST_PORT = 51703;
    }

    /**
     * Unlike the server classes above, every field in both nested classes is final, so these page
     * URLs are compile-time constants and cannot change at runtime.
     */
    public static class WebPageUrl {
        /**
         * 生产
         */
        public static class ReleaseWebPageUrl {

            /**
             * Most page URLs below are this domain plus an /index.html or /pages/... path written
             * out in full, so changing the host means editing each of them, not only this
             * constant.
             */
            public static final String PLUGIN_WEB_DOMAIN_NAME = "https://vas.vendor.example";

            public static final String PLUGIN_FEED_BACK_DOMAIN_NAME = "https://help.vendor.example";

            public static final String WX_AUTHORIZED_DOMAIN_NAME = "https://api.vendor.example";

            public static final String CLOUD_SERVICE_URL = "https://vas.vendor.example/index.html";

            //消费记录
            public static final String CONSUME_RECORDS_URL = "https://vas.vendor.example/pages/order/index.html";

            //关于页面
            public static final String ABOUT_PAGE = "https://vas.vendor.example/pages/about/index.html";

            //使用说明
            public static final String INSTRUCTIONS_PAGE = "https://vas.vendor.example/pages/spec/index.html";

            //隐私政策
            public static final String PRIVACY_USE_POLICY_PAGE = "https://vas.vendor.example/pages/protocol/privacy.html";

            //用户协议
            public static final String USER_PROTOCOL = "https://vas.vendor.example/pages/protocol/user.html";

            //体验隐私协议
            public static final String PRIVACY_EXPERIENCE_POLICY_PAGE = "https://vas.vendor.example/pages/protocol/purchase_1.html";

            /**
             * Help pages live on the feedback domain under /zxhelp/, not on the web domain.
             */
            public static final String HELP_AND_FEEDBACK = "https://help.vendor.example/zxhelp/app.html";

            public static final String HELP_AND_FEEDBACK_CHAT_RECORDS = "https://help.vendor.example/zxhelp/feedback-record.html";

            //支付结果页
            public static final String PAY_RESULT_URL = "https://vas.vendor.example/pages/pay/index.html";
        }

        /**
         * 开发测试
         */
        public static class TestWebPageUrl {
            /**
             * Test pages keep the :8443 port in every URL, matching this domain.
             */
            public static final String PLUGIN_WEB_DOMAIN_NAME = "https://api-test.vendor.example:8443";

            public static final String PLUGIN_FEED_BACK_DOMAIN_NAME = "https://help-test.vendor.example";

            /**
             * This is the api-test host without the :8443 port that the other test API URLs carry.
             */
            public static final String WX_AUTHORIZED_DOMAIN_NAME = "https://api-test.vendor.example";

            public static final String CLOUD_SERVICE_URL = "https://api-test.vendor.example:8443/index.html";

            //消费记录
            public static final String CONSUME_RECORDS_URL = "https://api-test.vendor.example:8443/pages/order/index.html";

            //关于页面
            public static final String ABOUT_PAGE = "https://api-test.vendor.example:8443/pages/about/index.html";

            //使用说明
            public static final String INSTRUCTIONS_PAGE = "https://api-test.vendor.example:8443/pages/spec/index.html";

            //隐私政策
            public static final String PRIVACY_USE_POLICY_PAGE = "https://api-test.vendor.example:8443/pages/protocol/privacy.html";

            //用户协议
            public static final String USER_PROTOCOL = "https://api-test.vendor.example:8443/pages/protocol/user.html";

            //体验隐私协议
            public static final String PRIVACY_EXPERIENCE_POLICY_PAGE = "https://api-test.vendor.example:8443/pages/protocol/purchase_1.html";

            public static final String HELP_AND_FEEDBACK = "https://help-test.vendor.example/zxhelp/app.html";

            public static final String HELP_AND_FEEDBACK_CHAT_RECORDS = "https://help-test.vendor.example/zxhelp/feedback-record.html";

            //支付结果页
            public static final String PAY_RESULT_URL = "https://api-test.vendor.example:8443/pages/pay/index.html";
        }
    }

}
