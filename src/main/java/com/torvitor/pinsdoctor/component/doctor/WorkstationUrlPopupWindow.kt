/*
 * Full-screen popup that puts a fixed workstation login address on the clipboard when the copy
 * label is tapped and confirms with a toast. Tapping the close icon or the root layout dismisses
 * it. Because it is focusable and its size is MATCH_PARENT in both directions, it covers the
 * screen and takes touches until it is dismissed.
 */
package com.torvitor.pinsdoctor.component.doctor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.UiUtils

class WorkstationUrlPopupWindow(val context: Context) :
    PopupWindow() {
    init {
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.window_doctor_workstation, null)
        val windowDoctorWorkstation = contentView.findViewById<ConstraintLayout>(R.id.windowDoctorWorkstation)
        val copyUrlTv = contentView.findViewById<TextView>(R.id.copyUrl)
        val closeIv = contentView.findViewById<ImageView>(R.id.close)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setTouchable(true)
        setFocusable(true)
        setOutsideTouchable(true)
        setContentView(contentView)
        copyUrlTv.setOnClickListener {
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", "https://workstation.example/#/login")
            cmb.setPrimaryClip(mClipData)
            UiUtils.showToast(context, "已复制")


        }
        closeIv.setOnClickListener {
            this.dismiss()
        }

        // Taps on the root layout dismiss the popup, so the area around the content works as a
        // close target.
        windowDoctorWorkstation.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * The anchor view only supplies the window to attach to; with full-screen size, the
     * bottom-centre gravity and zero offsets leave the popup filling the window.
     */
    fun show(contentView: View) {
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
}
