/*
 * Immutable value pairing a password string with a name string.
 */
package com.torvitor.pinsdoctor.data.response

data class UserLoginNumber(val password:String, val name:String)
