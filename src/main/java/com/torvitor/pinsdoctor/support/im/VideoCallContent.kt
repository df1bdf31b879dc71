package com.torvitor.pinsdoctor.support.im

/**
 * 视频通话消息体
 */
data class VideoCallContent(
    val module: Int,
    val notice: String, //通知内容字符串
    val channel: String, //频道号

)
