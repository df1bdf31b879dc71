// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): result codes.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    short RES_SUCCESS = 200;
    short RES_EUNKNOWN = 400;
    short RES_ENONEXIST = 404;
    short RES_EEXCEPTION_UNLOGIN = 408;
    short RES_EXCEPTION = 1000;
}
