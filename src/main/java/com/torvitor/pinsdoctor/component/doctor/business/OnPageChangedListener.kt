/*
 * Callback through which BusinessAdapter.changePage passes a page position and an order status.
 */
package com.torvitor.pinsdoctor.component.doctor.business

interface OnPageChangedListener {
    fun onPageChanged(position: Int, orderStatus: Int)
}
