/*
 * One key and value pair sent as an MQTT user property.
 */
package com.torvitor.base_communication.emqx

data class SendMessageInfo(val userKey: String, val userValue: String)
