/*
 * Holds the chosen indices as a mutable list, plus an optional score defaulting to null.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class AnswerItemBean(val choice_index: MutableList<Int>, val score:Float?=null)
