/*
 * Event carrying a lock command code and its result, posted on EventBus by the SDK callback
 * adapter. It has no setters, and a result of -1 marks a command that could not be sent.
 */
package com.peldelia.doorbell.blelock.bean.event;

/**
 * 门锁指令结果, result 0 为成功。command: 8 设置管理员, 9 开锁, 13 设置时间,
 * 6 删除开锁记录（同步完成）, 18 锁内没有开锁记录
 */
public class BleCommandResultEvent {
    public static final int COMMAND_SET_ADMIN = 8;
    public static final int COMMAND_UNLOCK = 9;
    public static final int COMMAND_SET_TIME = 13;
    public static final int COMMAND_DELETE_RECORD = 6;
    public static final int COMMAND_NO_RECORD = 18;

    private int command;
    private int result;

    /**
     * No check is made that command is one of the constants above; any int passes through.
     */
    public BleCommandResultEvent(int command, int result) {
        this.command = command;
        this.result = result;
    }

    public int getCommand() {
        return command;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BleCommandResultEvent{command=" + command + ", result=" + result + '}';
    }
}
