/*
 * Wraps request creation as an RxJava Function for a chain that first yields a base URL;
 * subclasses build the request in createRequestObservable(), which takes no arguments, so the url
 * handed to apply does not reach it.
 */
package com.torvitor.pinsdoctor.support.http.common;

import com.torvitor.network.HttpResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Builds a request once the base URL is known (BaseActivity.sendRequset). */
public abstract class RequestFunction<T> implements Function<String, ObservableSource<HttpResponse<T>>> {
    @Override
    public ObservableSource<HttpResponse<T>> apply(String url) {
        return createRequestObservable();
    }

    protected abstract ObservableSource<HttpResponse<T>> createRequestObservable();
}
