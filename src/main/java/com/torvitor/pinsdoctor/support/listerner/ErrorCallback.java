/*
 * Callback that receives either a result of type T or a failure with its throwable and message.
 */
package com.torvitor.pinsdoctor.support.listerner;

public interface ErrorCallback<T> {

    void callback(T result);

    void error(Throwable error, String errorMessage);

}
