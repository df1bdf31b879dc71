/*
 * Shows one inquiry record in detail and, in edit mode, lets an assistant attach extra text and
 * post it back to the server. build reads the record id and edit flag from the Intent, loadData
 * fetches the record, and showUserInfo fills the text views and hands each history field to its
 * own setter. setInquiryInfo also loads attachment paths into a three-column image grid. The
 * editor screen returns text through an EventAssistantEdit event, which relabels the bottom button
 * "保存" so that editClick saves instead of reopening the editor.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.common.PictureActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.business.EventAssistantEdit;
import com.torvitor.pinsdoctor.component.workspace.inquiry.business.IntroduceDetailBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoFormDetailActivity extends BaseActivity {


    @BindView(R.id.form_name)
    TextView formName;
    @BindView(R.id.create_time)
    TextView createTime;

    @BindView(R.id.name_label)
    TextView nameLabel;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.sex_label)
    TextView sexLabel;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.age_text)
    TextView ageText;
    @BindView(R.id.ask_content)
    TextView askContentTv;

    @BindView(R.id.video_medicines)
    TextView videoMedicines;
    @BindView(R.id.video_content)
    TextView videoContent;
    @BindView(R.id.line_assistant_edit)
    LinearLayout lineAssistantEdit;
    /**
     * Record id from EXTRA_VIDEO_ID, or 0 when the extra is absent; it is both the fetch key and
     * the id passed to the editor and to the save request.
     */
    int inquiry_id;
    @BindView(R.id.disease_info)
    TextView diseaseInfo;
    @BindView(R.id.disease_history)
    TextView diseaseHistory;
    @BindView(R.id.medicine_history)
    TextView medicineHistory;
    @BindView(R.id.inquiry_info)
    TextView inquiryInfo;
    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_btn)
    Button editButton;
    @BindView(R.id.tv_assistant_edit)
    TextView tvAssistantEdit;
    /**
     * When false, the edit button is hidden and no title-right action is set, so nothing on the
     * screen can change the record.
     */
    boolean edit;

    /**
     * Extra keys written by the two startActivity overloads and read back in build.
     */
    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String EXTRA_EDIT = "EXTRA_EDIT";

    /**
     * Omits EXTRA_EDIT, so build reads false and the screen opens read-only.
     */
    public static void startActivity(Context context, int video_id) {
        Intent intent = new Intent(context, VideoFormDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, video_id);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int video_id, boolean edit) {
        Intent intent = new Intent(context, VideoFormDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, video_id);
        intent.putExtra(EXTRA_EDIT, edit);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_video_form;
    }

    @Override
    protected void build() {
        inquiry_id = getIntent().getIntExtra(EXTRA_VIDEO_ID, 0);
        edit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        if (edit) {
            setTitle("编辑问诊信息");
        } else {
            setTitle("问诊信息详情");
            UiUtils.hide(editButton);
        }
        setTitleBack(v -> back());
        loadData();
        // The subscription lets onEvent receive the text typed in the editor screen while this
        // screen stays open.
        EventBus.getDefault().register(this);
    }

    /**
     * Besides showing the new text, the "保存" label is the exact string editClick compares against
     * to choose saving over reopening the editor.
     */
    @Subscribe
    public void onEvent(EventAssistantEdit event) {
        tvAssistantEdit.setText(event.getMsg());
        editButton.setText("保存");
        UiUtils.show(editButton);
    }


    /**
     * Reached only from the title-right action, which exists only in edit mode when the record
     * already has assistant_ext; the current text seeds the editor.
     */
    private void editForm() {
        AssistantEditFormActivity.startActivity(context, inquiry_id, tvAssistantEdit.getText().toString());
    }

    private void back() {
        finish();
    }

    private void loadData() {
        newParam().addParam("inquiry_id", inquiry_id);
        ant.run(apiService.getIntroduceDetail(inquiry_id), new Callback<IntroduceDetailBean>() {
            @Override
            public void onSuccess(IntroduceDetailBean bean) {
                showUserInfo(bean);
            }
        });
    }

    /**
     * In edit mode with no saved assistant_ext, the bottom button is shown and opens the editor.
     * When assistant_ext is present, the button is hidden and a title-right "编辑" action opens the
     * editor instead.
     */
    public void showUserInfo(IntroduceDetailBean bean) {
        if (StringUtil.isBlank(bean.assistant_ext)) {
            if (edit) UiUtils.show(editButton);
        } else {
            tvAssistantEdit.setText(bean.assistant_ext);
            if (edit) {
                UiUtils.hide(editButton);
                setTitleRight("编辑");
                setTitleRight(v -> editForm());
            }
        }
        List<String> listMedicines = JsonTools.fromJsonToList(bean.medicines, String.class);
        if (listMedicines.isEmpty()) {
            videoMedicines.setText("无");
        } else {
            // Each medicine is prefixed with a newline and substring(1) drops the first one, e.g.
            // ["A","B"] gives "\nA\nB" and then "A\nB"; the list is non-empty here, so the string
            // has at least one character.
            String medicines = "";
            for (String medicine : listMedicines) {
                medicines += "\n" + medicine;
            }
            medicines = medicines.substring(1);
            videoMedicines.setText(medicines);
        }
        String content = bean.content;
        videoContent.setText(content);
        if (TextUtils.isEmpty(bean.question)) {
            askContentTv.setText("无");
        } else {
            askContentTv.setText(bean.question);
        }
        createTime.setText(DateFormatUtils.format(bean.createdate));

        nameText.setText(bean.patient_name);

        sexText.setText(bean.patient_sex);
        ageText.setText(SysUtils.getAge(bean.patient_birthday) + "岁");
        setDisease(bean);
        setOtherDisease(bean);
        setMedicineHistory(bean);
        setInquiryInfo(bean);
    }

    /**
     * A null clinic_hospital shows "未填写" and an empty one shows "无". The grid is filled only when
     * a hospital name is present.
     */
    private void setInquiryInfo(IntroduceDetailBean bean) {
        if (bean.clinic_hospital == null) {
            inquiryInfo.setText("未填写");
            return;
        }
        if (StringUtils.isEmpty(bean.clinic_hospital)) {
            inquiryInfo.setText("无");
        } else {
            inquiryInfo.setText(bean.clinic_hospital);
            if (StringUtils.isNotBlank(bean.clinic_office)) {
                inquiryInfo.append("，" + bean.clinic_office);
            }
            List<String> dataList = JsonTools.fromJsonToList(bean.record_url, String.class);
            // With no record URLs the grid gets no layout manager or adapter and stays empty.
            if (dataList.isEmpty()) return;
            // Appends to the shared list the adapter reads, so the grid shows whatever this adds.
            this.dataList.addAll(dataList);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Object paths shown in the grid; getItemCount returns its size and onBindViewHolder signs the
     * entry at the bound position.
     */
    List<String> dataList = new ArrayList<>();
    /**
     * Caches the latest signed URL per grid position. Clicks read it, so a click before signing
     * completes passes a null path to PictureActivity.
     */
    SparseArray<String> urlArray = new SparseArray<>();
    /**
     * Each bind requests a signed URL valid for 3600 seconds for the path at that position, shows
     * it when the callback arrives and wires a click that opens PictureActivity.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_grid_photo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ImageView imageView = holder.get(R.id.iv_photo);
            PinsOssManager.Companion.getInstance().signUrl(dataList.get(position), String.valueOf(userId), 3600, list -> {
                if (list.size() > 0) {
                    String url = list.get(0);
                    // The latest URL signed for a position is kept, and a click opens it.
                    urlArray.put(position, url);
                    // By the time signing finishes the holder may have been recycled for another
                    // row; returning here keeps this image off that row, while the cache above
                    // still records the URL for its own position.
                    if (holder.getAdapterPosition() != position) {
                        return null;
                    }
                    ImageUtils.display(imageView, url);
                }
                return null;
            });
            // The position captured at bind time selects the cached URL, so the click opens
            // whichever URL was last signed for that row.
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(context, PictureActivity.class);
                intent.putExtra("path", urlArray.get(position));
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

    /**
     * A null field shows "未填写", an empty parsed list shows "无", and otherwise the entries are
     * joined with "，".
     */
    private void setMedicineHistory(IntroduceDetailBean bean) {
        if (bean.medication_history == null) {
            medicineHistory.setText("未填写");
            return;
        }
        List<String> list = JsonTools.fromJsonToList(bean.medication_history, String.class);
        if (list.isEmpty()) {
            medicineHistory.setText("无");
        } else {
            medicineHistory.setText(SysUtils.toString(list, "，"));
        }
    }

    /**
     * Uses the same null, empty and joined rules as setMedicineHistory, applied to
     * other_disease_history.
     */
    private void setOtherDisease(IntroduceDetailBean bean) {
        if (bean.other_disease_history == null) {
            diseaseHistory.setText("未填写");
            return;
        }
        List<String> list = JsonTools.fromJsonToList(bean.other_disease_history, String.class);
        if (list.isEmpty()) {
            diseaseHistory.setText("无");
        } else {
            diseaseHistory.setText(SysUtils.toString(list, "，"));
        }
    }

    /**
     * Unlike the other setters, this one has no null branch: an empty parsed list shows "未填写".
     */
    private void setDisease(IntroduceDetailBean bean) {
        List<String> list = JsonTools.fromJsonToList(bean.patient_disease, String.class);
        if (list.isEmpty()) {
            diseaseInfo.setText("未填写");
            return;
        } else {
            String diseases = SysUtils.toString(list, "，");
            // The duration is the current calendar year minus the disease year, e.g. a disease
            // year three years back appends "，3年"; a null year adds nothing.
            Integer dYear = bean.getDiseaseYear();
            if (dYear != null) {
                Calendar calendar = Calendar.getInstance();
                diseases += "，" + (calendar.get(Calendar.YEAR) - dYear) + "年";
            }
            diseaseInfo.setText(diseases);
        }
    }

    /**
     * With the "保存" label, posts user_id, inquiry_id and the current text to extend, then toasts
     * and closes on success. Otherwise it opens the editor with the current text.
     */
    @OnClick(R.id.edit_btn)
    public void editClick() {
        if (editButton.getText().toString().equals("保存")) {
            ParamMap map = newParam().addParam("user_id", userId).addParam("inquiry_id", inquiry_id)
                    .addParam("assistant_ext", tvAssistantEdit.getText().toString());
            ant.run(apiService.extend(map), new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    showToast("您填写的信息已经更新到问诊信息");
                    finish();
                }
            });
        } else {
            AssistantEditFormActivity.startActivity(context, inquiry_id, tvAssistantEdit.getText().toString());
        }
    }
}
