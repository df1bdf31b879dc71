/*
 * Screen for a doctor who does not have remote programming yet: it sets the title and background,
 * opens a ContactAssistantDialog when the activate button is tapped, and opens
 * RemoteProgramProcessActivity from the view link.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.content.Intent;

import butterknife.OnClick;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.dialog.ContactAssistantDialog;

/**
 * 未开通远程程控
 */
public class RemoteProgramNonActivatedActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_program_nonactived;
    }

    @Override
    protected void build() {
        setTitle(R.string.remote_program);
        UiUtils.changeWindowBackgroundColor(this, R.color.C_f7f7f7);
    }

    @OnClick(R.id.btn_active)
    public void onActiveClick() {
        // The dialog title comes from a string resource, and the dialog is shown through this
        // activity's support fragment manager.
        ContactAssistantDialog.getInstance(getString(
                R.string.remote_program_contact_assistant_title))
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.tv_view)
    public void onViewClick() {
        /**
         * 去查看开通流程
         */
        UiUtils.openActivity(this, new Intent(this, RemoteProgramProcessActivity.class));
    }
}
