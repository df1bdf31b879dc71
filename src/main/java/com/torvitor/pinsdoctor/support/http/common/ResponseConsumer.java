package com.torvitor.pinsdoctor.support.http.common;

import android.content.Context;

import com.torvitor.network.HttpResponse;

import io.reactivex.functions.Consumer;

/** Hands each answer to consume() on the thread it is observed on. */
public abstract class ResponseConsumer<T> implements Consumer<HttpResponse<T>> {
    protected final Context context;

    public ResponseConsumer(Context context) {
        this.context = context;
    }

    @Override
    public void accept(HttpResponse<T> response) {
        consume(response);
    }

    protected abstract void consume(HttpResponse<T> response);
}
