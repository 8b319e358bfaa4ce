/*
 * Counts errors for RxJava retryWhen: within maxRetries each error is logged and answered with the
 * notification stream, and beyond that the throwable is emitted as an error.
 */
package com.lantatia.video.comm.rxjava;

import com.lantatia.video.log.LogUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * RxJava操作符：retryWhen
 * 自动重试的操作符，重试最大次数。
 */

public class RetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

	private int maxRetries;
	private int retryCount;

	private static final String TAG = "RetryFunc";

	/**
	 * Static and incremented on each construction, so every instance logs under a tag built from
	 * the latest count.
	 */
	private static int id = 0;

	public RetryFunc(int maxRetries) {
		this.maxRetries = maxRetries;
		id++;
	}

	@Override
	public Observable<?> call(final Observable<? extends Throwable> observable) {
		return observable.flatMap(new Func1<Throwable, Observable<?>>() {
			@Override
			public Observable<?> call(Throwable throwable) {
				// retryCount belongs to the instance and is never reset, so with maxRetries 2 the
				// third error this object sees fails.
				if (++retryCount <= maxRetries) {
					LogUtil.logInfo(TAG+id,"retry count "+retryCount);
					return observable;
				} else {
					return Observable.error(throwable);
				}
			}
		});
	}
}
