/*
 * Receives the Bundles the patient-selection fragment sends up on taps.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.os.Bundle

interface AssesSelectPatientFragmentCallback {
    /**
     * 发送信息
     */
    fun sendMessageToAcivity(data: Bundle)
}
