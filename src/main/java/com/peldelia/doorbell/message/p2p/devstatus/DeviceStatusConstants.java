/*
 * Groups int codes in nested holder classes: NetState with codes 0 to 3 and ChangeInfo.PowerType
 * with codes 0 to 3; no code in this file reads them.
 */
package com.peldelia.doorbell.message.p2p.devstatus;

public class DeviceStatusConstants {

    public static class NetState{
        public static final int OFFLINE = 0;
        public static final int ONLINE = 1;
        public static final int DORMANT = 2;
        public static final int NETANOMALY = 3;
        
    }

    public static class ChangeInfo{

        public static class PowerType{
            public static final int NONE_POWER = 0;
            public static final int EXIT_POWER = 1;
            public static final int BAT_POWER = 2;
            public static final int CHARGING_POWER = 3;
        }


    }
}
