/*
 * Groups keys shared with page script: names of add-device operations, integer command codes for
 * page messages and option names for H5 page operations.
 */
package com.peldelia.doorbell.entity.html;

public class JsConstants {

    public static class AddDeviceOperaAttr {
        public static final String ADD_DEVICE = "addDevice";
        public static final String MATCH_NET = "matchNet";
    }

    public static class JsMsgDataCMD {
        /**
         * Command codes run consecutively from 0, where CMD_NONE means no command, so the next
         * free value is 6.
         */
        public static final int CMD_NONE = 0;
        // 文字标题
        public static final int CMD_PAGE_BUTTON_NAME = 1;
        // 打开网页
        public static final int CMD_PAGE_OPEN_URL = 2;
        // 跳转应用市场评分
        public static final int CMD_PAGE_GRADE_APP = 3;
        // 关闭网页
        public static final int CMD_PAGE_CLOSE_WINDOW = 4;
        // 意见反馈打开邮件应用
        public static final int CMD_PAGE_OPEN_MAIL_BOX = 5;

    }


    public static class H5JsOption {
        //清楚缓存
        public static final String CLEAR_CACHE_HISTORY = "clearCache";
        // 打開網頁
        public static final String OPEN_WEB_PAGE = "openUrlInNative";
        // 關閉網頁
        public static final String CLOSE_WEB_PAGE = "close";
        // 保存文件至本地
        public static final String SAVE_FILE = "saveFile";
    }
}
