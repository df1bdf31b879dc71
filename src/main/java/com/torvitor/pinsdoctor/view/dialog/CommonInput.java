/*
 * Full-screen dialog with a transparent background, used to edit the text of another TextView.
 * setEditEvent wires that view so a tap opens this dialog, passing its current text, its hint and
 * a length limit as arguments, and stores the result callback in the static currentCallback. build
 * runs after ButterKnife binding: it limits input length, fills the field, and watches layout
 * changes so that hiding the keyboard cancels the dialog. OK passes the trimmed text to the
 * callback. The static field holds one callback at a time, so opening a second dialog replaces the
 * first one's callback.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 通用文本输入弹窗
 */
public class CommonInput extends DialogFragment {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.messageText)
    TextView messageText;

    /**
     * Static and not stored in the arguments, so it is shared by all instances rather than owned
     * by one dialog.
     */
    static CommonCallback<String> currentCallback;

    /**
     * Read from the arguments in build. Bundle.getInt returns 0 when the key is absent, and a
     * LengthFilter of 0 accepts no typed characters.
     */
    int textMaxLength;
    /**
     * 根布局
     */
    View contentView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment creates its dialog before onCreateView, so the window can already be
        // styled here.
        Window window = getDialog().getWindow();
        // The window's content view is passed only to get layout params; the view is not attached
        // until the returned view becomes the dialog content.
        contentView = inflater.inflate(R.layout.dialog_common_input, (ViewGroup) window.findViewById(android.R.id.content), false);
        // 背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 全屏
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        unbinder = ButterKnife.bind(this, contentView);
        build();
        return contentView;
    }

    private void build() {
        // getArguments() must not be null here; setEditEvent always supplies a bundle. A missing
        // hint comes back null, and setHint(null) shows no hint.
        String defaultText = getArguments().getString("defaultText");
        String hint = getArguments().getString("hint");

        textMaxLength = getArguments().getInt("textMaxLength");
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textMaxLength)});

        editText.setHint(hint);
        if(StringUtils.isNotBlank(defaultText)){
            editText.setText(defaultText);
            // Moves the cursor to the end, for example to position 3 for "abc".
            editText.setSelection(editText.getText().length());
        }


        // Example with a screen height of 1920: the threshold is 1840, so a bottom moving from
        // 1000 to 1900 cancels, while one moving from 1000 to 1500 does not. A layout that grows
        // upward never cancels.
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //获取屏幕高度
                int screenHeight = UiUtils.getScreenHeight(getActivity());
                //首次布局没有旧的底部位置，忽略
                if(oldBottom == 0){
                    return;
                }
                //布局底部下移到接近屏幕底部时（键盘收起），关闭弹窗
                if(bottom > oldBottom){
                    // The 80-pixel margin leaves room for the bottom edge to land short of the
                    // exact screen height.
                    screenHeight = screenHeight - 80;
                    if(bottom > screenHeight){
                        clickCancel();
                    }
                }
            }
        });

    }

    @OnTextChanged(R.id.editText)
    protected void inputTextChange(Editable editable) {
        // Shows the typed length against the limit, for example "5/20".
        messageText.setText(editable.length() + "/" + textMaxLength);
    }

    @OnClick(R.id.btn_ok)
    protected void clickOk() {
        if (currentCallback != null) {
            // Leading and trailing spaces are removed, so "  note " is passed as "note". With no
            // callback the dialog just closes.
            currentCallback.callback(editText.getText().toString().trim());
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    protected void clickCancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing here covers the button and keyboard-hide close paths. A later OK
        // reaches no callback.
        currentCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Back press, outside tap and recreation skip dismiss(), so the callback is cleared here too.
        currentCallback = null;
    }

    public static void setEditEvent(final FragmentActivity activity, final TextView view, final int maxInputLength, final CommonCallback<String> callback){
        // Making the view non-focusable means a tap opens this dialog instead of editing the view
        // in place.
        view.setFocusable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonInput commonInput = new CommonInput();
                Bundle bundle = new Bundle();
                // The view's current text becomes the starting text; the hint is passed only when
                // the view has one.
                bundle.putString("defaultText", view.getText().toString());
                if(view.getHint() != null){
                    bundle.putString("hint", view.getHint().toString());
                }
                bundle.putInt("textMaxLength", maxInputLength);
                commonInput.setArguments(bundle);
                commonInput.show(activity.getSupportFragmentManager(), "CommonInput");
                // show() only schedules a fragment transaction, so the callback is in place before
                // onCreateView runs and before any button can be clicked.
                CommonInput.currentCallback = callback;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
