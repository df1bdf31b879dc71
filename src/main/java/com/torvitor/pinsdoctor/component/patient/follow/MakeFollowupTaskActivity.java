/*
 * Lets a doctor create or edit a follow-up plan for one patient by choosing a project, a task
 * name, start and end dates, a frequency and a note, then submitting them to the server. build
 * reads the launch extras and fills the form from the follow bean, the edit bean or a cached draft
 * for this patient, in that order of priority. It then starts loading the task lists. Scales
 * arrive asynchronously: categories load first, then each category's scales are fetched one after
 * another before taskChart and its helper are filled, so the project picker's choices depend on
 * how far that chain has got. When neither bean is passed, leaving a filled form asks whether to
 * keep a draft in FollowupBundle's cache, which the next opening for the same patient restores. A
 * successful save posts an EventAddFollowup on the default EventBus and closes the screen.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesTypeBean;
import com.torvitor.pinsdoctor.component.patient.business.FollowUpBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.follow.business.EventAddFollowup;
import com.torvitor.pinsdoctor.component.patient.follow.business.FollowupBundle;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.pinsdoctor.view.dialog.OnePickerDialog;
import com.torvitor.pinsdoctor.view.dialog.PickerDialogHelper;
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

public class MakeFollowupTaskActivity extends BaseActivity {
    /**
     * Binds only the project_select bar, so ArrayUtils.indexOf in clickProject gives 0 when the
     * click comes from that bar.
     */
    @BindViews(R.id.project_select)
    CommonBarLayout[] barGroup;
    @BindView(R.id.constraint)
    LinearLayout constraint;
    @BindView(R.id.end_time_select)
    CommonBarLayout endTimeSelect;
    @BindView(R.id.evey_day)
    RadioButton eveyDay;
    @BindView(R.id.frequency_code)
    RadioGroup frequencyCode;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.only_one)
    RadioButton onlyOne;
    @BindView(R.id.project_select)
    CommonBarLayout projectSelect;
    @BindView(R.id.start_time_select)
    CommonBarLayout startTimeSelect;
    @BindView(R.id.task_select)
    TextView taskSelect;
    @BindView(R.id.tv_text)
    EditText tvText;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.determine)
    TextView determine;

    /**
     * Comes from the launch intent and is also the key under which a draft is cached and read
     * back.
     */
    String patientId;
    /**
     * Both start at the moment the screen is created and are overwritten by a loaded bean or a
     * date pick. Whether a date was chosen is judged by the bar text, not by these calendars.
     */
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    /**
     * Captures the creation time and serves as "today" in clickSave's start-date check.
     */
    Calendar data = Calendar.getInstance();

    /**
     * Beans passed at launch. When either is set, the draft prompt is skipped on leaving, and
     * clickSave sends that bean's patientId; edit also sends its id.
     */
    FollowUpBean follow;
    FollowUpBean edit;
    /**
     * Draft saved earlier for this patient; it is shown only when neither follow nor edit was
     * passed.
     */
    FollowUpBean cache;

    DoctorDetail doctorDetail;
    PatientDetail patientDetail;

    /**
     * Static, so these flags are shared by every instance of the screen; each date click sets them
     * again.
     */
    static boolean startTime = true;
    static boolean endTime = true;

    private static final String EXTRA_COPE_ID = "EXTRA_COPE_ID";
    private static final String EXTRA_EDIT_ID = "EXTRA_EDIT_ID";
    private static final String EXERA_PATIENT_ID = "EXERA_PATIENT_ID";
    public static final String EXTRA_DETAIL_ID = "EXTRA_DETAIL_ID";

    /**
     * The scale and diary helpers start with no titles and are filled by getQuestionList and
     * loadData. projectHelper is replaced on every clickProject, and taskInquiryHelper always
     * holds the single title "图文问诊".
     */
    PickerDialogHelper taskChartHelper = new PickerDialogHelper(new String[0]);
    PickerDialogHelper taskDiaryHelper = new PickerDialogHelper(new String[0]);
    PickerDialogHelper projectHelper = new PickerDialogHelper(new String[]{"自评量表", "疾病日记"});
    PickerDialogHelper taskInquiryHelper = new PickerDialogHelper(new String[]{"图文问诊"});
    /**
     * taskDiary and taskChart hold the picker labels. TypeList holds the server's categories, and
     * questionList gathers their scales, whose names become taskChart entries and whose module is
     * sent as task_name_code.
     */
    ArrayList<String> taskDiary = new ArrayList<>();
    ArrayList<String> taskChart = new ArrayList<>();
    List<AssesTypeBean> TypeList = new ArrayList<>();
    ArrayList<AssesTypeBean> questionList = new ArrayList<>();
    /**
     * Last project label picked in choose.
     */
    String text;

    @Override
    protected void build() {
        setTitle("制定随访计划");
        doctorDetail = SysUtils.getUserDetail();
        // Any of these extras may be absent; startActivity passes null for beans that are not
        // used.
        patientDetail = (PatientDetail) getIntent().getSerializableExtra(EXTRA_DETAIL_ID);
        follow = (FollowUpBean) getIntent().getSerializableExtra(EXTRA_COPE_ID);
        edit = (FollowUpBean) getIntent().getSerializableExtra(EXTRA_EDIT_ID);
        patientId = getIntent().getStringExtra(EXERA_PATIENT_ID);
        // Read in every case, but showInfo uses it only when follow and edit are both null.
        cache = FollowupBundle.getCacheFollowup(patientId);
        showInfo();
        // The custom back-arrow handler is installed only for a new plan; with follow or edit, the
        // base title-back behaviour stays.
        if (follow == null && edit == null) {
            setTitleBack(v -> {
                // The form counts as untouched when all three bars are blank, no frequency is
                // checked, the note is empty, and the task text is empty or still the placeholder
                // "请选择".
                if (projectSelect.getString().isEmpty()
                        && startTimeSelect.getString().isEmpty() && endTimeSelect.getString().isEmpty()
                        && !onlyOne.isChecked() && !eveyDay.isChecked() && tvText.getText().toString().isEmpty()
                        && ( taskSelect.getText().toString().isEmpty() || taskSelect.getText().toString().equals("请选择") ) ) {
                    finish();
                } else {
                    // On "保留", a draft is built from only the filled fields. The task label is
                    // mapped back to a code through TaskNameCode.ASSESS_CODE, and frequency 1
                    // stands for onlyOne and 2 for eveyDay.
                    AlertDialog alertDialog = AlertDialog.showDialog(context, "是否要保留本次编辑的内容？", () -> {
                        FollowUpBean followUpBean = new FollowUpBean();
                        if (!projectSelect.getString().isEmpty()) { followUpBean.taskProject = projectSelect.getString(); }
                        if (!taskSelect.getText().toString().equals("请选择") && !taskSelect.getText().toString().isEmpty()) { followUpBean.taskNameCode = TaskNameCode.ASSESS_CODE.get(taskSelect.getText().toString()); }
                        if (!startTimeSelect.getString().isEmpty()) { followUpBean.startDate = DateFormatUtils.formatDate(startDate.getTime()); }
                        if (!endTimeSelect.getString().isEmpty()) { followUpBean.endDate = DateFormatUtils.formatDate(endDate.getTime()); }
                        if (onlyOne.isChecked()) { followUpBean.frequencyCode = 1; }
                        else if (eveyDay.isChecked()) { followUpBean.frequencyCode = 2; }
                        followUpBean.note = tvText.getText().toString();
                        // The draft replaces any earlier one under this patientId, so showInfo
                        // will restore it on the next opening.
                        FollowupBundle.saveCacheFollowup(followUpBean, patientId);
                        finish();
                        return true;
                    });
                    // "不保留" saves null under this patientId so the old draft is dropped, then
                    // closes.
                    alertDialog.setOnCancelListener((View.OnClickListener) v1 -> { FollowupBundle.saveCacheFollowup(null, patientId); finish(); SensorsDataAutoTrackHelper.trackViewOnClick(v1); });
                    alertDialog.setCancelBtnLabel("不保留");
                    alertDialog.setOkLabel("保留");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Runs after showInfo, so a restored task label is already on screen while the lists are
        // still loading.
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Uses the same untouched check and draft handling as the back arrow in build, but closes
        // through super.onBackPressed instead of finish.
        if (follow == null && edit == null) {
            if (projectSelect.getString().isEmpty()
                    && startTimeSelect.getString().isEmpty() && endTimeSelect.getString().isEmpty()
                    && !onlyOne.isChecked() && !eveyDay.isChecked() && tvText.getText().toString().isEmpty()
                    && ( taskSelect.getText().toString().isEmpty() || taskSelect.getText().toString().equals("请选择") ) ) {
                finish();
            } else {
                AlertDialog alertDialog = AlertDialog.showDialog(context, "是否要保留本次编辑的内容？", () -> {
                    FollowUpBean followUpBean = new FollowUpBean();
                    if (!projectSelect.getString().isEmpty()) { followUpBean.taskProject = projectSelect.getString(); }
                    if (!taskSelect.getText().toString().equals("请选择") && !taskSelect.getText().toString().isEmpty()) { followUpBean.taskNameCode = TaskNameCode.ASSESS_CODE.get(taskSelect.getText().toString()); }
                    if (!startTimeSelect.getString().isEmpty()) { followUpBean.startDate = DateFormatUtils.formatDate(startDate.getTime()); }
                    if (!endTimeSelect.getString().isEmpty()) { followUpBean.endDate = DateFormatUtils.formatDate(endDate.getTime()); }
                    if (onlyOne.isChecked()) { followUpBean.frequencyCode = 1; }
                    else if (eveyDay.isChecked()) { followUpBean.frequencyCode = 2; }
                    followUpBean.note = tvText.getText().toString();
                    FollowupBundle.saveCacheFollowup(followUpBean, patientId);
                    super.onBackPressed();
                    return true;
                });
                alertDialog.setOnCancelListener((View.OnClickListener) v -> { FollowupBundle.saveCacheFollowup(null, patientId); super.onBackPressed(); SensorsDataAutoTrackHelper.trackViewOnClick(v); });
                alertDialog.setCancelBtnLabel("不保留");
                alertDialog.setOkLabel("保留");
            }
        } else {
            // With follow or edit set, back closes at once and the draft cache is left unchanged.
            finish();
        }
    }

    public void showInfo() {
        if (follow != null) {
            showFollowup(follow);
        } else if (edit != null) {
            showFollowup(edit);
        } else if (cache != null) {
            showFollowup(cache);
        }
    }

    private void showFollowup(FollowUpBean followUpBean) {
        projectSelect.setTextRight(followUpBean.getTaskProject());
        // A taskNameCode of 0 means no task was picked; otherwise the label comes from
        // TaskNameCode.ASSESS_TITLE.
        if (followUpBean.taskNameCode == 0) { taskSelect.setText("请选择"); }
        else { taskSelect.setText(TaskNameCode.ASSESS_TITLE.get(followUpBean.taskNameCode)); }
        endTimeSelect.setTextRight(followUpBean.getEndDate());
        // The calendars are parsed only when a date is present, so a missing date leaves its
        // calendar at creation time and the date dialog opens on today.
        if (followUpBean.startDate != null) {
            startTimeSelect.setTextRight(followUpBean.getStartDate());
            startDate.setTime(DateFormatUtils.parseDate(followUpBean.startDate));
        }
        if (followUpBean.endDate != null) {
            endTimeSelect.setTextRight(followUpBean.getEndDate());
            endDate.setTime(DateFormatUtils.parseDate(followUpBean.endDate));
        }
        tvText.setText(followUpBean.getNote());
        // Only codes 1 and 2 check a radio button; any other value leaves both unchecked, and
        // clickSave will then ask for a frequency.
        if (followUpBean.frequencyCode == 1) {
            onlyOne.setChecked(true);
        } else if (followUpBean.frequencyCode == 2){
            eveyDay.setChecked(true);
        }
    }

    public void loadData() {
        // Clears every list before reloading, so calling this again does not duplicate entries.
        taskChart.clear();
        taskDiary.clear();
        TypeList.clear();
        questionList.clear();
        getQuestionTypeList();

        // The three diary labels are set synchronously, so the diary project is available at once,
        // while taskChart stays empty until the scale chain in getQuestionList ends.
        taskDiary.add("帕金森日记");
        taskDiary.add("癫痫日记");
        taskDiary.add("排尿日记");
        this.taskDiaryHelper.setTitles(taskDiary.toArray(new String[taskDiary.size()]));
    }

    @OnClick({R.id.start_time_select})
    protected void clickStartTime(View view) {
        if (!startTimeSelect.isEmpty() && !startTimeSelect.equals("请选择")) {
            startTime = false;
        } else {
            startTime = true;
        }
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are copied into the dialog's starting date; the dialog opens on
        // startDate's current day.
        calendar.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        if (startTime) {
            if (follow == null && edit == null) {
                calendar.add(Calendar.DATE, 0);
            }
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based like Calendar's, so they pass straight through.
                // The set call changes only the date fields, so startDate keeps its earlier time
                // of day.
                startDate.set(year, month, day);
                startTimeSelect.setTextRight( DateFormatUtils.format(startDate.getTimeInMillis()) );
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    @OnClick({R.id.end_time_select})
    protected void clickEndTime(View view) {
        if( !endTimeSelect.isEmpty() && !endTimeSelect.equals("请选择") ) { endTime = false; } else { endTime = true; }
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on endDate's day, which is creation time until a bean or an earlier
        // pick changes it.
        calendar.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        if(endTime) { calendar.add(Calendar.DATE, 0); }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Same as the start picker: a zero-based month and an unchanged time of day, so
                // clickSave's millisecond comparison also includes those times.
                endDate.set(year, month, day);
                endTimeSelect.setTextRight( DateFormatUtils.format(endDate.getTimeInMillis()) );
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    @OnClick({R.id.project_select})
    protected void clickProject(View view) {
        // Any change of project resets the task to the placeholder, so a task from the previous
        // project cannot be saved under the new one.
        if(!taskSelect.getText().toString().equals("请选择")) {
            taskSelect.setText("请选择");
        }
        // Project choices follow which task lists have entries. "图文问诊" is offered when a list
        // is empty. When both lists have entries, the helper offers both projects, as at start.
        if(taskChart.isEmpty() && taskDiary.isEmpty()) {
            projectHelper = new PickerDialogHelper(new String[]{"图文问诊"});
        } else if( taskDiary.isEmpty() ) {
            projectHelper = new PickerDialogHelper(new String[]{"自评量表", "图文问诊"});
        } else if( taskChart.isEmpty() ){
            projectHelper = new PickerDialogHelper(new String[]{"疾病日记", "图文问诊"});
        } else {
            projectHelper = new PickerDialogHelper(new String[]{"自评量表", "疾病日记"});
        }
        // Example: before the scale chain finishes, taskChart is empty and taskDiary has three
        // entries, so the picker offers "疾病日记" and "图文问诊".
        choose(ArrayUtils.indexOf(barGroup, view));
    }

    /**
     * The adapter reads projectHelper at display time, so it shows whichever helper clickProject
     * built last.
     */
    private void choose(int index) {
        AbstractWheelTextAdapter wheelAdapter = new AbstractWheelTextAdapter(context, R.layout.adapter_follow_wheel_text) {
            @Override
            protected CharSequence getItemText(int index) {
                return projectHelper.getTitles()[index];
            }

            @Override
            public int getItemsCount() {
                return projectHelper.getTitles().length;
            }
        };

        OnePickerDialog onePickerDialog = new OnePickerDialog(context, wheelAdapter, new OnePickerDialog.onSelectListener() {
            @Override
            public void onSelect(AbstractWheelTextAdapter adapter, int index2) {
                // The position is kept on the current helper only; clickProject builds a new
                // helper on each click, so the position does not carry over to the next opening.
                projectHelper.setPosition(index2);
                text = projectHelper.getTitles()[index2];
                barGroup[index].setTextRight(text);
            }
        });
        onePickerDialog.show();
        // The position is set after show(), as in each picker here.
        onePickerDialog.setPostion(projectHelper.getPosition());
    }

    @OnClick({R.id.task_select})
    public void clickTask(View view) {
        select();
    }

    /**
     * The branch depends on the project bar's text. Any text other than the three projects or
     * empty does nothing.
     */
    public void select() {
        if (projectSelect.getString().equals("自评量表")){
            // The scale list is filled only when getQuestionList reaches its end, so this alert
            // also appears while loading or after the category list came back empty.
            if (taskChart.isEmpty()){
                showAlert("目前没有适合该疾病的量表");
                return;
            }
            AbstractWheelTextAdapter wheelAdapter = new AbstractWheelTextAdapter(context, R.layout.adapter_follow_wheel_text) {
                @Override
                protected CharSequence getItemText(int index) {
                    return taskChartHelper.getTitles()[index];
                }

                @Override
                public int getItemsCount() {
                    return taskChartHelper.getTitles().length;
                }
            };

            OnePickerDialog onePickerDialog = new OnePickerDialog(context, wheelAdapter, new OnePickerDialog.onSelectListener() {
                @Override
                public void onSelect(AbstractWheelTextAdapter adapter, int index) {
                    // Storing the index lets the next opening of this picker start on the same
                    // scale.
                    taskChartHelper.setPosition(index);
                    String text = taskChartHelper.getTitles()[index];
                    taskSelect.setText(text);
                }
            });
            onePickerDialog.show();
            onePickerDialog.setPostion(taskChartHelper.getPosition());
        } else if (projectSelect.getString().equals("疾病日记")) {
            if (taskDiary.isEmpty()){
                showAlert("目前没有适合该疾病的疾病日记");
                return;
            }
            AbstractWheelTextAdapter wheelAdapter = new AbstractWheelTextAdapter(context, R.layout.adapter_follow_wheel_text) {
                @Override
                protected CharSequence getItemText(int index) {
                    return taskDiaryHelper.getTitles()[index];
                }

                @Override
                public int getItemsCount() {
                    return taskDiaryHelper.getTitles().length;
                }
            };

            OnePickerDialog onePickerDialog = new OnePickerDialog(context, wheelAdapter, new OnePickerDialog.onSelectListener() {
                @Override
                public void onSelect(AbstractWheelTextAdapter adapter, int index) {
                    // The diary helper is the same object across openings, so the remembered index
                    // survives between clicks.
                    taskDiaryHelper.setPosition(index);
                    String text = taskDiaryHelper.getTitles()[index];
                    taskSelect.setText(text);
                }
            });
            onePickerDialog.show();
            onePickerDialog.setPostion(taskDiaryHelper.getPosition());
        } else if (projectSelect.getString().equals("图文问诊")) {
            AbstractWheelTextAdapter wheelAdapter = new AbstractWheelTextAdapter(context, R.layout.adapter_follow_wheel_text) {
                @Override
                protected CharSequence getItemText(int index) {
                    return taskInquiryHelper.getTitles()[index];
                }

                @Override
                public int getItemsCount() {
                    return taskInquiryHelper.getTitles().length;
                }
            };

            OnePickerDialog onePickerDialog = new OnePickerDialog(context, wheelAdapter, new OnePickerDialog.onSelectListener() {
                @Override
                public void onSelect(AbstractWheelTextAdapter adapter, int index) {
                    // taskInquiryHelper has one title, so the only index this can receive is 0.
                    taskInquiryHelper.setPosition(index);
                    String text = taskInquiryHelper.getTitles()[index];
                    taskSelect.setText(text);
                }
            });
            onePickerDialog.show();
            onePickerDialog.setPostion(taskInquiryHelper.getPosition());
        } else if(projectSelect.getString().isEmpty()){
            // Reached when no project has been chosen yet.
            showAlert("请先选择任务项目");
        }
    }

    @OnClick({R.id.delete})
    public void clickDelete() {
        // Clears only the note; the other fields are kept.
        tvText.setText(null);
    }

    @OnClick({R.id.determine})
    protected void clickSave() {

        // Both values go through formatDate, and the start-date check below compares these
        // strings, not the calendars.
        String todayDate = DateFormatUtils.formatDate(new Date(data.getTimeInMillis()));
        String startDate1 = DateFormatUtils.formatDate(new Date(startDate.getTimeInMillis()));
        // Checks run in this order, and the first one that fails shows its alert and stops the
        // save.
        if (projectSelect.isEmpty()) {
            showAlert("请选择任务项目");
            return;
        }

        if (taskSelect.getText().toString().equals("请选择")) {
            showAlert("请选择任务名称");
            return;
        }

        if (startTimeSelect.isEmpty()) {
            showAlert("请选择开始时间");
            return;
        }

        if (endTimeSelect.isEmpty()) {
            showAlert("请选择结束时间");
            return;
        }

        // With no button checked, getCheckedRadioButtonId returns View.NO_ID and findViewById
        // returns null for it, which triggers this alert.
        if (frequencyCode.findViewById(frequencyCode.getCheckedRadioButtonId()) == null) {
            showAlert("请选择任务频次");
            return;
        }

        if (startDate1.compareTo(todayDate) < 0){
            showAlert("随访计划只能创建当天及之后的任务");
            return;
        }

        // Compared in milliseconds, so an end on the same day as the start passes only if its
        // stored time of day is not earlier.
        if (endDate.getTimeInMillis() < startDate.getTimeInMillis()) {
            showAlert("结束时间不能小于开始时间");
            return;
        }

        int questionId = 0;
        // For a scale, the code is the module of the first questionList entry whose name equals
        // the task label, and stays 0 if none matches. Other projects look the label up in
        // ASSESS_CODE.
        if (TextUtils.equals(projectSelect.getString(), "自评量表")) {
            for (AssesTypeBean bean : questionList) {
                if (taskSelect.getText().toString().equals(bean.getName())) {
                    questionId = bean.getModule();
                    break;
                }
            }
        } else {
            questionId = TaskNameCode.ASSESS_CODE.get(taskSelect.getText().toString());
        }

        APIService service = RetrofitTools.createApi(APIService.class);
        ParamMap map = newParam();
        map.addParam("doctor_id", userId);
        map.addParam("patient_id", patientId);
        // With follow or edit set, their patientId is added again under the same key after the
        // launch patientId.
        if (follow != null) {
            map.addParam("patient_id", follow.patientId);
        }
        map.addParam("task_project", projectSelect.getString());
        map.addParam("task_name_code", questionId);
        // Dates are sent as epoch milliseconds, unlike the formatted strings used for drafts and
        // checks.
        map.addParam("start_date", startDate.getTimeInMillis());
        map.addParam("end_date", endDate.getTimeInMillis());
        if (onlyOne.isChecked()) { map.addParam("frequency_code", 1); }
        else if (eveyDay.isChecked()) { map.addParam("frequency_code", 2); }
        // The id is sent only when editing an existing plan.
        if (edit != null) { map.addParam("id", edit.getId()); map.addParam("patient_id", edit.patientId);}
        map.addParam("note", tvText.getText().toString());

        ant.run(service.setAdd(map), new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Listeners on the default bus are told a plan was added before the screen closes.
                EventBus.getDefault().post(new EventAddFollowup());
                finish();
            }

            @Override
            public boolean onAppError(HttpResponse<Object> err) {
                // Shows the server's message; the form stays open with its values so the doctor
                // can retry.
                showAlert(err.message);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_followup_task;
    }

    /**
     * Pass the follow bean, the edit bean, or neither for a new plan; which one is non-null
     * decides how showInfo fills the form and how saving behaves.
     */
    public static void startActivity(Context context, String patientId, FollowUpBean followUpBean, FollowUpBean followUpBean1, PatientDetail patientDetail) {
        Intent intent = new Intent(context, MakeFollowupTaskActivity.class);
        intent.putExtra(EXERA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_COPE_ID, followUpBean);
        intent.putExtra(EXTRA_EDIT_ID, followUpBean1);
        intent.putExtra(EXTRA_DETAIL_ID, patientDetail);
        context.startActivity(intent);
    }

    private void getQuestionTypeList() {
        ParamMap map = newParam();
        // userId fills both doctor_id and doctor_version.
        map.put("doctor_id", userId);
        map.put("doctor_version", userId);
        Ant.fly(this, apiService.getCategoryList(map), new Callback<List<AssesTypeBean>>() {
            @Override
            public void onSuccess(List<AssesTypeBean> data) {
                // An empty or null result ends loading here, leaving taskChart empty, so the scale
                // project is not offered and the scale picker shows its alert.
                if (data == null || data.isEmpty()){
                    return;
                }

                // Replaces TypeList with the server list and starts the per-category chain at
                // index 0 with an empty questionList.
                TypeList = data;
                questionList.clear();
                getQuestionList(TypeList, 0);
            }
        });
    }

    // Loads the scales of each category one after another, then fills the scale picker
    private void getQuestionList(List<AssesTypeBean> mQuestionCategories, Integer index) {

        // Ends when index reaches the list size. Example: with 3 categories, indices 0, 1 and 2
        // each fetch scales, then at index 3 the check 4 > 3 is true and the names are published.
        if ((index + 1) > mQuestionCategories.size()) {
            // Names are added in category order, then in each response's order, and
            // taskChartHelper takes them as its titles.
            for (AssesTypeBean bean : questionList) {
                this.taskChart.add(bean.getName());
            }
            this.taskChartHelper.setTitles(taskChart.toArray(new String[taskChart.size()]));
            return;
        }
        ParamMap map = newParam();
        // Reads from the TypeList field; getQuestionTypeList passes that same list as the
        // parameter.
        map.put("category_id", TypeList.get(index).getId());
        Ant.fly(this, apiService.getPatientScaleList(map), new Callback<List<AssesTypeBean>>() {
            @Override
            public void onSuccess(List<AssesTypeBean> data) {
                // The next category is requested only from inside this success callback, so
                // requests run one at a time and in order.
                questionList.addAll(data);
                getQuestionList(TypeList, index + 1);
            }
        });
    }

}
