/*
 * Receives the chat history as a list of HistoryChatInfo, or a failure message.
 */
package com.lantatia.video.ui.iview;

import com.lantatia.video.model.HistoryChatInfo;

import java.util.List;

public interface IHistoryChatFragment {
    void onHistoryChatList(List<HistoryChatInfo> result);

    void onRequesFailure(String message);
}
