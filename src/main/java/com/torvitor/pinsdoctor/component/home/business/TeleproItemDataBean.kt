/*
 * Carries one record's fields as a single value object that can be sent through Java object
 * serialization.
 */
package com.torvitor.pinsdoctor.component.home.business

import java.io.Serializable

/**
 * Every property is a nullable var, so callers must handle null for any field, including tele_id
 * and collection_id, and may change fields after construction.
 */
data class TeleproItemDataBean(
    var tele_id: Int?,
    var tele_createdate: Long?,
    var user_name: String?,
    var summry: String?,
    var source: String?,
    var voltage: String?,
    var model: String?,
    var sn: String?,
    var tele_note: String?,
    var tele_result: String?,
    var tele_source: String?,
    var tele_stim_id: Int?,
    var tele_model: Int?,
    var current_group_name: String?,
    var collection_id:Int?
): Serializable
