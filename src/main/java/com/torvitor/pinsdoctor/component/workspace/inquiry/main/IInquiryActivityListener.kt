/*
 * Callbacks the inquiry activity sends to its page fragments: page switch, refresh, selector
 * click.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry.main

interface IInquiryActivityListener {
    fun changePage()
    fun refreshData()
    fun clickSelector(index: Int)
}
