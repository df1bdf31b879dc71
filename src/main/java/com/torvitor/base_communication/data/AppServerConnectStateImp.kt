/*
 * Callback through which listeners learn each new connection state.
 */
package com.torvitor.base_communication.data

interface AppServerConnectStateImp {
    fun appServerCommunicationStateChange(appServerCommunicationState: AppServerCommunicationState)
}
