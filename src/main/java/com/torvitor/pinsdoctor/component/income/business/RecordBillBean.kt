/*
 * Holds one detail line of a bill: a text and an integer amount.
 */
package com.torvitor.pinsdoctor.component.income.business

data class RecordBillBean(
    var content :String,
    var price_bill:Int
)
