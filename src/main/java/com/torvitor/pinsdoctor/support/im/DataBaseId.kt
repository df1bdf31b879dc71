/*
 * Immutable data class wrapping a single database_id string.
 */
package com.torvitor.pinsdoctor.support.im

data class DataBaseId(val database_id: String)
