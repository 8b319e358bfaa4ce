package com.braratra.view.wendu.dsbridge;

/**
 * Handler used to complete call.
 *
 */

public interface CompletionHandler<T> {

    void complete();

    void complete(T retValue);

    /**
     * Progress updates use the same type T as the final result value.
     */
    void setProgressData(T text);
}
