/*
 * Maps an assessment module number to small integer state codes, and any module not listed falls
 * to each function's default.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

/**
 * For example, module 213 gives 4, while an unlisted module such as 200 gives 0.
 */
fun getAssesRelationState(module: Int): Int {
    return when (module) {
        215, 257 -> {
            2
        }

        212 -> {
            3
        }

        213, 214 -> {
            4
        }

        223, 224, 226,
        258, 259 -> {
            1
        }

        else -> {
            0
        }
    }
}

/**
 * 获取设备说明
 */
fun getDeviceState(module: Int): Int {
    // Only modules 215 and 257 give 0, and every other module gives 1.
    return when (module) {
        215, 257 -> {
            0
        }

        else -> {
            1
        }
    }
}

fun getAssesEduState(module: Int): Int {
    return when (module) {
        221, 222 -> {
            0
        }

        else -> {
            1
        }
    }
}
