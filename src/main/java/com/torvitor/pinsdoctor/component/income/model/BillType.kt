/*
 * Maps numeric bill codes to categories, each with a display label and drawable resource; the
 * companion lookup turns a code into one entry.
 */
package com.torvitor.pinsdoctor.component.income.model

import com.torvitor.pinsdoctor.R

enum class BillType(val code: Int, val description: String, val drawableId: Int) {

    // 收入
    GRAPHIC(101, "图文问诊", R.drawable.ic_graphic_inquiry),
    REMOTE(102, "远程程控", R.drawable.ic_tel_control),
    VIDEO(103, "视频问诊", R.drawable.ic_video_inquiry),
    PRIVATE(104, "私人医生", R.drawable.ic_private_doctor),

    // 提现
    WITHDRAW(105, "自动提现", R.drawable.ic_withdraw),

    // 结余
    HISTORY_RECORD(0, "历史结余", R.drawable.ic_history_record);

    companion object {
        /**
         * Compares code with each entry's code in turn. Any unmatched value falls back to
         * WITHDRAW, so 999 returns WITHDRAW, while 0 returns HISTORY_RECORD.
         */
        fun getBillTypeByCode(code: Int): BillType {
            return when (code) {
                GRAPHIC.code -> GRAPHIC
                REMOTE.code -> REMOTE
                VIDEO.code -> VIDEO
                PRIVATE.code -> PRIVATE
                WITHDRAW.code -> WITHDRAW
                HISTORY_RECORD.code -> HISTORY_RECORD
                else -> WITHDRAW
            }
        }
    }

}
