package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseSupportFragment;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionListActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.FormatUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.pinsdoctor.view.dialog.AlertDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the doctor's current consultation settings, freshly loaded from the server, and sends
 * every change request to an assistant instead of editing anything itself. build sets up the title
 * bar and fetches the doctor detail. The result is cached through SysUtils, kept in detail and
 * drawn by showInfo. The check rows and the inquiry and video rows all lead to assisantClick. It
 * does nothing until detail has loaded, then either opens customer service or offers to dial the
 * assistant or have a message sent. The useful expressions row opens its own list screen.
 */
public class InquirySettingChangeFragment extends BaseSupportFragment {

    @BindView(R.id.preferential_inquiry)
    TextView preferentialInquiry;
    @BindView(R.id.inquiry_price)
    TextView inquiryPrice;
    @BindView(R.id.inquiry_check)
    CommonBarLayout inquiryCheck;
    @BindView(R.id.preferential_video)
    TextView preferentialVideo;
    @BindView(R.id.video_price)
    TextView videoPrice;
    @BindView(R.id.video_check)
    CommonBarLayout videoCheck;
    @BindView(R.id.useful_expressions)
    CommonBarLayout usefulExpressions;

    /**
     * Null until getDoctorInfo succeeds; assisantClick depends on it for the assistant's phone
     * number.
     */
    DoctorDetail detail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_setting_change;
    }

    @Override
    protected void build() {
        setTitle("在线接诊设置");
        titleRightView.setPadding(0, 0, 0, 0);
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the hosting activity rather than just this fragment, then reports the
                // click to the SensorsData tracker.
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            private void back() {
                finishActivity();
            }
        });

        // The cached detail is replaced with the server copy before drawing, so other code reading
        // SysUtils sees the same values.
        ant.run(apiService.getDoctorInfo(userId), new Callback<DoctorDetail>() {
            @Override
            public void onSuccess(DoctorDetail user) {
                SysUtils.putUserDetail(user);
                detail = user;
                showInfo(user);
            }
        });
    }

    private void showInfo(DoctorDetail user) {

        // Any non-zero check flag is shown as yes, not only 1.
        if (user.inquiry_check == 0) {
            inquiryCheck.setTextRight("否");
        } else {
            inquiryCheck.setTextRight("是");
        }

        if (user.video_check == 0) {
            videoCheck.setTextRight("否");
        } else {
            videoCheck.setTextRight("是");
        }

        // Only an open flag of exactly 1 shows prices. Any other value shows the not-opened text
        // and hides the discount.
        if (user.inquiry_open == 1) {
            inquiryPrice.setText(FormatUtils.getMoneyFormatNewSymbol(user.inquiry_price));
            preferentialInquiry.setText(FormatUtils.getMoneyFormatNewSymbol(user.inquiry_discount_price));
            // When the discount is shown, the original price turns gray and gets a strike-through,
            // so the discount reads as the current price. Otherwise the original price keeps the
            // highlight color.
            if (user.inquiry_display_discount == 1) {
                UiUtils.show(preferentialInquiry);
                inquiryPrice.setTextColor(getResources().getColor(R.color.gray_919499));
                inquiryPrice.getPaint().setFlags(inquiryPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                UiUtils.hide(preferentialInquiry);
                inquiryPrice.setTextColor(getResources().getColor(R.color.C_3072F6));
            }
        } else {
            inquiryPrice.setText("未开通");
            UiUtils.hide(preferentialInquiry);
        }

        // The same rules as for the inquiry row, applied to the video fields.
        if (user.video_open == 1) {
            videoPrice.setText(FormatUtils.getMoneyFormatNewSymbol(user.video_price));
            preferentialVideo.setText(FormatUtils.getMoneyFormatNewSymbol(user.video_discount_price));
            if (user.video_display_discount == 1) {
                UiUtils.show(preferentialVideo);
                videoPrice.setTextColor(getResources().getColor(R.color.gray_919499));
                videoPrice.getPaint().setFlags(videoPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                UiUtils.hide(preferentialVideo);
                videoPrice.setTextColor(getResources().getColor(R.color.C_3072F6));
            }
        } else {
            videoPrice.setText("未开通");
            UiUtils.hide(preferentialVideo);
        }
    }

    @OnClick({R.id.inquiry_check, R.id.video_check, R.id.inquiry, R.id.video})
    public void assisantClick() {
        // Clicks that come before the detail request completes, or after it fails, are ignored.
        if (detail == null) {
            return;
        }
        // Without an assistant number, the doctor is sent to general customer service.
        if (StringUtils.isBlank(detail.assistant_tel)) {
            UiUtils.showCallService(context);
        } else
            AlertDialog2.showDialog(context, "请联系助理修改接诊设置",
                    "拨打医生助理电话：" + detail.assistant_tel, new AlertDialog2.OnOkListener() {
                @Override
                public boolean callback() {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call. If no app can handle it, startActivity throws and a toast is
                    // shown instead.
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.assistant_tel));
                    try {
                        startActivity(i);
                    } catch (Exception e) {
                        UiUtils.showToast(context, "无法拨打电话");
                    }
                    return true;
                }
            }).setmOnContactclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact option asks the server, by doctor id, to message the assistant.
                    // The toast appears only after that request succeeds.
                    ParamMap param = newParam().addParam("doctor_id", userId);
                    ant.run(apiService.callAssistant(param), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            UiUtils.showToast(context, "已发送短信");
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
    }

    @OnClick(R.id.useful_expressions)
    protected void manageExpressions() {
        // Opens the useful expression list as a separate activity; nothing is returned to this
        // fragment.
        startActivity(new Intent(context, UsefulExpressionListActivity.class));
    }
}
