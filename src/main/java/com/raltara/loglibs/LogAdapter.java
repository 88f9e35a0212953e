package com.raltara.loglibs;

/**
 * Pluggable output for RaltaraLogUtils. log receives type 'v', 'd', 'i', 'w' or 'e', and the
 * getXxxPrivateMsg methods return the text to print in place of their input.
 */
public interface LogAdapter {

    /**
     * Log写入磁盘
     *
     * @param isSync true同步写入，false异步写入
     */
    void appenderFlush(boolean isSync);

    /** 以下几个函数支持更细致粒度的脱敏，默认实现可查看AndroidSysLogAdapter*/
    /**
     * 如果使用自定义日志输出，则该Enable开关可以由开发者自行设置控制
     *
     * @param tag
     * @param content
     */
    void SensitiveInfo(String tag, String content);

    /**
     * log打印的核心函数,使用者自定义输出方式,注意该方法一定要与上面几个SensitiveInfo 区分开
     *
     * @param tag     标签
     * @param content 内容
     * @param tr      异常
     * @param type    log种类
     */
    void log(String tag, String content, Throwable tr, char type);

    /**
     * 系统普通日志脱敏处理的函数，例如访问路径、序列号等
     *
     * @param content 内容
     * @return 日志
     */
    String getPrivateMsg(String content);

    /**
     * 系统IP地址日志脱敏处理的函数
     *
     * @param content 内容
     * @return 日志
     */
    String getIpPrivateMsg(String content);

    /**
     * 系统域名日志脱敏处理的函数
     *
     * @param content 内容
     * @return 日志
     */
    String getDomainPrivateMsg(String content);
}
