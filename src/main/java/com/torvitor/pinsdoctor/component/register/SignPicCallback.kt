/*
 * Takes the first picked image path, or the constructor path when the list is empty, and opens the
 * fragment's picture preview with it.
 */
package com.torvitor.pinsdoctor.component.register

internal class SignPicCallback(
    private val path: String,
    private val fragment: RegisterStep2Fragment,
) : (List<String>) -> Unit {
    override fun invoke(paths: List<String>) {
        var imgPth : String
        imgPth = if (paths.isNotEmpty()) paths.first() else path
        fragment.toRegisterPicPreviewActivity(imgPth)
    }
}
