/*
 * Holds a key name plus picture and video codes, all reassignable.
 */
package com.torvitor.pinsdoctor.component.patient.business

annotation class mediaTypeCode {
    companion object{
        var TYPE = "type"
        var PICTURE = 101
        var VIDEO = 102

    }
}
