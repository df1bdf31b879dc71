// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.common.ui.dialog): a dialog listing items;
// tapping one closes it and runs the item's listener.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final List<String> titles = new ArrayList<>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();
    private CharSequence title;

    public CustomAlertDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public void addItem(String itemTitle, onSeparateItemClickListener listener) {
        titles.add(itemTitle);
        listeners.add(listener);
    }

    public void clearData() {
        titles.clear();
        listeners.clear();
    }

    @Override
    public void setTitle(CharSequence title) { this.title = title; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nim_custom_alert_dialog);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        LinearLayout list = findViewById(R.id.mContent);
        for (int i = 0; i < titles.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.nim_custom_alert_dialog_item, list, false);
            item.setText(titles.get(i));
            onSeparateItemClickListener listener = listeners.get(i);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onClick();
            });
            list.addView(item);
        }
    }
}
