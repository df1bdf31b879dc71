/*
 * Everything is built in the constructor: a bar with 取消, an optional centred title and 确定, above a
 * 200 dp WheelView bound to the given adapter. The String[] constructor wraps the array in an
 * anonymous AbstractWheelTextAdapter. The two shorter constructors pass a null title to the full
 * one. The listener gets the same adapter the wheel shows plus the current item, so it can read
 * the chosen entry back through it.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvitor.pinsdoctor.view.wheel.WheelView;
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter;

/**
 * Bottom dialog with one wheel: 确定 reports the adapter and the chosen position, 取消 closes.
 */
public class OnePickerDialog extends Dialog {
    public interface onSelectListener {
        void onSelect(AbstractWheelTextAdapter adapter, int position);
    }

    private final WheelView wheelView;

    public OnePickerDialog(Context context, String[] texts, onSelectListener listener) {
        this(context, null, new AbstractWheelTextAdapter(context) {
            @Override
            protected CharSequence getItemText(int index) {
                // Indexes straight into the array captured from the constructor.
                return texts[index];
            }

            @Override
            public int getItemsCount() {
                // An empty array gives zero items, which makes 确定 close without reporting.
                return texts.length;
            }
        }, listener);
    }

    public OnePickerDialog(Context context, AbstractWheelTextAdapter adapter, onSelectListener listener) {
        this(context, null, adapter, listener);
    }

    public OnePickerDialog(Context context, String title, AbstractWheelTextAdapter adapter, onSelectListener listener) {
        super(context);
        // Requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消", "#999999", d);
        TextView titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(16);
        // A null title leaves the title view empty, though it still takes the middle space.
        if (title != null) titleTv.setText(title);
        TextView ok = button(context, "确定", "#1A75D2", d);
        bar.addView(cancel);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        wheelView = new WheelView(context);
        wheelView.setViewAdapter(adapter);
        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * d)));
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            dismiss();
            // Closes first, then reports only if there is a listener and at least one item, so an
            // empty wheel never yields a position.
            if (listener != null && adapter.getItemsCount() > 0) listener.onSelect(adapter, wheelView.getCurrentItem());
        });
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            // A transparent window background, bottom gravity and full width make the white root
            // sit as a sheet along the bottom edge.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, String color, float d) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor(color));
        // The 15 dp padding, truncated to pixels, gives the bar's text buttons their tap area.
        int p = (int) (15 * d);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    /** Turns the wheel to position (called after show). */
    public void setPostion(int position) {
        wheelView.setCurrentItem(position);
    }
}
