/*
 * Declares the callbacks through which received MQTT messages and sent messages are passed to
 * listeners.
 */
package com.torvitor.base_communication.data

interface AppServerCommunicationImp {
    /**
     * 数据接收
     */
    fun appServerCommunicationReceive(message: String,topic:String)

    /**
     *数据发送
     */
    fun appServerCommunicationSend(message: String)
}
