package com.lantatia.video.socket;

/**
 * A typed event that WebSocketManager subscribes to (as TypeHolder&lt;String&gt;) and ignores; the
 * socket client posts the texts it receives as dto.TextHolder.
 */
public class TypeHolder<T> {
}
