/*
 * Groups int codes in nested holder classes. PowerType lists the four values of the two-bit power
 * state that the charging-info classes decode. NetState lists four connection states. All of them
 * are compile-time constants, so code that uses them inlines the values.
 */
package com.peldelia.libhilinkwork.message.p2p.devstatus;

public class DeviceStatusConstants {

    public static class ChangeInfo {
        public static class PowerType {
            public static final int NONE_POWER = 0;          // 未插电源（即断电状态）
            public static final int EXIT_POWER = 1;          // 插入外部电源（电源类，比如USB插电）
            public static final int BAT_POWER = 2;           // 电池电源供电
            public static final int CHARGING_POWER = 3;      // 充电
        }
    }

    public static class NetState {
        public static final int OFFLINE = 0;                        // 离线
        public static final int ONLINE = 1;                         // 在线
        public static final int DORMANT = 2;                        // 休眠
        public static final int NETANOMALY = 3;                     // 网络异常
    }
}
