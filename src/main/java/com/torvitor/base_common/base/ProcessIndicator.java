/*
 * Contract for a component that can show and close a progress indicator.
 */
package com.torvitor.base_common.base;

/**
 * 进度条
 */
public interface ProcessIndicator {

    void processShow();

    void processClose();
}
