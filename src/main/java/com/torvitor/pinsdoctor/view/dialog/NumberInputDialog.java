/*
 * A dialog fragment that asks the user for a number. The chained setters store a hint and a
 * maximum length, which build reads to configure the layout, so they must be set before build
 * runs. OK hands the typed text to the confirm listener without closing the dialog, leaving
 * dismissal to the listener. Without a listener, OK just closes.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.text.InputFilter;
import android.text.InputType;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseDialogFragment;

public class NumberInputDialog extends BaseDialogFragment {
    @BindView(R.id.et)
    TextInputEditText et;

    @BindView(R.id.til)
    TextInputLayout til;

    private OnConfirmClickListener onConfirmClickListener;
    @Override
    protected void build() {
        // A null hint falls back to a string resource.
        til.setHint(hint != null ? hint : getString(R.string.inquiry_setting_patient_response_count));
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Zero or a negative value leaves the length unlimited. A value of 4 allows at most four
        // digits.
        if (maxLength > 0) {
            et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength)});
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_number_input;
    }

    @OnClick(R.id.tv_close)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    public void onOkClick() {
        // The text is passed on exactly as typed and may be empty; it is not parsed as a number
        // here.
        String s = et.getText().toString();
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onClick(this,
                    s);
        } else {
            dismiss();
        }
    }

    private String hint;
    private int maxLength;

    public static NumberInputDialog getInstance() {
        return new NumberInputDialog();
    }

    public NumberInputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }


    public NumberInputDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public NumberInputDialog setOnConfirmClickListener(
            OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public interface OnConfirmClickListener {
        void onClick(DialogFragment dialog, String text);
    }
}
