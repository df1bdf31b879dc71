/*
 * Holds a single compile-time tag constant, assesCode, which equals 4.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

object TagCode {
    const val assesCode=4
}
