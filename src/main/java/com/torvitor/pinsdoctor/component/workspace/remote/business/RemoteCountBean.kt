/*
 * Read-only holder of four counts: serving, pending, history and waiting.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business

data class RemoteCountBean(
    val servingCount: Int,
    val pendingCount: Int,
    val historyCount: Int,
    val waitingCount: Int,
)
