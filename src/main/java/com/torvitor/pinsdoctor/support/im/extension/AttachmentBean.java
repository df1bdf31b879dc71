package com.torvitor.pinsdoctor.support.im.extension;

import java.io.Serializable;

/**
 * 自定义通知消息
 *
 */

public class AttachmentBean<T> implements Serializable {
    /**
     * 类型
     */
    public int type;
    /**
     * 真实数据
     */
    public T data;
}
