/*
 * Keeps the instruction page addresses as constants, so callers such as WalletFragment can pass
 * them straight to WebNewActivity.start.
 */
package com.torvitor.pinsdoctor.component.income.business

/**
 * Kotlin inlines const vals at their use sites, so callers must be recompiled after a value here
 * changes.
 */
object UrlHolder {
    //账单说明
    const val BILL_INSTRUCTION_URL =
        "https://static-res.example/html/service_instroduce/bill_instrunction.html"

    //数据统计说明
    const val STATISTICAL_INSTRUCTION_URL =
        "https://static-res.example/html/service_instroduce/statistical_instrunction.html"

    //钱包说明
    const val WALLET_INSTRUCTION_URL =
        "https://static-res.example/html/service_instroduce/doctor_income_instruction.html"

    //提现说明
    const val WITHDRAW_INSTRUCTION_URL =
        "https://static-res.example/html/service_instroduce/withdraw_instrunction.html"

    //银行卡绑定说明
    const val BANK_CARD_INSTRUCTION_URL =
        "https://static-res.example/html/service_instroduce/bank_card_instrunction.html"
}
