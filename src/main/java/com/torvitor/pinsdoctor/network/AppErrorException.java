/*
 * Carries an error message and, when built from an HttpResponse, that response too; getResponse
 * returns null for the message-only and no-argument constructors.
 */
package com.torvitor.pinsdoctor.network;

import com.torvitor.network.HttpResponse;

/**
 * 业务错误时的异常
 */
public class AppErrorException extends Throwable {
    public HttpResponse getResponse() {
        return response;
    }

    HttpResponse response;

    public AppErrorException(HttpResponse response) {
        this(response.message);
        this.response = response;
    }

    public AppErrorException(String errorMessage) {
        super(errorMessage);
    }

    public AppErrorException() {
    }
}
