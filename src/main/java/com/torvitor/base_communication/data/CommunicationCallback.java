/*
 * Single-method callback that hands one result of type T to its receiver.
 */
package com.torvitor.base_communication.data;

public interface CommunicationCallback<T> {
    void callback(T result);
}
