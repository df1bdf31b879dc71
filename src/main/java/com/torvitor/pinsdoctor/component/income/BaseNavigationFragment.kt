/*
 * Shared base for income screens. build() makes the toolbar's left button step back one level in
 * the navigation graph, or finish the activity when the wallet destination is current, and then
 * calls the subclass's toolbarInit(). toolbarInit() runs again whenever the fragment is shown
 * after being hidden. Pausing hides the soft keyboard.
 */
package com.torvitor.pinsdoctor.component.income

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.navigation.Navigation

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment

abstract class BaseNavigationFragment : BaseFragment() {

    override fun build() {
        (context.findViewById<ImageView>(com.netease.nim.uikit.R.id.left_btn)).setOnClickListener {
            val navController = Navigation.findNavController(context, R.id.nav_host_fragment)
            // At the wallet destination the button closes the whole activity; at any other
            // destination it pops one level.
            if (navController.currentDestination?.id == R.id.walletFragment) {
                context.finish()
            } else {
                navController.navigateUp()
            }
        }
        toolbarInit()
    }

    abstract fun toolbarInit()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            toolbarInit()
        }
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(activity)
    }

    private fun hideSoftKeyboard(activity: Activity?) {
        if (null != activity) {
            // Without a focused view there is no window token to hide the keyboard from, so
            // nothing is done.
            val view = activity.currentFocus ?: return
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            (manager as InputMethodManager).hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
