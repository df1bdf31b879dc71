/*
 * Shows a bottom-anchored dialog that lists the strings in relativeList as tappable rows under an
 * optional title, and passes the tapped text to a callback. onStart pins the window to the bottom
 * and sizes its height from the row count. onResume rebuilds the rows through setData. setListener
 * must be called before any row is tapped, because the callback is a lateinit field.
 */
package com.torvitor.pinsdoctor.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import kotlinx.android.synthetic.main.dialog_bottom_select_list.*

/**
 * 选择列表弹框
 */
class BottomSelectListDialog(private var relativeList: ArrayList<String> = ArrayList(),  var title:String = "") : DialogFragment() {

    // A row tap reads this field, so tapping before setListener has assigned it throws
    // UninitializedPropertyAccessException.
    lateinit var mListen: ((String) -> Unit)
    var name = ""




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_select_list, container,false)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, which is why setData clears the container first: otherwise
        // rows would pile up.
        setData()
    }

    override fun onStart() {
        super.onStart()
        val layoutParams = dialog?.window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog?.window?.setAttributes(layoutParams)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
       // The height is dpToPx(54) per option plus two more; with three options it is 5 ×
       // dpToPx(54). The one title checked here gets a fixed dpToPx(576) instead.
       var height = if(TextUtils.equals("用药频次",title)) dpToPx(576)  else dpToPx(54)*(relativeList.size+2)
        // getMetrics fills dm here, so the width passed below is the full display width.
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setLayout(dm.widthPixels,
            height
        )

    }


    fun setListener(listener: ((String) -> Unit)) {
        mListen = listener
    }

    fun setData(){
        ll_container.removeAllViews()
        if(!TextUtils.isEmpty(title)){
            UiUtils.show(title_line)
            UiUtils.show(tv_title)
            tv_title.text = title
        }else{
            UiUtils.hide(title_line)
            UiUtils.hide(tv_title)
        }


        for (relative in relativeList) {
            val textview = TextView(activity)
            textview.text = relative
           textview.height = dpToPx(54)

            textview.gravity = Gravity.CENTER
            textview.setTextColor(resources.getColor(R.color.C_313233))
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            textview.setBackgroundColor(Color.WHITE)
            textview.setPadding(0, 15,0,15)

            ll_container.addView(textview)
            // The dialog is dismissed before the callback runs, and the row's text is passed as
            // the argument.
            textview.setOnClickListener {
                    name = textview.text.toString()
                    dialog?.dismiss()
                    mListen.invoke(name)
            }
            val view = ImageView(activity)
            view.setBackgroundResource(R.drawable.corner_0_e8eqed)
            ll_container.addView(view)
        }
        // A trailing white view follows the last divider; with an empty list it is the container's
        // only child.
        val view = ImageView(activity)
        view.setBackgroundResource(R.drawable.corner_0_ffffff)
        ll_container.addView(view)


    }

}
