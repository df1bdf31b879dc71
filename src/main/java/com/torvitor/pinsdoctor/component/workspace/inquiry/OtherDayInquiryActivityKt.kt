/*
 * Adds a typed lookup of a named extension field on the contact's NIM friend record, returning the
 * default when there is no friend, the key is absent, the value is the string "null", or any
 * exception occurs.
 */
@file:JvmName("OtherDayInquiryActivityKt")

package com.torvitor.pinsdoctor.component.workspace.inquiry

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.model.RecentContact

fun <T> RecentContact.getFriendExtension(name: String, defaultValue: T): T {
    try {
        val friendService = NIMClient.getService(FriendService::class.java)
        val friend = friendService.getFriendByAccount(contactId)
        if (friend != null && friend.extension != null && friend.extension[name] != null && "null" != friend.extension[name].toString()) {
            // T is erased, so this cast goes unchecked here, and a type mismatch shows up only at
            // the caller.
            val value = friend.extension[name] as T
            return value
        }
    } catch (e: Exception) {
    }
    return defaultValue
}
