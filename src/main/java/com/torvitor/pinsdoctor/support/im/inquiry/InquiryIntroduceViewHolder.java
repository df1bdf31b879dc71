/*
 * Shows an inquiry form message as a bubble that summarizes the patient and their history, with a
 * three-column grid of record photos. inflateContentView looks up the views once; bindContentView
 * fills them from the InquiryIntroduceBean in the attachment, joining JSON-array fields and
 * showing "无" or "-" when a value is missing. The grid reads dataList, which bindContentView
 * fills. Each cell asks PinsOssManager for a signed URL, displays it and stores it in urlArray, so
 * that a tap can open PictureActivity with that URL.
 */
package com.torvitor.pinsdoctor.support.im.inquiry;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.component.common.PictureActivity;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

public class InquiryIntroduceViewHolder extends MsgViewHolderBase {

    private RecyclerView recyclerView;
    private View view18;
    private TextView clinicSituationTv;
    private TextView medicineHistoryTv;
    private TextView otherDiseaseHistoryTv;
    private TextView currentDiseaseTv;
    private TextView currentMedicineTv;
    private TextView questionToAskTv;
    private TextView mainContentTv;
    private TextView ageTv;
    private TextView genderTv;
    private TextView nameTv;
    private TextView pregnancyTv;
    private TextView allergyTv;
    private TextView textView25;
    private TextView question_assistant_detail;
    /**
     * Signed photo URLs keyed by grid position, filled asynchronously as cells bind and cleared
     * when a new message binds; a position keeps the first URL it receives.
     */
    SparseArray<String> urlArray = new SparseArray<>();//保存所有图片的url

    public InquiryIntroduceViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        nameTv = findViewById(R.id.name_tv);
        genderTv = findViewById(R.id.gender_tv);
        ageTv = findViewById(R.id.age_tv);

