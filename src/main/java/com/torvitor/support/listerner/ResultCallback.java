/*
 * Generic callback interface whose one method receives a result value of type T.
 */
package com.torvitor.support.listerner;

public interface ResultCallback<T> {
    void call(T result);
}
