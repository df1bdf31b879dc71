/*
 * Integer codes for server-side source kinds, held as compile-time constants with values from 101
 * to 106.
 */
package com.torvitor.common.config

object ServerSource {

    /**
     * 首诊
     */
    const val inquiry = 101

    /**
     * 直播
     */
    const val video = 102

    /**
     * 远程会诊
     */
    const val remote = 103

    const val directionRemote = 104
    /**
     * 复诊
     */
    const val returnVisit = 105
    const val assistantVideo = 106
}
