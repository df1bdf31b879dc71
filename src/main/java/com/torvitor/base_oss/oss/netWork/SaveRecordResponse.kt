package com.torvitor.base_oss.oss.netWork

/**
 * 关联保存oss文件实际数据类
 */
data class SaveRecordResponse(
    val result: Boolean, //保存结果
    val response: String //请求入参与返参信息
)
