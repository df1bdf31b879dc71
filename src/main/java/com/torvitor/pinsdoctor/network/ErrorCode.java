/*
 * Annotation type used as a holder for integer error-code constants.
 */
package com.torvitor.pinsdoctor.network;

/**
 * app的错误码定义
 */
public @interface ErrorCode {
    int ERROR_151 = 151;
}
