/*
 * Process-wide flag that records whether a video call is running.
 */
package com.netease.nim.avchatkit

object VideoCallHolder {
    var isCalling = false
}
