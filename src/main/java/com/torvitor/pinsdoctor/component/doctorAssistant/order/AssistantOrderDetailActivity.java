/*
 * Shows one consultation order and lets the assistant act on it. Every onResume fetches the order
 * by the id from the intent. upDateView stores the result in orderBean and shapes the screen by
 * module (501 versus anything else) and by status. All click handlers return early until orderBean
 * has loaded. The handlers open the form viewer or editor, send an introduction and open the
 * patient chat, pick and save a reception time, open the refusal screen, or confirm the order.
 * Confirming refetches the order so the status layout refreshes.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.videoInquiry.business.OrderDetailBean;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.Date;

public class AssistantOrderDetailActivity extends BaseActivity {
    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    /**
     * Read once in build(), defaulting to 0. It is used for every detail fetch and for the confirm
     * request.
     */
    private int orderId;
    @BindView(R.id.inquiry_type)
    TextView inquiryType;
    @BindView(R.id.line_doctor_name)
    LinearLayout lineDoctorName;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.line_video_time)
    LinearLayout lineVideoTime;
    @BindView(R.id.view2)
    View lineView;
    @BindView(R.id.time_type)
    TextView timeType;
    @BindView(R.id.consult_time)
    TextView consultTime;
    @BindView(R.id.line_add_video_time)
    LinearLayout lineAddVideoTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.order_time_line)
    View orderTimeLine;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.patient_image)
    ImageView patientImage;
    @BindView(R.id.patient_name)
    TextView patientName;
    @BindView(R.id.sex_year)
    TextView sexYear;
    @BindView(R.id.add_video_time)
    TextView addVideoTime;
    @BindView(R.id.contact_patient)
    TextView contactPatient;
    @BindView(R.id.refuse_reason)
    TextView refuseReason;
    @BindView(R.id.line_agree_refuse)
    LinearLayout lineAgreeRefuse;
    @BindView(R.id.check_form)
    TextView checkForm;
    @BindView(R.id.edit_video_form)
    TextView editVideoForm;
    @BindView(R.id.consult_patient)
    ImageView consultPatient;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.line_refuse)
    LinearLayout lineRefuse;
    @BindView(R.id.status_name)
    TextView statusName;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.patient)
    TextView patient;
    /**
     * Stays null until the first successful fetch, which is why each click handler checks it
     * first.
     */
    OrderDetailBean orderBean;
    /**
     * Holds the reception time chosen in the picker. saveTime sends it as epoch milliseconds.
     */
    Calendar videoDate = Calendar.getInstance();

    @Override
    protected void build() {
        setTitle("订单详情");
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that coming back from the form, refusal or chat screens
        // opened here shows the server's current state.
        getVideoDetail(orderId);
    }

    @OnClick(R.id.check_form)
    public void checkFormClick() {
        if (orderBean == null) {
            return;
        }
        VideoFormDetailActivity.startActivity(context, orderBean.getId());
    }

    @OnClick(R.id.consult_patient)
    public void consultPatient() {
        if (orderBean == null) {
            return;
        }
        // The success callback is empty, and the chat screen opens right away without waiting for
        // this request to finish.
        ant.run(apiService.sendIntroduce(orderBean.getId()), new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        });
        InquiryMessageActivity.start(context, orderBean.getPatient_id(), true);
    }

    @OnClick(R.id.add_video_time)
    public void addVideoTime() {
        if (orderBean == null) {
            return;
        }
        DatePickDialog dialog = new DatePickDialog(context);
        dialog.setType(DateType.TYPE_YMDHM);
        dialog.setYearLimt(200);
        dialog.setOnSureLisener(date -> {
            // A time earlier than now is rejected with a toast and leaves videoDate and the
            // displayed time unchanged. For example, picking a minute ago does nothing else.
            if (new Date().after(date)) {
                UiUtils.showToast(context, "请选择当前时间之后的问诊时间！");
            } else {
                videoDate.setTime(date);
                // The time is shown immediately as date, weekday and HH:mm joined by spaces,
                // before saveTime has reached the server.
                consultTime.setText(DateFormatUtils.formatDate(videoDate.getTime()) + " " + DateFormatUtils.getWeek(videoDate.getTime()) + " " + DateFormatUtils.formatHHmm(videoDate.getTime()));
                saveTime();
            }
        });

        dialog.show();
    }

    private void saveTime() {
        // The save runs only while the add/edit button has a label. On success the button and the
        // time label switch to the reception-time wording that upDateView also uses when
        // expect_time is present.
        if (!addVideoTime.getText().toString().isEmpty() && addVideoTime.getText().toString() != null) {
            ParamMap p = newParam().addParam("user_id", userId)
                    .addParam("inquiry_id", orderBean.getId())
                    .addParam("expect_time", videoDate.getTimeInMillis());
            ant.run(apiService.addVideoTime(p), new Callback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    addVideoTime.setText("编辑接诊时间");
                    timeType.setText("接诊时间");
                }
            });
        }
    }

    @OnClick(R.id.edit_video_form)
    public void editVideoForm() {
        if (orderBean == null) {
            return;
        }
        VideoFormDetailActivity.startActivity(context, orderBean.getId(), true);
    }

    @OnClick(R.id.refuse)
    public void refuse() {
        if (orderBean == null) {
            return;
        }
        AssistantVideoRefuseActivity.startActivity(context, orderBean.getId(), orderBean.getModule());
    }

    @OnClick(R.id.btn_submit)
    public void submitClick() {
        if (orderBean == null) {
            return;
        }
        // For module 502 a confirmed time is required. The check reads the text, not the hint, so
        // a reminder time shown only as a hint by upDateView still counts as empty and triggers
        // the alert.
        if (orderBean.getModule() == 502 && consultTime.getText().toString().isEmpty()) {
            showAlert("请添加接诊时间");
        } else {
            // The inquiry id comes from the intent (orderId) and type carries the order's module
            // value.
            ParamMap p = newParam().addParam("user_id", userId).addParam("inquiry_id", orderId).addParam("type", orderBean.getModule());
            // The API is built through RetrofitTools here rather than with apiService. On success
            // the order is reloaded, so the status area redraws.
            ant.run(RetrofitTools.createApi(com.torvitor.pinsdoctor.network.APIService.class).confirm(p), new Callback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    getVideoDetail(orderId);
                }
            });
        }

    }

    public void getVideoDetail(int order_id) {
        newParam().addParam("id", order_id)
                .addParam("user_id", userId);
        // The order is requested by id alone, and the screen is updated only on success.
        ant.run(apiService.getOrderDetail(order_id), new Callback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                upDateView(data);
            }
        });
    }

    public void upDateView(OrderDetailBean data) {
        orderBean = data;
        // Module 501 hides the video-time rows and shows the doctor-name row. Other modules change
        // only the label, so those rows keep the visibility the layout gives them.
        if (orderBean.getModule() == 501) {
            inquiryType.setText("图文问诊");
            UiUtils.hide(lineAddVideoTime);
            UiUtils.hide(lineVideoTime);
            UiUtils.hide(lineView);
            UiUtils.show(lineDoctorName);
            UiUtils.show(view1);
        } else {
            inquiryType.setText("视频问诊");
        }
        // With no expect_time, the reminder time goes in as a hint only and the button keeps its
        // label. With one, it becomes the text and the button reads as an edit action.
        if (data.getExpect_time().isEmpty()) {
            timeType.setText("医助联系时间");
            consultTime.setHint(data.getReminder_time());
        } else {
            timeType.setText("接诊时间");
            consultTime.setText(data.getExpect_time());
            addVideoTime.setText("编辑接诊时间");
        }
        // The call row and its listener are set up only when a phone number exists. Otherwise the
        // row keeps its layout default.
        if (data.getPatient_tel() != null) {
            contactPatient.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("拨打电话联系患者：" + data.getPatient_tel());
            ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(getResources().getColor(R.color.C_1A75D2));
            // Offset 9 is the length of the nine-character prefix, so colour and underline cover
            // only the number. For example, a 3-digit number gives a total length of 12 and a span
            // from 9 to 12.
            spannableString.setSpan(foregroundColorSpanRed, 9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contactPatient.setText(spannableString);
            contactPatient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in. If no app can
                    // handle it, the exception is caught and a toast is shown.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPatient_tel()));
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        UiUtils.showToast(context, "无法拨打电话");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        doctorName.setText(data.getDoctor_name());
        ImageUtils.displayRound(patientImage, data.getPatient_face_url(), R.mipmap.icon_default_patient);
        patientName.setText(data.getPatient_name());
        tvOrderNumber.setText(data.getOrder_sn());
        tvOrderTime.setText(DateFormatUtils.format(data.getCreatedate()));
        refuseReason.setText(data.getOperation_note());
        // Status styling runs after the shared fields are filled and may hide rows that were shown
        // above.
        updateViewWithStatus(data.getStatus());
        sexYear.setText(data.getPatient_sex());
    }

    private void updateViewWithStatus(int status) {
        // Statuses 212 and 213 show the refuse row and hide the agree/refuse buttons and the
        // order-time line. Status 211 shows the agree/refuse buttons but leaves the order-time
        // line alone. Any other status hides both rows and keeps the header's layout styling.
        if (status == 212 || status == 213) {
            statusName.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_5_top_eaecf5));
            statusName.setTextColor(getResources().getColor(R.color.C_212121));
            UiUtils.show(lineRefuse);
            UiUtils.hide(lineAgreeRefuse);
            UiUtils.hide(orderTimeLine);
        } else if (status == 211) {
            statusName.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_5_top_1a75d2));
            statusName.setTextColor(getResources().getColor(R.color.C_ffffff));
            UiUtils.show(lineAgreeRefuse);
            UiUtils.hide(lineRefuse);
        } else {
            UiUtils.hide(lineRefuse);
            UiUtils.hide(lineAgreeRefuse);
            UiUtils.hide(orderTimeLine);
        }
    }

    public void back() {
        finish();
    }

    /**
     * Only the order id is passed. Everything else is fetched in onResume.
     */
    public static void startActivity(Context context, int orderId) {
        Intent intent = new Intent(context, AssistantOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_order_detail;
    }
}
