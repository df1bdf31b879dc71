/*
 * Throwable that carries an HttpResponse and takes that response's message as its own. The other
 * constructors leave response null.
 */
package com.torvitor.network;

public class AppErrorException extends Throwable {
    HttpResponse response;
    public HttpResponse getResponse() {
        return response;
    }

    public AppErrorException(HttpResponse response) {
        this(response.message);
        this.response = response;
    }
    public AppErrorException() {
        super();
    }
    public AppErrorException(String message) {
        super(message);
    }
}
