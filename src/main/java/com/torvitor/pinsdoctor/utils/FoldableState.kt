package com.torvitor.pinsdoctor.utils

// 可折叠设备状态定义
enum class FoldableState {
    NOT_FOLDABLE, // 普通设备
    FOLDED, // 折叠状态
    FLAT, // 完全展开
    HALF_OPENED, // 半展开
    SEPARATING, // 特殊分离状态
    UNKNOWN // 无法确定
}
