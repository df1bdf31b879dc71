/*
 * Adds two static helpers that work on any NumberPicker, not only this subclass. One replaces the
 * divider drawable through reflection; the other sets the divider height, converting dp to pixels.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * NumberPicker whose selection dividers can be recoloured and resized.
 */
public class QNumberPicker extends NumberPicker {
    public QNumberPicker(Context context) {
        super(context);
    }

    public QNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        try {
            // The divider drawable is a private platform field. If it cannot be found or written,
            // the exception is swallowed and the picker keeps its own divider.
            Field f = NumberPicker.class.getDeclaredField("mSelectionDivider");
            f.setAccessible(true);
            f.set(picker, new ColorDrawable(color));
            // Redraws so the new drawable shows at once.
            picker.invalidate();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    /** Divider thickness in dp. */
    public static void setNumberPickerDividerWith(Context context, NumberPicker picker, int dp) {
        // Converts dp to pixels, rounding to the nearest: 2 dp at density 3 gives 6.5, cast to 6.
        picker.setSelectionDividerHeight((int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }
}
