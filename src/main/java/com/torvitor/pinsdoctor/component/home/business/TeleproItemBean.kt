/*
 * Pairs an optional title bean with an optional data list; serialization fails unless both nested
 * types are Serializable.
 */
package com.torvitor.pinsdoctor.component.home.business

import java.io.Serializable

data class TeleproItemBean(
    var title_date: TeleproItemTitleBean?,
    var list_data: List<TeleproItemDataBean>?

) : Serializable
