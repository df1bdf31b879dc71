/*
 * Immutable data class holding a single unread count value.
 */
package com.torvitor.pinsdoctor.component.doctor.business

data class UnreadBean(
    val unread_count: Int
)
