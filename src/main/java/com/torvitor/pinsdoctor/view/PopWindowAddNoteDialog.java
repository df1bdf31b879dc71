/*
 * Each call to show builds and shows a new AlertDialog with a title and an EditText, and returns
 * it. The field is capped at 50 characters and prefilled with the constructor's name, with the
 * cursor at its end. Only 确定 calls the callback, passing the trimmed text; 取消 just closes the
 * dialog.
 */
package com.torvitor.pinsdoctor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

/**
 * Dialog that edits a picture's or video's name (备注), prefilled with the current one; 确定 hands back the text.
 */
public class PopWindowAddNoteDialog {
    private final Context context;
    private final String name;

    public interface InfoInputCallback {
        void callback(String content);
    }

    /**
     * Adds nothing to InfoInputCallback, so either type can be passed to show.
     */
    public interface OnOkListener extends InfoInputCallback {
    }

    public PopWindowAddNoteDialog(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public AlertDialog show(FragmentActivity activity, InfoInputCallback callback) {
        // A null activity falls back to the constructor's context, for both the field and the
        // dialog.
        EditText editText = new EditText(activity != null ? activity : context);
        editText.setHint("请输入备注");
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // With a null name the field starts empty and shows only the hint.
        if (name != null) {
            editText.setText(name);
            editText.setSelection(name.length());
        }
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle("添加备注")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> callback.callback(editText.getText().toString().trim()))
                .show();
    }
}
