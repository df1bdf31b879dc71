/*
 * Holds two lists of transfer records, one for transfers in and one for transfers out.
 */
package com.torvitor.pinsdoctor.component.patient.reform.business

data class ReformHistoryList(
    val transfer_in_list: List<ReformHistoryBean>,
    val transfer_out_list: List<ReformHistoryBean>,
)
