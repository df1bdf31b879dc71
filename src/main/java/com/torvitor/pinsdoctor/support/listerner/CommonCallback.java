/*
 * Single-method callback that hands a result of type T back to the caller.
 */
package com.torvitor.pinsdoctor.support.listerner;

public interface CommonCallback<T> {

    void callback(T result);

}
