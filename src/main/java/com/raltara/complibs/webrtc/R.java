package com.raltara.complibs.webrtc;

/**
 * 代替android studio自动生成的R文件
 */
public final class R {

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755219;
    }

    private R() {
    }
}
