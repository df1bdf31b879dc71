/*
 * Callback interface with a single method that takes no arguments and returns nothing.
 */
package com.torvitor.support.listerner;

public interface CommonCallback {
    void call();
}