        mainContentTv = findViewById(R.id.main_content_tv);
        questionToAskTv = findViewById(R.id.question_to_ask_tv);
        currentMedicineTv = findViewById(R.id.current_medicine_tv);
        currentDiseaseTv = findViewById(R.id.current_disease_tv);
        otherDiseaseHistoryTv = findViewById(R.id.other_disease_history_tv);
        medicineHistoryTv = findViewById(R.id.medicine_history_tv);
        clinicSituationTv = findViewById(R.id.clinic_situation_tv);
        recyclerView = findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        pregnancyTv = findViewById(R.id.pregnancy);
        allergyTv = findViewById(R.id.allergy);
        view18 = findViewById(R.id.view18);
        textView25 = findViewById(R.id.textView25);
        question_assistant_detail = findViewById(R.id.question_assistant_detail);
    }

    @Override                           /** 将对应的属性赋给对应的textView/recyclerView */
    protected void bindContentView() {
        // The attachment must be the InquiryIntroduceAttachment that CustomAttachParser builds for
        // type 3, whose data was decoded as InquiryIntroduceBean; any other attachment fails this
        // cast.
        InquiryIntroduceAttachment ia = (InquiryIntroduceAttachment) message.getAttachment();
        //这样获取到了对应的bean(基本数据类)
        InquiryIntroduceBean bean = (InquiryIntroduceBean) ia.getAttachmentBean().data;
        int level_id = SysUtils.getUserDetail().level_id;
        findViewById(R.id.edit_tv).setVisibility(View.INVISIBLE);
        findViewById(R.id.edit_bt).setVisibility(View.INVISIBLE);
        nameTv.setText(bean.patient_name);
        genderTv.setText(bean.patient_sex);
        // patient_age is a primitive int, so a payload without it shows "0岁".
        ageTv.setText(bean.patient_age + "岁");

        if (!TextUtils.isEmpty(bean.inquiry_content)) {
            mainContentTv.setText(bean.inquiry_content);
        } else {
            mainContentTv.setText("无");
        }

        if (!TextUtils.isEmpty(bean.question)) {
            questionToAskTv.setText(bean.question);
        } else {
            questionToAskTv.setText("无");
        }

        // medicines is a JSON array of strings joined one per line, and the last newline is cut
        // off, so ["A","B"] shows as "A\nB". Unlike the disease fields, no fallback to a plain
        // string is applied here.
        List<String> medicineList = JsonTools.fromJsonToList(bean.medicines, String.class);
        if (medicineList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : medicineList) {
                builder.append(s).append("\n");
            }
            if (builder.length() > 0) currentMedicineTv.setText(builder.toString().substring(0, builder.length() - 1));
        } else {
            currentMedicineTv.setText("无");
        }

        /** 用于数据判空 */
        if(bean.pregnancy!=null) {
            if (bean.pregnancy)
                pregnancyTv.setText("有妊娠史");
            else
                pregnancyTv.setText("无妊娠史");
        }else{
            pregnancyTv.setText("-");
        }

        if(bean.allergy!=null) {
            if (bean.allergy) {
                // With no allergy_source recorded, the text reads just "过敏".
                String source = bean.allergy_source != null ? bean.allergy_source : "";
                allergyTv.setText(source + "过敏");
            }
            else
                allergyTv.setText("无过敏");
        }else{
            allergyTv.setText("-");
        }

        // disease_name may be a JSON array or a plain string; if array parsing throws, the raw
        // string becomes the only item, so "感冒" shows as "感冒".
        List<String> diseaseList = new ArrayList<>();
        try {
            diseaseList = JsonTools.fromJsonToList(bean.disease_name, String.class);
        } catch (Exception e) {
            diseaseList.add(bean.disease_name);
        }
        if (diseaseList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : diseaseList) {
                builder.append(s).append(",");
            }
            if (builder.length() > 0) {
                // The joined names get a duration suffix only when disease_date is non-null,
                // non-empty and SysUtils.getDiseaseYear gives something other than -1. A year five
                // before the current year turns "高血压,糖尿病" into "高血压,糖尿病,5年".
                if (bean.disease_date ==null) {
                    currentDiseaseTv.setText(builder.toString().substring(0, builder.length() - 1));
                } else if(bean.disease_date.isEmpty() || SysUtils.getDiseaseYear(bean.disease_date) == -1){
                    currentDiseaseTv.setText(builder.toString().substring(0, builder.length() - 1));
                }else {
                    int sickDuration = Calendar.getInstance().get(Calendar.YEAR) - SysUtils.getDiseaseYear(bean.disease_date);
                    currentDiseaseTv.setText(builder.toString().substring(0, builder.length() - 1) + "," + String.valueOf(sickDuration) + "年");
                }
            }
        } else {
            currentDiseaseTv.setText("无");
        }

        // other_disease_history gets the same plain-string fallback as disease_name.
        List<String> otherDiseaseList = new ArrayList<>();
        try {
            otherDiseaseList = JsonTools.fromJsonToList(bean.other_disease_history, String.class);
        } catch (Exception e) {
            otherDiseaseList.add(bean.other_disease_history);
        }
        if (!otherDiseaseList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String s : otherDiseaseList) {
                builder.append(s).append(",");
            }
            if (builder.length() > 0) otherDiseaseHistoryTv.setText(builder.toString().substring(0, builder.length() - 1));
        } else {
            otherDiseaseHistoryTv.setText("无");
        }

        // medication_history is read as a JSON array with no fallback and joined with commas.
        List<String> medicationList = JsonTools.fromJsonToList(bean.medication_history, String.class);
        if (medicationList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : medicationList) {
                builder.append(s).append(",");
            }
            if (builder.length() > 0) medicineHistoryTv.setText(builder.toString().substring(0, builder.length() - 1));
        } else {
            medicineHistoryTv.setText("无");
        }

        // The hospital falls back to "无", and the office is still appended when it is not blank,
        // so a missing hospital with office X shows "无，X".
        if (StringUtils.isEmpty(bean.clinic_hospital)) {
            clinicSituationTv.setText("无");
        } else {
            clinicSituationTv.setText(bean.clinic_hospital);
        }
        if (StringUtils.isNotBlank(bean.clinic_office)) clinicSituationTv.append("，" + bean.clinic_office);

        // record_url holds a JSON array of object paths, and each path later goes to signUrl.
        List<String> list = JsonTools.fromJsonToList(bean.record_url, String.class);
        // Both collections are cleared before the early return because this holder is reused for
        // other messages; otherwise photos from an earlier message would stay, and
        // notifyDataSetChanged empties the grid.
        dataList.clear();
        urlArray.clear();
        if (list.isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }
        dataList.addAll(list);
        // The layout manager and adapter are set again on every bind that has photos.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Backing list for the grid adapter below, rebuilt on each bind.
     */
    List<String> dataList = new ArrayList<>();
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_photo_small, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView imageView = holder.get(R.id.iv_photo);
            //签名url
            int userId = SpTools.getInt("KEY_USER_ID", 0);
            // Requests a signed URL for the path, passing the user id as a string and 60 * 60 as
            // the third argument; the callback may run after this method returns.
            PinsOssManager.Companion.getInstance().signUrl(dataList.get(position), userId + "", 60 * 60, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> strings) {
                    // An empty result leaves both the image and urlArray unchanged for this
                    // position.
                    if (!strings.isEmpty()) {
                        String url = strings.get(0);
                        if (urlArray.get(position) == null) urlArray.put(position, url);
                        ImageUtils.display(imageView, url);
                    }
                    return null;
                }
            });
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(context, PictureActivity.class);
                // A tap before the signing callback has stored a URL passes null as the path.
                intent.putExtra("path", urlArray.get(position));
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_inquiry_bill;
    }

    @Override
    protected boolean isMiddleItem() {
        // Not a middle item, so the row is drawn as a bubble using the backgrounds below.
        return false;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_text_message_left;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_text_message_right;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
