package com.torvitor.pinsdoctor.support.http;

/** An answer that broke a request chain on purpose; background requests drop it without logging. */
public class HttpRequestError extends RuntimeException {
    public HttpRequestError(String message) {
        super(message);
    }
}
