/*
 * Builds a full-width popup menu in code, anchored to the bottom of a parent view. The constructor
 * lays out a vertical root with two parts: a container that addButton appends rows to, and a
 * cancel row placed after it. Every row gets one shared style from row, and its sizes are
 * converted from dp. show places the popup and dims the host Activity's window, and the dismiss
 * listener undoes the dim.
 */
package com.torvitor.pinsdoctor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Bottom action sheet: one row per addButton, then 取消. A row runs its listener; the caller dismisses.
 */
public class MenuWindow extends PopupWindow {
    private final Context context;
    /**
     * Holds only the caller's rows, so they always sit above the cancel row, which is added to
     * root after this container.
     */
    private final LinearLayout buttons;

    public MenuWindow(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F4F4F4"));
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        TextView cancel = row("取消", Color.parseColor("#333333"));
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so that a touch outside the
        // popup dismisses it. Being transparent, it leaves the root's own colour showing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Restores full opacity on every dismissal, whether it comes from the cancel row, an
        // outside tap or the caller's own dismiss.
        setOnDismissListener(() -> dim(1f));
    }

    public MenuWindow addButton(String text, View.OnClickListener listener) {
        return addButton(text, 0, listener);
    }

    /** colorRes 0 keeps the default text colour. */
    public MenuWindow addButton(String text, int colorRes, View.OnClickListener listener) {
        TextView tv = row(text, colorRes == 0 ? Color.parseColor("#333333") : ContextCompat.getColor(context, colorRes));
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = 1;
        tv.setOnClickListener(listener);
        buttons.addView(tv);
        return this;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims only after the popup is placed, so a failed show leaves the screen undimmed.
        dim(0.5f);
    }

    /**
     * Only an Activity context has a window to dim; any other context leaves the screen as it is.
     */
    private void dim(float alpha) {
        if (context instanceof Activity) {
            android.view.WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return tv;
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 50 dp at density 2.625 gives 131.25 + 0.5 = 131.75,
        // truncated to 131.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
