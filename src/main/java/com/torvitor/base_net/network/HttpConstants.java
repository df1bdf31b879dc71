/*
 * Network constants: a 30,000 ms connect timeout, a success code and a log switch.
 */
package com.torvitor.base_net.network;

public interface HttpConstants {
     int HTTP_CONNECT_TIMEOUT=30 * 1000;

     int SUCCESS=200;

     boolean SHOW_LOG=true;

}
