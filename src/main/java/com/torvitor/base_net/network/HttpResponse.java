/*
 * Server reply envelope with an error code, level, message, payload and metadata; Ant reads
 * error_code, error_level, message and data.
 */
package com.torvitor.base_net.network;

import android.content.Context;

import java.util.Date;

public class HttpResponse<T> {
    public int error_code;
    public String message;

    public int error_level;

    public int status_code;
    public T data;

    public boolean success;
    public Date server_time;
    public String userid;

    /**
     * Success means error_code is 0; the success field is not consulted.
     */
    public boolean success() {
        return this.error_code == 0;
    }

    public boolean error() {
        return this.error_code != 0;
    }

    public HttpResponse() {

    }

    public HttpResponse(int code) {
        this.error_code = code;
    }

    public boolean errorInfo(Context context) {
        if (error()) {
            return true;
        }
        return false;
    }
}
