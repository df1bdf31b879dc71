/*
 * Holds a user's status, birthday and sex; only sex can be reassigned.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class UserInfoCheckBean(
    val status:String,
    val birthday: String,
    var sex:String
)
