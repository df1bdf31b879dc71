/*
 * Dialog fragment that offers to call the assistant, notify them, or close, under an optional
 * title. getInstance attaches arguments only when the title is non-empty. When there are no
 * arguments or the title is empty, build leaves the layout's default title in place. Each of the
 * three click handlers dismisses the dialog after its action.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.torvitor.pinsdoctor.base.BaseDialogFragment;
import com.torvitor.pinsdoctor.utils.UiUtils;

/**
 * 联系助理
 */
public class ContactAssistantDialog extends BaseDialogFragment {

    /**
     * The id comes from the uikit R class imported above, while the layout comes from the app's R
     * in getLayoutId.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private static final String ARG_TITLE = "ARG_TITLE";


    @Override
    protected void build() {
        Bundle args = getArguments();
        if (null == args) {
            return;
        }

        CharSequence title = args.getCharSequence(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @OnClick(2131298726)
    public void onCallAssistantClick() {
        // getActivity() must still return the host here, so the dialog has to be attached when the
        // tap arrives.
        UiUtils.showCallAssistant(getActivity());
        dismiss();
    }

    @OnClick(2131297209)
    public void onNoticeAssistantClick() {
        // Shows a toast and closes; nothing else happens in this handler.
        UiUtils.showToast(getActivity(), "已发送短信");
        dismiss();
    }

    @OnClick(2131298737)
    public void onCloseClick() {
        dismiss();
    }


    public static ContactAssistantDialog getInstance(CharSequence title) {
        ContactAssistantDialog dialog = new ContactAssistantDialog();
        // For example, getInstance("") returns a dialog with no arguments, so build returns early
        // and the default title stays.
        if (TextUtils.isEmpty(title)) {
            return dialog;
        }

        Bundle bundle = new Bundle();
        bundle.putCharSequence(ARG_TITLE, title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return com.torvitor.pinsdoctor.R.layout.dialog_connect_assistant_dialog;
    }
}
