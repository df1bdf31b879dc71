package com.torvitor.pinsdoctor.component.income.model

/**
 * 属性名与接口返回的数字键一致
 */
data class in_detail(
    val `101`: Int,
    val `102`: Int,
    val `103`: Int,
    val `104`: Int,
    val `105`: Int,
    val `0`: Int
)
