/*
 * Immutable value record for one package item, compared by all seven fields.
 */
package com.torvitor.pinsdoctor.component.privateDoctor.bussiness

/**
 * Only id, type and count are non-null; the four text fields may be null.
 */
data class PackageIntroduceBean(val id: Long,
                                val title: String?,
                                val image: String?,
                                val content: String?,
                                val icon: String?,
                                val type: Int,
                                val count: Int)
