/*
 * Callback for reporting progress values and then completing, with or without a result.
 */
package com.cyrevo.dsbridge;

public interface CompletionHandler<T> {
     void complete();
     void complete(T retValue);
     void setProgressData(T value);
}
