/*
 * Per-request options: a retry function shaped for RxJava's retryWhen, a response validator and a
 * response processor.
 */
package com.lantatia.video.download.builder;

import rx.Observable;
import rx.functions.Func1;

public class RequestConfig<T> {
    public Func1<? super Observable<? extends Throwable>, ? extends Observable<?>> retryHandler;
    public Validator validator;
    public Processor processor;
}
