package com.torvitor.pinsdoctor.support.http.common;

import android.content.Context;

import com.torvitor.network.HttpResponse;

/** For chains whose steps already handled every answer. */
public class BlankResponsConsumer extends ResponseConsumer<Object> {
    public BlankResponsConsumer(Context context) {
        super(context);
    }

    @Override
    protected void consume(HttpResponse<Object> response) {
    }
}
