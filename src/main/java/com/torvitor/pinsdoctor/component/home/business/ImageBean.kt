/*
 * Wraps a single Int, ImageRes, as an immutable value object.
 */
package com.torvitor.pinsdoctor.component.home.business

data class ImageBean(
    val ImageRes : Int
)
