/*
 * Builds a centred toast whose view is a padded TextView on a rounded, translucent background, and
 * shows it at once. It returns the Toast so the caller can cancel it early.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Centred dark toast with rounded corners; duration as Toast's (0 short, 1 long).
 */
public class MyStyleToast {
    public static Toast toast(Context context, CharSequence text, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        // The 14 dp padding is truncated to whole pixels, e.g. 14 × 2.75 = 38.5 gives 38.
        int pad = (int) (14 * density);
        tv.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        tv.setBackground(bg);
        // The Toast is built on the application context; the caller's context only supplies the
        // view and the density.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(tv);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }
}
