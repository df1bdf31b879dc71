/*
 * A composite search bar that inflates its own layout, wires the text field, clear icon, cancel
 * label and confirm label, and forwards their events to optional callbacks registered through the
 * setters. Text edits pass through the watcher to the editor callback and toggle the clear icon.
 * Confirm reads the current text, hands it on, then hides the keyboard. Callbacks start as null,
 * so an event that arrives before a callback is set only updates the view. Each click handler
 * reports the click to the analytics helper after running its callback.
 */
package com.torvitor.pinsdoctor.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.UiUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 搜索栏
 */
class SearchBar : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) :
        super(context, attrs, defStyleAttrs)

    /**
     * Callback slots, each called with a safe call, so an unset one is skipped.
     */
    private var editorListener: ((content: String) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var searchEtClickListener: (() -> Unit)? = null
    private var clearTextListener: (() -> Unit)? = null
    private var confirmListener: ((content: String) -> Unit)? = null
    /**
     * Assigned in init right after inflation and public so hosts can reach the child views
     * directly.
     */
    lateinit var searchEt: EditText
    lateinit var clearImg: ImageView
    lateinit var cancelTv: TextView
    private lateinit var confirmTv: TextView

    init {
        // Must run before the findViewById calls below, which look up ids inside the layout
        // inflated into this view.
        inflate(context, R.layout.view_searchbar_new, this)
        searchEt = findViewById(R.id.searchEt)
        clearImg = findViewById(R.id.clearImg)
        cancelTv = findViewById(R.id.cancelTv)
        confirmTv = findViewById(R.id.confirmTv)
        clearImg.setOnClickListener {
            // Setting empty text also fires the watcher, so the editor callback gets an empty
            // string and the icon hides before the clear callback runs.
            searchEt.setText("")
            clearTextListener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every change, including programmatic setText: typing "a" reports "a" and
            // shows the icon, and deleting it reports an empty string and hides it.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                editorListener?.invoke(content)
                // INVISIBLE keeps the icon's space in the layout, so the field does not shift when
                // the icon toggles.
                clearImg.visibility = if (content.isEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
        })
        searchEt.setOnClickListener {
            searchEtClickListener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Runs for both key down and key up. Enter only hides the keyboard and does not trigger
        // confirm, and returning false leaves the event unconsumed for other handling.
        searchEt.setOnKeyListener { v, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            false
        }
        cancelTv.setOnClickListener {
            cancelListener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        confirmTv.setOnClickListener {
            // Passes the current text, which is an empty string when nothing was typed, and then
            // hides the keyboard.
            if (searchEt.text.toString().isEmpty()) {
                confirmListener?.invoke("")
            } else {
                confirmListener?.invoke(searchEt.text.toString())
            }
            showInputMethod(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setHint(hint: String) {
        searchEt.hint = hint
    }

    fun setEditorListener(listener: (content: String) -> Unit) {
        editorListener = listener
    }

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun setConfirmListerner(listener: (content: String) -> Unit) {
        confirmListener = listener
    }

    fun setSearchEtClickListener(listener: () -> Unit) {
        searchEtClickListener = listener
    }

    fun setClearTextListener(listener: () -> Unit) {
        clearTextListener = listener
    }

    fun hideCancelTv() {
        cancelTv.visibility = GONE
    }

    fun setCancleText(text: String) {
        cancelTv.text = text
    }

    /**
     * With false the field cannot take focus, so a tap reaches only the click listener and no
     * typing cursor appears.
     */
    fun setSearchEtFocusable(clickable: Boolean) {
        searchEt.isFocusable = clickable
        searchEt.isFocusableInTouchMode = clickable
    }

    /**
     * True shows the keyboard for the text field and false hides it.
     */
    fun showInputMethod(clickable: Boolean) {
        if (clickable) {
            UiUtils.showInputMethod(context, searchEt)
        } else {
            UiUtils.hideInputMethod(context, searchEt)
        }
    }
}
