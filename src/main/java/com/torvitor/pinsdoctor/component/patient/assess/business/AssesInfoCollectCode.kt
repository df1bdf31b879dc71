/*
 * Holds request code 1101 for the information-collection flow.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

object AssesInfoCollectCode {
    /**
     * 信息收集请求码
     */
    const val requestCode = 1101
}
