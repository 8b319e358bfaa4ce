package com.lantatia.video.framework.zhixin.ui.photoview.log;

/**
 * Defines the interface for logging messages.
 *
 * 定义记录消息的接口。
 *
 */
public interface Logger {

    /**
     * Sends a debug log message with a given tag.
     *
     * 给定tag发送一条debug日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     */
    public int d(String tag, String msg);

    /**
     * Sends a debug log message with a given tag and exception.
     *
     * 给定tag和exception发送一条debug日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     * @param tr   An exception to log
     *
     *             一个需要记录的exception
     *
     */
    public int d(String tag, String msg, Throwable tr);

    /**
     * Sends an error log message with a given tag.
     *
     * 给定tag，发送一条错误日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     */
    public int e(String tag, String msg);

    /**
     * Sends an error log message with a given tag and exception.
     *
     * 给定tag和exception，发送一条错误日志信息
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     * @param tr   An exception to log
     *
     *             一个需要记录的exception
     *
     */
    public int e(String tag, String msg, Throwable tr);

    /**
     * Sends an info log message with a given tag.
     *
     * 给定tag，发送一条信息日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     */
    public int i(String tag, String msg);

    /**
     * Sends an info log message with a given tag and exception.
     *
     * 给定tag和exception，发送一条信息日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     * @param tr   An exception to log
     *
     *             一个需要记录的exception
     *
     */    public int i(String tag, String msg, Throwable tr);

    /**
     * Sends a verbose log message with a given tag.
     *
     * 给定tag，发送一条详细的信息日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     */
    public int v(String tag, String msg);

    /**
     * Sends a verbose log message with a given tag and exception.
     *
     * 给定tag和exception，发送一条详细的信息日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     * @param tr   An exception to log
     *
     *             一个需要记录的exception
     *
     */
    public int v(String tag, String msg, Throwable tr);

    /**
     * Sends a warn log message with a given tag.
     *
     * 给定tag，发送一条警告日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     */
    public int w(String tag, String msg);

    /**
     * Sends a warn log message with a given tag and exception.
     *
     * 给定tag和exception，发送一条警告日志信息。
     *
     * @param tag  Used to identify the source of a log message.
     *
     *             用来识别一条日志信息的来源。
     *
     * @param msg The message you would like logged.
     *
     *            说出这条你想记录的日志信息
     *
     * @param tr   An exception to log
     *
     *             一个需要记录的exception
     *
     */
    public int w(String tag, String msg, Throwable tr);

}
