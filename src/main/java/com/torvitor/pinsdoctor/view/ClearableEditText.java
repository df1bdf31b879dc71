/*
 * The clear icon lives in the right compound drawable slot, and updateIcon sets or removes it
 * after every text change. A touch that ends over the icon area is consumed here and never reaches
 * the editor, while every other touch passes through. The optional listener hears about each clear
 * after the text is already empty.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its right end while it holds text; tapping the icon empties it and tells the listener.
 */
public class ClearableEditText extends AppCompatEditText {
    public interface OnClearListener {
        void onClear();
    }

    private OnClearListener listener;
    private final Drawable clearIcon;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform's edit text look, which a zero default style
        // would drop.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // 18dp in pixels, e.g. 54 px at density 3, used as both icon sides; setCompoundDrawables
        // draws with the bounds already set, so they must be given here.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        if (clearIcon != null) clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { updateIcon(); }
        });
        // Needed for the starting state: text set from XML during super() arrived before the
        // watcher was added.
        updateIcon();
    }

    public void setListener(OnClearListener listener) {
        this.listener = listener;
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        // Left, top and bottom drawables are passed back unchanged, so only the right slot follows
        // the text.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            // By now the watcher has already removed the icon, since setText("") runs
            // afterTextChanged synchronously.
            if (listener != null) listener.onClear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
