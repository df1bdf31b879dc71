/*
 * Shows the read-only detail of one video inquiry form. startActivity puts the inquiry id into the
 * Intent; build reads it back, starts loadData and sets the watermark to the signed-in doctor's
 * id. loadData requests the detail through apiService.getIntroduceDetail run by ant, and on
 * success showUserInfo fills the bound TextViews and hands the disease, history and clinic
 * sections to private helpers, most of which show "未填写" for a null field and "无" for an empty
 * parsed JSON list. Record image paths go into dataList, and the grid adapter signs each path
 * through PinsOssManager when it binds, caching the signed URL in urlArray for the tap handler.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nim.uikit.business.session.fragment.WaterMarkView;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.common.PictureActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.business.IntroduceDetailBean;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

/**
 * 视频问诊单详情
 */
public class VideoInquiryFormDetailActivity extends BaseActivity {

    private static final String ADVICE = "ADVICE";
    private static final String DIAGNISO = "DIAGNISO";
    private static final String EXTRA_INQUIRY_ID = "EXTRA_INQUIRY_ID";
    private static final String SHOW = "SHOW";

    @BindView(R.id.messageActivityLayout)
    WaterMarkView waterMarkView;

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
    @BindView(R.id.video_medicines)
    TextView videoMedicines;
    @BindView(R.id.video_content)
    TextView videoContent;
    @BindView(R.id.question_tv)
    TextView questionTv;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_judgment)
    TextView doctorJudgment;
    @BindView(R.id.doctor_advice)
    TextView doctorAdvice;
    @BindView(R.id.assistant_edit)
    TextView assistantEdit;

    @BindView(R.id.line_assistant_edit)
    LinearLayout lineAssistantEdit;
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
    @BindView(R.id.pregnancy)
    TextView pregnancy;
    @BindView(R.id.allergy)
    TextView allergy;

    /**
     * Paths parsed from record_url; both the adapter's item count and its per-position lookup read
     * this list, so it is filled before the adapter is attached.
     */
    List<String> dataList = new ArrayList<>();
    /**
     * Signed URL per adapter position, written by the asynchronous signing callback and read by
     * the click listener when an image is tapped.
     */
    SparseArray<String> urlArray = new SparseArray<>();

    int orderId;
    boolean show;

    /**
     * Grid adapter for the record images; each bind asks PinsOssManager to sign the stored path
     * for the current userId, and the image is loaded only once the signed list comes back.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_grid_photo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final ImageView imageView = (ImageView) holder.get(R.id.iv_photo);

            PinsOssManager.Companion.getInstance().signUrl(dataList.get(position), String.valueOf(userId), 60 * 60, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> signUrlList) {
                    // Only the first signed URL is used; an empty result leaves the item blank and
                    // caches nothing for that position.
                    if (signUrlList.size() > 0) {
                        String url = signUrlList.get(0);

                        // The latest signed URL per position is kept, so a tap opens the URL
                        // signed on the most recent bind.
                        urlArray.put(position, url);

                        // The callback can arrive after this holder has been recycled for another
                        // row; comparing its current adapter position stops a late result from
                        // painting the wrong image.
                        if (holder.getAdapterPosition() == position) {
                            ImageUtils.display(imageView, url);
                        }
                    }
                    return null;
                }
            });

            // The listener looks up urlArray at tap time rather than capturing a URL now, so it
            // picks up a URL that was signed after the bind.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("path", urlArray.get(position));
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

    @Override
    protected void build() {

        setTitle("问诊信息");
        // A missing extra reads as 0, and that id goes into the request unchecked.
        orderId = getIntent().getIntExtra(EXTRA_INQUIRY_ID, 0);

        // The request is asynchronous, so the watermark below is set before the detail arrives.
        loadData();

        waterMarkView.setParams(String.valueOf(SysUtils.getUserDetail().doctor_id));
    }

    private void loadData() {

        newParam().addParam("id", orderId);

        // Only the success path is handled here; the response goes straight to showUserInfo.
        ant.run(apiService.getIntroduceDetail(orderId), new Callback<IntroduceDetailBean>() {
            @Override
            public void onSuccess(IntroduceDetailBean response) {
                showUserInfo(response);
            }
        });
    }

    public void showUserInfo(IntroduceDetailBean response) {
        // The assistant edit row is hidden every time the form is filled.
        UiUtils.hide(lineAssistantEdit);


        doctorName.setText(response.doctor_name);

        // Each medicine gets a leading newline and the first character is then cut off: ["A","B"]
        // builds "\nA\nB", which becomes "A\nB"; an empty list shows "无" instead.
        List<String> list = JsonTools.fromJsonToList(response.medicines, String.class);
        if (list.isEmpty()) {
            videoMedicines.setText("无");
        } else {
            String str = "";
            for (String item : list) {
                str += "\n" + item;
            }
            str = str.substring(1);
            videoMedicines.setText(str);
        }

        // pregnancy is a nullable Boolean with three outcomes: null shows "-", true "有妊娠史", false
        // "无妊娠史"; testing for null first avoids unboxing a null.
        if (response.pregnancy != null) {
            if (response.pregnancy) {
                pregnancy.setText("有妊娠史");
            } else {
                pregnancy.setText("无妊娠史");
            }
        } else {
            pregnancy.setText("-");
        }


        // Same three-way split; when true, allergy_source is prefixed, so a source "X" shows "X过敏"
        // and a null source shows just "过敏".
        if (response.allergy != null) {
            if (response.allergy) {
                String allergyStr = response.allergy_source != null ? response.allergy_source : "";
                allergy.setText(allergyStr + "过敏");
            } else {
                allergy.setText("无过敏");
            }
        } else {
            allergy.setText("-");
        }

        String chatContent = response.content;
        // TextUtils.isEmpty treats null and "" alike, and both show "无"; the question below
        // follows the same rule.
        if (!TextUtils.isEmpty(chatContent)) {
            videoContent.setText(chatContent);
        } else {
            videoContent.setText("无");
        }

        String question = response.question;
        if (!TextUtils.isEmpty(question)) {
            questionTv.setText(question);
        } else {
            questionTv.setText("无");
        }

        nameText.setText(response.patient_name);
        sexText.setText(response.patient_sex);
        // The age comes from SysUtils.getAge on the birthday, with the unit character "岁"
        // appended.
        ageText.setText(SysUtils.getAge(response.patient_birthday) + "岁");
        // Each section helper sets only its own view; setInquiryInfo may also attach the image
        // grid.
        setDisease(response);
        setOtherDisease(response);
        setMedicineHistory(response);
        setInquiryInfo(response);

    }

    private void setInquiryInfo(IntroduceDetailBean response) {
        // Three states: null shows "未填写" and returns before the grid is considered, an empty
        // string shows "无", and any other text shows the hospital.
        if (response.clinic_hospital == null) {
            inquiryInfo.setText("未填写");
            return;
        }
        if (StringUtils.isEmpty(response.clinic_hospital)) {
            inquiryInfo.setText("无");
        } else {
            inquiryInfo.setText(response.clinic_hospital);
            // The office is appended after a full-width comma only when it has non-whitespace
            // text.
            if (StringUtils.isNotBlank(response.clinic_office)) {
                inquiryInfo.append("，" + response.clinic_office);
            }

            // Record images are read only when a hospital is present, and an empty parsed list
            // returns before the layout manager and adapter are set, so no grid is shown.
            List<String> list = JsonTools.fromJsonToList(response.record_url, String.class);
            if (list.isEmpty()) {
                return;
            }
            // This appends rather than replaces, so the grid matches this response only while
            // dataList starts empty.
            dataList.addAll(list);

            // Images are laid out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(adapter);
        }
    }


    private void setMedicineHistory(IntroduceDetailBean response) {
        // A null field is kept apart from an empty JSON list: the first shows "未填写", the second
        // "无".
        if (response.medication_history == null) {
            medicineHistory.setText("未填写");
            return;
        }

        List<String> list = JsonTools.fromJsonToList(response.medication_history, String.class);
        if (list.isEmpty()) {
            medicineHistory.setText("无");
        } else {
            // A non-empty list is rendered by SysUtils.toString with "，" as the separator.
            medicineHistory.setText(SysUtils.toString(list, "，"));
        }
    }

    private void setOtherDisease(IntroduceDetailBean response) {
        // Uses the same null, empty and joined mapping as setMedicineHistory, applied to
        // other_disease_history.
        if (response.other_disease_history == null) {
            diseaseHistory.setText("未填写");
            return;
        }

        List<String> list = JsonTools.fromJsonToList(response.other_disease_history, String.class);
        if (list.isEmpty()) {
            diseaseHistory.setText("无");
        } else {
            diseaseHistory.setText(SysUtils.toString(list, "，"));

        }
    }

    private void setDisease(IntroduceDetailBean response) {
        // Unlike the other helpers there is no separate null branch: an empty parsed list shows
        // "未填写".
        List<String> list = JsonTools.fromJsonToList(response.patient_disease, String.class);
        if (list.isEmpty()) {
            diseaseInfo.setText("未填写");
        } else {
            String dandr = SysUtils.toString(list, "，");
            // getDiseaseYear is null when disease_date is not an integer, and in that case no
            // duration is appended.
            Integer dinumd = response.getDiseaseYear();
            if (dinumd != null) {
                int current = Calendar.getInstance().get(Calendar.YEAR);
                // Elapsed years are the current calendar year minus the disease year, so a year
                // five before the current one appends "，5年".
                dandr = dandr + "，" + (current - dinumd) + "年";
            }
            diseaseInfo.setText(dandr);
        }
    }

    /**
     * Launch helper; the id stored here is what build reads back under EXTRA_INQUIRY_ID.
     */
    public static void startActivity(Context context, int consulationId) {

        Intent intent = new Intent(context, VideoInquiryFormDetailActivity.class);
        intent.putExtra(EXTRA_INQUIRY_ID, consulationId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_order_form_detail;
    }

}
