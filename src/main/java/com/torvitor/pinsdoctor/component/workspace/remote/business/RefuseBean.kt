/*
 * Holds an optional reason text with a mutable selected flag.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business

data class RefuseBean(
    var reason: String?,
    var mSelect: Boolean,
)
