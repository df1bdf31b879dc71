/*
 * Envelope around a request's data. success() and error() depend only on error_code being zero,
 * not on the success or status_code fields, and errorInfo ignores its Context.
 */
package com.torvitor.network;

import android.content.Context;

import java.util.Date;

public class HttpResponse<T> {
    public int error_code;
    public int error_level;
    public String message;
    public T data;
    public boolean success;
    public int status_code;
    public String userid;
    public Date server_time;

    public HttpResponse() {
        super();
    }
    public HttpResponse(int error_code){
        this.error_code = error_code;
    }

    public boolean success() {
        return error_code == 0;
    }
    public boolean error() {
        return error_code != 0;
    }
    public boolean errorInfo(Context context) {
        if (error()) {
            return true;
        }
        return false;
    }
}
