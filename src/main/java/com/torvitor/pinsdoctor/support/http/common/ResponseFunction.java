package com.torvitor.pinsdoctor.support.http.common;

import com.torvitor.network.HttpResponse;

import io.reactivex.functions.Function;

/** A step in a request chain: consume() sees the answer, which then passes on unchanged. */
public abstract class ResponseFunction<T> implements Function<HttpResponse<T>, HttpResponse<T>> {
    @Override
    public HttpResponse<T> apply(HttpResponse<T> response) {
        consume(response);
        return response;
    }

    protected abstract void consume(HttpResponse<T> response);
}
