/*
 * Shared network settings: a logging switch, a connect-timeout value and the HTTP success status.
 */
package com.torvitor.network;

public interface HttpConstants {

    boolean SHOW_LOG = true;
    int HTTP_CONNECT_TIMEOUT = 30000;
    int SUCCESS = 200;
}
