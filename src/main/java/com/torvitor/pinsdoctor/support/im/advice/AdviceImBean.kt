package com.torvitor.pinsdoctor.support.im.advice

import java.io.Serializable

/**
 * 功能：处置建议
 */
class AdviceImBean(
    val primary_diagnosis: String,//初步诊断
    val disposal_advice: String//处置建议
) : Serializable
