/*
 * Exposes the stored user id and a screen-close action to page JavaScript through
 * @JavascriptInterface overrides.
 */
package com.torvitor.pinsdoctor.component.common

import android.webkit.JavascriptInterface

import com.gardaza.base_webview.BaseAndroidInterface
import com.torvitor.base_common.utils.SpTools

class AndroidInterface(val context: WebNewActivity) : BaseAndroidInterface() {
    @JavascriptInterface
    override fun getUserID(): String {
        // The id is stored as an int, so the page gets its decimal text.
        return SpTools.getInt("KEY_USER_ID").toString()
    }

    @JavascriptInterface
    override fun close() {
        mContext.finish()
    }
}
