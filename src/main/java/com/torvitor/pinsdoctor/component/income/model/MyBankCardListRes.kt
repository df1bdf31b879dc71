/*
 * Data class holding one bank card's holder, ID card number, card number and bank address.
 */
package com.torvitor.pinsdoctor.component.income.model

data class MyBankCardListRes (
    val card_holder : String,
    val id_card:String,
    val card_number :String,
    val bank_address:String,
)
