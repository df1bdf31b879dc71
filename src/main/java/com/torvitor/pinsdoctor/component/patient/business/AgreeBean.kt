/*
 * Holds two flags and an integer id as an immutable data class compared by value.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class AgreeBean(val is_outpatient: Boolean, val is_relation: Boolean,val database_id:Int)
