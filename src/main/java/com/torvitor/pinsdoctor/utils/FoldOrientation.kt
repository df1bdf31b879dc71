/*
 * Lists the two axes a fold can take: horizontal or vertical.
 */
package com.torvitor.pinsdoctor.utils

enum class FoldOrientation {
    HORIZONTAL, VERTICAL
}
