/*
 * Groups constants for messages exchanged with web page scripts: numeric command codes for page
 * actions, and string names for device-adding operations.
 */
package com.peldelia.libhilinkwork.entity.html;

public class JsConstants {
    public static class JsMsgType {
        public static final int CMD_NONE                 = 0;

        /**
         * 更改Page标题
         */
        public static final int CMD_PAGE_BUTTON_NAME     = 1;
        /**
         * 打开一个新的Url 的动作
         */
        public static final int CMD_PAGE_OPEN_URL        = 2;
        /**
         * App 跳转到应用商店给应用评分的动作
         */
        public static final int CMD_PAGE_GRADE_APP       = 3;
        /**
         * 关闭当前页面
         */
        public static final int CMD_PAGE_CLOSE_WINDOW    = 4;

    }

    /**
     * Holds the same codes, 0 to 4, as JsMsgType, so a value from one class equals the matching
     * value in the other; changing one set without the other makes them disagree.
     */
    public static class JsMsgDataCMD{
        public static final int CMD_NONE                 = 0;

        /**
         * 更改Page标题
         */
        public static final int CMD_PAGE_BUTTON_NAME     = 1;
        /**
         * 打开一个新的Url 的动作
         */
        public static final int CMD_PAGE_OPEN_URL        = 2;
        /**
         * App 跳转到应用商店给应用评分的动作
         */
        public static final int CMD_PAGE_GRADE_APP       = 3;
        /**
         * 关闭当前页面
         */
        public static final int CMD_PAGE_CLOSE_WINDOW    = 4;


    }

    /**
     * Names for the device-adding operations, kept as strings rather than numeric codes.
     */
    public static class AddDeviceOperaAttr{
        public static final String ADD_DEVICE       = "addDevice";
        public static final String MATCH_NET        = "matchNet";
    }
}
