package com.torvitor.network;

/** The same indicator as base_common's, under the name the app's screens use. */
public interface ProcessIndicator extends com.torvitor.base_common.base.ProcessIndicator {
}
