/*
 * Groups four string constants whose values equal their own names.
 */
package com.torvitor.pinsdoctor.utils

object HomeIndex {
    const val first = "first"
    const val second = "second"
    const val third = "third"
    const val fourth = "fourth"
}
