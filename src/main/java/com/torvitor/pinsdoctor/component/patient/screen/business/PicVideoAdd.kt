/*
 * Holds one picture or video entry: type code, file path, name and date.
 */
package com.torvitor.pinsdoctor.component.patient.screen.business

data class PicVideoAdd(var resource_type: Int,
                       var resource_path: String,
                       var resource_name: String,
                       var resource_date: Long)
