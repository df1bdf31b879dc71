/*
 * Shows one prescription's status, description and photo, fetched by the id passed in the
 * launching Intent. build reads the extras and finishes at once when the id is 0. Otherwise it
 * calls getData, which stores the result, fills the text views, shows the send button only for
 * status 100, and loads the photo with a doctor-id label drawn on it. A successful send calls
 * setReply for the inquiry and then getData again. Leaving through back or the title arrow posts
 * an EventPrescription(true) on the default EventBus before finishing.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.EventPrescription;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDetail;
import com.torvitor.pinsdoctor.network.CallBack;
import com.torvitor.pinsdoctor.network.joinpins.APIManager;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.EasyToCallUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class PrescriptionDetailActivity extends BaseActivity {


    /**
     * Launches without an inquiry, so build reads inquiryId as 0 and setReply later sends 0.
     */
    public static void startActivity(Context context, int prescriptionId) {
        Intent intent = new Intent(context, PrescriptionDetailActivity.class);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        context.startActivity(intent);
    }

    /**
     * Also stores the inquiry id under "inquiry_id", the value setReply sends after a successful
     * submit.
     */
    public static void startActivity(Context context, int prescriptionId,int inquiryId) {
        Intent intent = new Intent(context, PrescriptionDetailActivity.class);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        intent.putExtra("inquiry_id", inquiryId);
        context.startActivity(intent);
    }

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Key used by both startActivity overloads and by build; the inquiry extra uses a literal key
     * instead.
     */
    private static final String EXTRA_PRESCRIPTION_ID = "EXTRA_PRESCRIPTION_ID";
    private int prescriptionId;
    private int inquiryId;
    /**
     * Holds the last result of getData and stays null until the first fetch succeeds, which
     * onImageClick checks.
     */
    PrescriptionDetail prescriptionDetail;

    @Override
    protected void build() {
        setTitle(R.string.prescription_list);
        prescriptionId = getIntent().getIntExtra(EXTRA_PRESCRIPTION_ID, 0);
        inquiryId = getIntent().getIntExtra("inquiry_id", 0);
        // 0 is the getIntExtra default, so a missing or zero id closes the screen before any
        // request is made.
        if (prescriptionId == 0) {
            finish();
            return;
        }
        getData();
        // Sends the title back arrow through onBackPressed so it also posts the event.
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posted before finish so subscribers on the default EventBus hear that this screen is
        // closing.
        EventBus.getDefault().post(new EventPrescription(true));
        finish();
    }

    @OnClick(R.id.image)
    public void onImageClick() {
        // Before getData succeeds there is no photo URL, so the user gets a "data fetch failed,
        // please retry" toast instead.
        if (prescriptionDetail == null) {
            UiUtils.showToast(this, "数据获取失败，请重试");
            return;
        }
        UiUtils.startPhotoActivity(this, prescriptionDetail.getPhotoUrl(), true);
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClick() {
        ParamMap paramMap = newParam()
                .addParam("id", prescriptionId)
                .addParam("doctor_id", userId);
        // On success the inquiry is marked replied and the detail is fetched again, so status text
        // and button visibility follow the new state; on an app error the server message is shown.
        ant.run(apiService.sendPrescriptionEditSend(paramMap), new Callback<Integer>() {
            @Override
            public void onSuccess(Integer res) {
                showToast("发送成功");
                setReply();
                getData();
            }

            @Override
            public boolean onAppError(HttpResponse<Integer> res) {
                showToast(res.message);
                return true;
            }
        });
    }

    private void getData() {
        APIManager.getInstance().getPrescriptionDetail(this, prescriptionId, new CallBack<PrescriptionDetail>() {
            @Override
            public void onSuccess(PrescriptionDetail prescriptionDetail) {
                PrescriptionDetailActivity.this.prescriptionDetail = prescriptionDetail;
                tvStatus.setText("处方状态：" + prescriptionDetail.getStatusName());
                tvDescription.setText(prescriptionDetail.getStatusDesc());
                // Only status 100 shows the submit button, and every other status hides it.
                if (prescriptionDetail.getStatus() == 100) {
                    UiUtils.show(btnSubmit);
                } else {
                    UiUtils.hide(btnSubmit);
                }
                initImage(prescriptionDetail.getPhotoUrl());
            }
        });
    }

    private void initImage(String photoUrl) {
        // Memory and disk caching are both off, so each call loads the photo again.
        Glide.with(context)
                .asBitmap()
                .load(photoUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Draws the signed-in doctor's id onto the loaded bitmap; returning true
                        // stops Glide from also putting the unlabelled bitmap into imageView.
                        Bitmap labelBitmap = EasyToCallUtils.Companion.createLables(resource, String.valueOf(SysUtils.getUserDetail().doctor_id));
                        imageView.setImageBitmap(labelBitmap);
                        return true;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }
    /**
     * Marks the inquiry as replied for this doctor; the success callback does nothing with the
     * result.
     */
    public void setReply() {
        ParamMap map = new ParamMap()
                .addParam("inquiry_id", inquiryId)
                .addParam("doctor_id", userId);
        ant.run(apiService.setReply(map), new Callback<Object>() {
            @Override
            public void onSuccess(Object s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_detail;
    }
}
