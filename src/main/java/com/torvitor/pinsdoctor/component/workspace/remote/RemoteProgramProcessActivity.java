/*
 * Static page about how remote programming is opened; it only sets the layout, title and window
 * background.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.utils.UiUtils;

/**
 * 远程程控开通流程
 */
public class RemoteProgramProcessActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_program_process;
    }

    @Override
    protected void build() {
        setTitle(R.string.remote_program_process_title);
        UiUtils.changeWindowBackgroundColor(this, R.color.C_f7f7f7);
    }
}
