/*
 * Takes the first picked image path, or the constructor path when none was picked, and makes the
 * fragment show it at currentIndex.
 */
package com.torvitor.pinsdoctor.component.register

internal class ShowImageCallback(
    private val path: String,
    private val fragment: RegisterStep2Fragment,
    private val currentIndex:Int
) : (List<String>) -> Unit {
    override fun invoke(paths: List<String>) {
        var imgPth : String
        imgPth = if (paths.isNotEmpty()) paths.first() else path
        fragment.updateView(currentIndex,imgPth)
    }
}
