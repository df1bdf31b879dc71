/*
 * Holds a list of string-to-string maps and mutable string fields, each defaulting to empty.
 */
package com.torvitor.base_log.log

data class ConnectLogBean(
    val connections: List<Map<String, String>>,
    var success:String  = "",
    var user_tel:String = "",
    var deviceType:String = "",
    var bleAgreement: String = "",
    var phoneType:String = "",
    var errorCode:String = ""
)
