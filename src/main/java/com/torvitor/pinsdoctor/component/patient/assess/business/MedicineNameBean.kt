/*
 * A medicine entry with a Long id, where name and unit may be null.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class MedicineNameBean(val id:Long,val name:String?,val unit:String?)
