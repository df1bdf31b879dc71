/*
 * Handles a record picked in the fragment: stores its database id, reloads the data, hides the
 * fragment container and closes the soft keyboard.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.torvitor.pinsdoctor.R

/**
 * Fragment 通过 sendMessageToAcivity 回传选中记录时的回调。
 */
internal class ScreenMainActivityMessageListener(
    private val activity: ScreenMainActivity
) : (Int, String) -> Unit {
    override fun invoke(database: Int, userName: String) {
        activity.database_id = database
        // Runs only after database_id is assigned, so initData sees the new id.
        activity.initData();
        activity.findViewById<LinearLayout>(R.id.screen_main_fragment_content).visibility = View.GONE;
        val imm: InputMethodManager =
            activity.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If no view has focus, v is null and a null token is passed on.
        var v: View? = activity.context.currentFocus // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
        imm.hideSoftInputFromWindow(v?.windowToken, 0) //隐藏键盘
    }
}
