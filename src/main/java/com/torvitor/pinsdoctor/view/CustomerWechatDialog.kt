/*
 * Dialog fragment that shows an image loaded by Glide from the URL in its arguments and, on long
 * press, offers a single save action. Choosing save requests storage permission through
 * PermissionUtils; once it is granted, it passes the URL to DownloadUtils.save and shows a toast.
 * onStart sizes the window to wrap its content, centres it and gives it a transparent background.
 */
package com.torvitor.pinsdoctor.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.DownloadUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.UiUtils

class CustomerWechatDialog() : DialogFragment() {
    // Kept in the arguments, which the system hands back to a fragment it re-creates.
    constructor(imageUrl: String) : this() {
        arguments = bundleOf("imageUrl" to imageUrl)
    }
    /**
     * Read from the arguments on each access, falling back to an empty string when the fragment
     * was built without the URL constructor.
     */
    val imageUrl: String get() = arguments?.getString("imageUrl") ?: ""
    lateinit var mListen: (String) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_customer_wechat, container, false)
        val wechatImage = view.findViewById<ImageView>(R.id.image_wechat)
        Glide.with(view.context).load(this.imageUrl).into(wechatImage)

        wechatImage.setOnLongClickListener {
            val dialog = CustomAlertDialog(this.context)
            dialog.addItem("保存") {
                val permissionUtils = PermissionUtils()
                permissionUtils.setListener { isOk: Boolean ->
                    if (isOk) {
                        DownloadUtils.save(this@CustomerWechatDialog.context, imageUrl)
                        UiUtils.showToast(context,"保存中，请稍候...")
                    }
                }
                // The save only runs inside the listener registered just above, so the listener
                // must be set before this check.
                permissionUtils.checkPermission(requireActivity(), permissionUtils.STORAGE)
            }
            dialog.show()
            // Returning true marks the long press as consumed, so no ordinary click follows it.
            true
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val outMetrics = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
    }
}
