/*
 * A single-line text input dialog built on AlertDialog. The static showDialog helpers create the
 * dialog, show it, and only then set the hint, content and listeners, because the EditText and
 * buttons are bound inside onCreate, which runs during show(). A tap on OK passes the current text
 * to OnOkListener, whose boolean result decides whether the dialog closes. Cancel notifies its
 * optional listener and always closes. An optional OnTextChangeListener receives the full text
 * after each edit.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class InputDialog extends AlertDialog implements View.OnClickListener {

    @BindView(R.id.content)
    EditText contentView;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;


    /**
     * Reuses the hint-less overload, then attaches a TextWatcher only when cListener is given. The
     * watcher reports the whole text after every change, not the changed range.
     */
    public static InputDialog showDialog(Activity activity, final OnOkListener listener, final OnTextChangeListener cListener){
        InputDialog dialog = showDialog(activity, null, listener);
        if (cListener != null) {
            dialog.contentView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    cListener.textChange(s.toString());
                }
            });
        }
        return dialog;
    }

    public static InputDialog showDialog(Activity activity, CharSequence hint, final OnOkListener listener) {
        InputDialog dialog = new InputDialog(activity);
        // show() must come before setHint, because contentView stays null until onCreate binds it.
        dialog.show();
        dialog.setHint(hint);
        dialog.setOnOkListener(listener);
        return dialog;
    }

    public static InputDialog showDialog(Activity activity, CharSequence hint, CharSequence content,final OnOkListener listener) {
        InputDialog dialog = new InputDialog(activity);
        dialog.show();
        dialog.setHint(hint);
        dialog.setContent(content);
        dialog.setOnOkListener(listener);
        return dialog;
    }

    private void setContent(CharSequence content){
        contentView.setText(content);
    }


    View.OnClickListener mOnCancelListener;
    OnOkListener mOnOkListener;

    protected InputDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText bring up the soft keyboard inside an
        // AlertDialog. The soft input mode then asks for the keyboard to be shown when the window
        // opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.dialog_input);
        // Binding must follow setContentView, because the required-view lookups would find nothing
        // in an empty window.
        ButterKnife.bind(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Return true to close the dialog or false to keep it open, for example so the user can
     * correct the text.
     */
    public static interface OnOkListener {
        boolean callback(String text);
    }
    public static interface OnTextChangeListener {
        void textChange(String text);
    }


    public void setOnOkListener(OnOkListener onOkListener) {
        mOnOkListener = onOkListener;
    }

    public void setOnCancelListener(View.OnClickListener listener){
        mOnCancelListener = listener;
    }

    /**
     * A null value leaves the current text unchanged. Otherwise the cursor moves to the end, so
     * "abc" leaves the selection at 3.
     */
    public void setDefaultText(CharSequence defaultText){
        if(defaultText == null){
            return;
        }
        contentView.setText(defaultText);
        contentView.setSelection(contentView.getText().length());
    }

    public void setMaxLength(int maxLength) {
        // Replaces any existing filters and switches the input type to plain text. With maxLength
        // 10, typing past the tenth character is rejected.
        contentView.setFilters( new InputFilter[]{  new InputFilter.LengthFilter(maxLength) } );
        contentView.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    public void setHint(CharSequence hint) {
        contentView.setHint(hint);
    }

    public void setBtnLabel(CharSequence label){
        // Blank labels such as "" or "  " keep the label from the layout.
        if(StringUtils.isNotBlank(label)){
            btnOk.setText(label);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                if(mOnCancelListener != null){
                    mOnCancelListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.btn_ok:
                // With no OK listener the dialog simply closes. With a listener, a false result
                // leaves it open.
                if(mOnOkListener != null){
                    if(mOnOkListener.callback(contentView.getText().toString())){
                        dismiss();
                    }
                }else{
                    dismiss();
                }
                break;
            default:
        }
        // Runs for every click, including after the dialog has been dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
