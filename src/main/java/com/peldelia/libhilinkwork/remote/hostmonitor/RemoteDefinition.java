/*
 * Integer codes selecting a stream definition, named by resolution, from the default main stream
 * at 0 up to 29; the codes are not contiguous, so they cannot stand in for positions in a list.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public final class RemoteDefinition {

    /*
     * 主码流
     * 0
     * */
    public static final int REMOTE_DEFINITION_DEFAULT = 0;

    /*
     * 高清
     * 1
     * */
    public static final int REMOTE_DEFINITION_640_360 = 1;

    /*
     * 超清
     * 14
     * */
    public static final int REMOTE_DEFINITION_1280_720 = 14;

    /*
     * 全高清
     * 25
     * */
    public static final int REMOTE_DEFINITION_1920_1080 = 25;

    /*
     * 2K
     * 28
     * */
    public static final int REMOTE_DEFINITION_2560_1080 = 28;

    /*
     * 黄金
     * 29
     * */
    public static final int REMOTE_DEFINITION_2560_1440 = 29;

}
