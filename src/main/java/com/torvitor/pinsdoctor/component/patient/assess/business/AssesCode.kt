/*
 * Holds the paired request code 5 and result code 6 for assessment flows.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

object AssesCode {
    /**
     * 请求code
     */
    const val requestCode = 5

    /**
     * 返回code
     */
    const val resultCode = 6
}
