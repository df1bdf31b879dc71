@file:JvmName("ShareScheduleBeanKt")

package com.torvitor.pinsdoctor.component.workspace.remote.business

// True if any schedule entry still has free slots left.
fun scheduleNumber(data: List<ShareScheduleBean>): Boolean {
    if (data.isEmpty()) return false
    for (scheduleBean in data) {
        // A bean without details is skipped, not treated as full.
        if (scheduleBean.scheduleList.isNullOrEmpty()) continue
        for (scheduleDetail in scheduleBean.scheduleList) {
            // Strictly greater, so an entry with 5 of 5 used counts as full.
            if (scheduleDetail.total_size > scheduleDetail.usage_size) return true
        }
    }
    return false
}
