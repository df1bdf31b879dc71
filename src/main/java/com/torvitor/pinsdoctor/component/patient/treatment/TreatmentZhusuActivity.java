/*
 * Builds a form for recording a patient's main complaint from four tag pickers, a required
 * duration and an optional free-text note, and sends the combined text back as a
 * `TreatmentZhusuEvent` on the default EventBus. Each picker's callback moves the visible tag area
 * to the next picker in `mSymptomViews`. Once past the last picker, it opens the duration panel
 * with the keyboard. Submitting runs `getNote`, which checks every part is filled before the event
 * is posted and the screen closes.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.business.TreatmentZhusuEvent;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.SetSymptomView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class TreatmentZhusuActivity extends BaseActivity {
    @BindView(R.id.ssv_site)
    SetSymptomView ssvSite;
    @BindView(R.id.ssv_symptom)
    SetSymptomView ssvSymptom;
    @BindView(R.id.ssv_level)
    SetSymptomView ssvLevel;
    @BindView(R.id.ssv_change)
    SetSymptomView ssvChange;
    @BindView(R.id.tv_continue_time)
    TextView tvContinueTime;
    @BindView(R.id.tv_continue_time_value)
    TextView tvContinueTimeValue;
    @BindView(R.id.et_continue_time)
    EditText etContinueTime;
    @BindView(R.id.continue_time_btn)
    TextView continueTimeBtn;
    @BindView(R.id.continue_time_layout)
    RelativeLayout continueTimeLayout;
    @BindView(R.id.et_note)
    EditText etNote;

    /**
     * Holds the pickers in order site, level, symptom, change, filled by `initData`. A picker's
     * index here decides which one shows its tags and where its value goes in the note.
     */
    private List<SetSymptomView> mSymptomViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_treatment_zhusu;
    }

    @Override
    protected void build() {
        setTitle("快速录入主诉");
        setTitleBack(R.mipmap.icon_cancel);
        setTitleRight("提交");
        // `getNote` shows its own toast and returns "" when something is missing, so a blank
        // result keeps the screen open. The keyboard is hidden before `finish` so it does not stay
        // up after the screen closes.
        setTitleRight(v -> {
            String note = getNote();
            if (StringUtils.isBlank(note)) {
                return;
            }
            EventBus.getDefault().post(new TreatmentZhusuEvent(note));
            UiUtils.hideInputMethod(context, flViewContent);
            finish();
        });
        initData();
    }

    private void initData() {
        List<String> siteStrList = Arrays.asList("全身", "四肢", "左侧", "右侧", "面部", "颈部", "腰背部", "腹部", "上肢", "下肢");
        List<String> levelStrList = Arrays.asList("轻度", "中度", "重度");
        List<String> symptomStrList = Arrays.asList("僵直", "震颤", "运动迟缓", "步态冻结", "乏力", "拖步", "异动", "肌张力障碍", "疼痛", "肢体抽搐/肌肉紧张", "麻木感", "运动障碍加重", "构音障碍", "视物模糊", "吞咽困难");
        List<String> changeStrList = Arrays.asList("缓解", "减轻", "加重");
        // The numbers passed to `setTitle` (1 to 4) follow the order of `mSymptomViews` below, not
        // the order the fields are declared in.
        ssvSite.setTitle("主要不适的部位", 1);
        ssvSite.setTags(siteStrList);
        ssvLevel.setTitle("症状程度", 2);
        ssvLevel.setTags(levelStrList);
        ssvSymptom.setTitle("主要有哪些不适（症状）", 3);
        ssvSymptom.setTags(symptomStrList);
        ssvChange.setTitle("上次程控到现在症状是否变化", 4);
        ssvChange.setTags(changeStrList);
        mSymptomViews = new ArrayList<>();
        mSymptomViews.add(ssvSite);
        mSymptomViews.add(ssvLevel);
        mSymptomViews.add(ssvSymptom);
        mSymptomViews.add(ssvChange);
        for (int i = 0; i < mSymptomViews.size(); i++) {
            // Every picker shares this callback and gets only the Integer it passes in. That value
            // minus one is used as a position in `mSymptomViews`.
            mSymptomViews.get(i).setCallback(new CommonCallback<Integer>() {
                @Override
                public void callback(Integer integer) {
                    setSymptomChange(integer - 1);
                    // With four pickers, a value of 5 gives 5 - 1 == 4 == size. No picker matches
                    // index 4, so `setSymptomChange` hides every tag area and the duration panel
                    // opens instead. Any other value hides the panel and the keyboard.
                    if (integer - 1 == mSymptomViews.size()) {
                        openContinueTime();
                    } else {
                        UiUtils.hide(continueTimeLayout);
                        UiUtils.hideInputMethod(context, getCurrentFocus());
                    }
                }
            });
        }
        // Only the first picker, site, shows its tags when the screen opens.
        setSymptomChange(0);
        etContinueTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the typed duration into `tvContinueTimeValue` on every edit, so it still
                // shows after the panel is hidden.
                tvContinueTimeValue.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the tags of the picker at `showPosition` and hides the others. A position outside
     * 0..size-1 hides all of them.
     */
    private void setSymptomChange(int showPosition) {
        for (int i = 0; i < mSymptomViews.size(); i++) {
            int visibility = View.GONE;
            if (i == showPosition) {
                visibility = View.VISIBLE;
            }
            mSymptomViews.get(i).setTagVisible(visibility);
        }
    }

    private String getNote() {
        // Joins each picker's value in list order with a full-width comma, then the duration, then
        // the note if one was entered. For example, values a, b, c, d with duration "2h" and no
        // note give "a，b，c，d，2h".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mSymptomViews.size(); i++) {
            if (TextUtils.isEmpty(mSymptomViews.get(i).getValue())) {
                showToast("请完成内容的选择");
                return "";
            }
            sb.append(mSymptomViews.get(i).getValue());
            sb.append("，");
        }
        // The duration is required. When it is empty, the panel is reopened so it can be filled in
        // before submitting again.
        String continueTime = etContinueTime.getText().toString();
        if (TextUtils.isEmpty(continueTime)) {
            showToast("请填写持续时间");
            openContinueTime();
            return "";
        }
        sb.append(continueTime);
        // The separator is added only when a note exists, so an empty note leaves no trailing
        // comma.
        if (!TextUtils.isEmpty(etNote.getText().toString())) {
            sb.append("，");
            sb.append(etNote.getText().toString());
        }
        return sb.toString();
    }

    @OnFocusChange(R.id.et_continue_time)
    public void onFocusChange(View view, boolean hasFocus) {
        // The duration panel is hidden only when `etContinueTime` loses focus.
        if (hasFocus) {
            return;
        }
        UiUtils.hide(continueTimeLayout);
    }

    @OnClick(R.id.continue_time_btn)
    public void closeContinueTime() {
        UiUtils.hide(continueTimeLayout);
        // Moving focus to `etNote` also makes `etContinueTime` lose focus, which fires
        // `onFocusChange` and hides the panel again.
        etNote.requestFocus();
    }

    @OnClick({R.id.tv_continue_time, R.id.tv_continue_time_value})
    public void openContinueTime() {
        UiUtils.show(continueTimeLayout);
        UiUtils.showInputMethod(context, etContinueTime);
    }
}
