/*
 * Shows a full-screen, non-cancelable DialogFragment with a fixed note and two buttons that both
 * close it. The show(activity, …) overload stores the activity as the context and commits the
 * fragment. It then registers the confirm and cancel listeners, which only needs to happen before
 * the user can click. onClick runs the matching listener first, then dismisses the dialog. Every
 * click and each lifecycle change is reported to Sensors Data tracking.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.torvitor.pinsdoctor.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The defaults give the no-argument constructor that the system re-creates the dialog through; a
 * re-created dialog builds on its own context and has no listeners, so its buttons only close it.
 */
class PopIntroduceDialog(private var mContext: Context? = null, var doctorName: String? = null)
    : DialogFragment(), View.OnClickListener {

    var cancel: TextView? = null
    var mConfirmBtn: Button? = null
    var mNoteTv: TextView? = null
    /**
     * Both listeners may be null; onClick skips a null one through ?. and still dismisses the
     * dialog.
     */
    var mOnOkListener: OnOkListener? = null
    var mCancelListener: View.OnClickListener? = null

    /**
     * The stored activity is preferred over the fragment's own context, so dialogs opened through
     * show(activity, …) build on that activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建Dialog
        val dialog = Dialog(mContext ?: requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(false)
        // Turning off cancellation here, together with touch-outside, blocks the back key as well,
        // so only the two buttons can close the dialog.
        this.isCancelable = false
        val window: Window? = dialog.window
        // 去除Dialog默认自带的背景
        window?.setBackgroundDrawableResource(R.color.C_transparent)
        val decorView: View? = window?.decorView
        // Zero padding and MATCH_PARENT make the layout cover the whole screen, centered.
        decorView?.setPadding(0, 0, 0, 0)
        val attributes: WindowManager.LayoutParams? = window?.attributes
        attributes?.gravity = Gravity.CENTER
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Writing the attributes back is needed for the window to apply the changed gravity and
        // size.
        window?.attributes = attributes
        return dialog
    }

    /**
     * Every read inflates a fresh view and rebinds the view fields and click handlers to it, so it
     * is read only once, in onCreateDialog.
     */
    private val dialogView: View
        get() {
            val mContentView: View = LayoutInflater.from(context)
                .inflate(R.layout.pop_window_reform, null)
            //初始化视图
            mConfirmBtn = mContentView.findViewById(R.id.mConfirmBtn)
            cancel = mContentView.findViewById(R.id.mCancelBtn)
            mNoteTv = mContentView.findViewById(R.id.mNoteTv)
            mConfirmBtn?.setOnClickListener(this)
            cancel?.setOnClickListener(this)
            //初始化数据
            mNoteTv!!.text = "尊敬的医生您好，欢迎登录嘉医有品医生端，您有一份合作协议待签约。"
            return mContentView
        }

    fun show(activity: FragmentActivity, mOnOkListener: OnOkListener?, mCancelListener: View.OnClickListener) {
        mContext = activity
        show(activity.supportFragmentManager, "")
        // A null confirm listener leaves any earlier one in place, while the cancel listener is
        // always replaced.
        if (mOnOkListener != null) {
            setOnOkListener(mOnOkListener)
        }
        setOnCancelListener(mCancelListener)
    }

    fun setOnOkListener(listener: OnOkListener) {
        mOnOkListener = listener
    }

    fun setOnCancelListener(listener: View.OnClickListener) {
        mCancelListener = listener
    }

    /**
     * 确定按钮回调接口
     */
    interface OnOkListener {
        fun callback()
    }

    /**
     * The listener runs before dismiss(); clicks on other ids do nothing but are still tracked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mConfirmBtn -> {
                mOnOkListener?.callback()
                dismiss()
            }
            R.id.mCancelBtn -> {
                mCancelListener?.onClick(v)
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * These overrides pass each lifecycle change to FragmentTrackHelper, so tracking sees the
     * fragment's visibility, pause and resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}
