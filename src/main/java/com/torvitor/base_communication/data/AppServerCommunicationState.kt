/*
 * Lists the three connection states a listener can be told about and gives each a fixed text name.
 */
package com.torvitor.base_communication.data

enum class AppServerCommunicationState {
    connecting, connected, disconnected;

    companion object {
        /**
         * Gives the same text as the constant's own name, e.g. connected gives "connected"; the
         * when covers every constant, so it needs no else branch.
         */
        fun getAppServerCommunicationState(appServerCommunicationState: AppServerCommunicationState): String {
            var state = when (appServerCommunicationState) {
                connecting -> "connecting"
                connected -> "connected"
                disconnected -> "disconnected"
            }
            return state
        }
    }
}
