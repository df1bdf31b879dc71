/*
 * Pairs label text with its LableType and an optional colour that defaults to null.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class LableData(val content: String, val lableType: LableType,val color:Int?=null)
