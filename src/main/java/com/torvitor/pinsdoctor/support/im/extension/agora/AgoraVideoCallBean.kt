/*
 * Holds a call's status code and its duration text, which is empty by default.
 */
package com.torvitor.pinsdoctor.support.im.extension.agora

data class AgoraVideoCallBean(
    val status_code: Int,
    val durring_string: String = ""
)
