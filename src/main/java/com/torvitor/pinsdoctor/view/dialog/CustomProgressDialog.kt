/*
 * An AlertDialog that shows the dialog_custom_progress layout and cancels itself, which also fires
 * any cancel listener, when cancel_tv is tapped.
 */
package com.torvitor.pinsdoctor.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torvitor.pinsdoctor.R

class CustomProgressDialog(context: Context) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_progress)
        // The safe call skips the listener if the layout has no cancel_tv.
        findViewById<TextView>(R.id.cancel_tv)?.setOnClickListener {
            cancel()
        }
    }
}
