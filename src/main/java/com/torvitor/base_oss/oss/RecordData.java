package com.torvitor.base_oss.oss;

/**
 * Byte counts of a resumable upload, saved as JSON at each progress report.
 */
public class RecordData {
    public long totalSize;
    public long currentSize;
}
