package com.ralsadex.ff.component.core.http.api;

import com.ralsadex.ff.component.core.http.core.HttpCore;
import com.ralsadex.ff.component.core.http.core.exception.ApiException;
import com.ralsadex.ff.component.core.http.core.exception.StatusCodeException;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Runs a request on the io scheduler and hands its result to the subscriber on that thread. A
 * response that an error filter rejects, an HTTP error status or a failure goes to onError, and
 * to the app's ApiErrorConsumer first.
 */
public class ApiExecutor {
    private ApiExecutor() {
    }

    public static <T> Disposable execute(Flowable<T> request, ApiSubscriber<T> subscriber) {
        return request.subscribeOn(Schedulers.io())
                .map(response -> {
                    ApiException e = HttpCore.getInstance().filter(response);
                    if (e != null) {
                        throw e;
                    }
                    return response;
                })
                .subscribe(subscriber::onNext, e -> {
                    Throwable error = e instanceof HttpException
                            ? new StatusCodeException(((HttpException) e).code(), e.getMessage()) : e;
                    ApiErrorConsumer.getInstance().consume(error);
                    subscriber.onError(error);
                });
    }
}
