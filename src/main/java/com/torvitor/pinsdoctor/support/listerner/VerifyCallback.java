/*
 * Callback that checks a value of type T and returns whether it passes.
 */
package com.torvitor.pinsdoctor.support.listerner;

public interface VerifyCallback<T> {

    boolean verify(T result);

}
