package com.torvitor.base_oss.oss;

public interface OSSProportionListener {
    /**
     * Receives an upload's fraction done, its status or URL, and the caller's position.
     */
    void onUpdate(Float proportion, String type, int position);
}
