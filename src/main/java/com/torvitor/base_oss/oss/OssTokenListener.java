package com.torvitor.base_oss.oss;

public interface OssTokenListener<T> {
    /**
     * Callback that hands its receiver a token of type T.
     */
    void getToken(T token);
}
