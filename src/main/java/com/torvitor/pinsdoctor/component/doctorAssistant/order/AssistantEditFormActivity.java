/*
 * Screen for editing the assistant's supplementary consultation text. It is launched through
 * startActivity, which packs the extras that build() reads back, and the field opens prefilled
 * with the previous text. Tapping the field swaps its hint on or off depending on whether it holds
 * text. Confirming with blank text only shows a toast. Otherwise the text is posted as an
 * EventAssistantEdit on the default EventBus and the screen closes. No result intent is set, so a
 * caller sees the new text only if it is subscribed to that event.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.business.EventAssistantEdit;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class AssistantEditFormActivity extends BaseActivity {

    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String EXTRA_LAST_EDIT = "EXTRA_LAST_EDIT";
    int videoId;
    String lastEdit;
    @BindView(R.id.assistant_edit)
    EditText assistantEdit;
    @BindView(R.id.determine)
    Button determine;

    @Override
    protected void build() {
        // Falls back to 0 when the launching intent carries no id.
        videoId = getIntent().getIntExtra(EXTRA_VIDEO_ID, 0);
        lastEdit = getIntent().getStringExtra(EXTRA_LAST_EDIT);
        assistantEdit.setText(lastEdit);
        setTitle("编辑问诊信息");
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The hint is toggled on each tap: it is cleared while the field holds text and restored,
     * grey, with the 1000-character note when the field is empty.
     */
    @OnClick(R.id.assistant_edit)
    public void assistantCLick() {
        if (!assistantEdit.getText().toString().isEmpty()) {
            assistantEdit.setHint("");
        } else {
            assistantEdit.setHint("请填写医助补充信息（1000字以内）");
            assistantEdit.setHintTextColor(getResources().getColor(R.color.C_9AA2B2));
        }
    }

    @OnClick(R.id.determine)
    public void determineClick() {
        // What counts as blank is decided by StringUtil.isBlank; in that case nothing is posted
        // and the screen stays open.
        if (StringUtil.isBlank(assistantEdit.getText().toString())){
            UiUtils.showToast(context, "请填写医助补充信息");
        }else {
            // The event is posted before finish(), so subscribers receive the text while this
            // screen is still alive.
            EventBus.getDefault().post(new EventAssistantEdit(assistantEdit.getText().toString()));
            finish();
        }
    }

    private void back() {
        finish();
    }

    /**
     * The extra keys must stay the same as those read in build(), or the edit box opens empty and
     * the id falls back to 0.
     */
    public static void startActivity(Context context, int videoId, String lastEdit) {
        Intent intent = new Intent(context, AssistantEditFormActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_LAST_EDIT, lastEdit);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_edit_form;
    }
}
