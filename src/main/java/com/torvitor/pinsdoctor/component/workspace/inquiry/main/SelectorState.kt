/*
 * State of one selector button: whether it is active and its label.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry.main

data class SelectorState(
    var activie: Boolean, // 是否为选中状态
    var content: String, // 筛选器上的文字
)
