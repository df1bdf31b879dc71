/*
 * Integer video type codes; the first three match ServerSource's values numerically.
 */
package com.torvitor.common.config

object ServerVideoType {
    /**
     * 问诊视频
     */
    const val inquiry = 101

    const val video = 102

    const val remote = 103
}
