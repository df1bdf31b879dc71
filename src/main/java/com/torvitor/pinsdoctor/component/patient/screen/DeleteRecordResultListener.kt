/*
 * Logs whether an OSS resource deletion succeeded or failed; deleteRecordItem passes this
 * singleton as its result listener.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import com.torvitor.pinsdoctor.utils.LogUtils

/** 删除 OSS 资源的结果回调，仅记录日志。 */
internal object DeleteRecordResultListener : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            LogUtils.log("删除成功")
        } else {
            LogUtils.log("删除失败")
        }
    }
}
