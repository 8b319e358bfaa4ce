package com.lantatia.video.model;

/**
 * One message of the chat history (getHistoryMessage). No field of it is read.
 */
public class HistoryChatInfo {
}
