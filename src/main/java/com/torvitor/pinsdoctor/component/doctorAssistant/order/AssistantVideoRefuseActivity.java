/*
 * Lets the assistant choose reasons for refusing an inquiry and send them to the server.
 * startActivity puts the inquiry id and type into the intent, and build reads them back and wires
 * the title bar: the right button calls save and the back button closes the screen. Each of the
 * three reason views toggles on tap, storing a fixed reason phrase that ends in a slash, or an
 * empty string when it is unselected. save joins the selected phrases with the free-text note, and
 * when the result is not empty it sends the user id, inquiry id, type and joined text to the
 * cancel endpoint, then closes the screen on success.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class AssistantVideoRefuseActivity extends BaseActivity {

    /**
     * These keys are shared between startActivity, which writes the extras, and build, which reads
     * them.
     */
    private static final String EXTRA_INQUIRY_ID = "EXTRA_INQUIRY_ID";
    private static final String EXTRA_INQUIRY_TYPE = "EXTRA_INQUIRY_TYPE";

    @BindView(R.id.reason_1)
    TextView reason1;
    @BindView(R.id.reason_2)
    TextView reason2;
    @BindView(R.id.reason_3)
    TextView reason3;
    @BindView(R.id.note)
    EditText note;

    /**
     * Each flag pairs with the textReason field of the same number: while a flag is true, its
     * field holds that reason's phrase followed by a slash, and while it is false, the field is
     * empty.
     */
    boolean reasonOne = false;
    boolean reasonTwo = false;
    boolean reasonThree = false;

    String textReason1 = "";
    String textReason2 = "";
    String textReason3 = "";

    private int inquiryId;
    private int inquiryType;

    @Override
    protected void build() {
        setTitle("拒绝的原因");
        setTitleBack(R.mipmap.icon_cancel);
        setTitleRight("确定");
        // Both values fall back to 0 when the intent lacks the extra, for example when the screen
        // is started without going through startActivity.
        inquiryId = getIntent().getIntExtra(EXTRA_INQUIRY_ID, 0);
        inquiryType = getIntent().getIntExtra(EXTRA_INQUIRY_TYPE, 0);
        setTitleRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_video_refude;
    }

    @OnClick(R.id.reason_1)
    public void reasonClick1() {
        // The first tap shows the phrase and stores it with a trailing slash. The second tap
        // clears the text and sets the same phrase as the hint, so the label stays visible while
        // the reason is not selected.
        if (!reasonOne) {
            reason1.setText("病情不适合进行问诊");
            textReason1 = "病情不适合进行问诊/";
            reasonOne = true;
        } else {
            reason1.setText("");
            textReason1 = "";
            reason1.setHint("病情不适合进行问诊");
            reasonOne = false;
        }
    }

    @OnClick(R.id.reason_2)
    public void reasonClick2() {
        if (!reasonTwo) {
            reason2.setText("需紧急就诊");
            textReason2 = "需紧急就诊/";
            reasonTwo = true;
        } else {
            reason2.setText("");
            textReason2 = "";
            reason2.setHint("需紧急就诊");
            reasonTwo = false;
        }
    }

    @OnClick(R.id.reason_3)
    public void reasonClick3() {
        if (!reasonThree) {
            reason3.setText("医生没有合适的时间");
            textReason3 = "医生没有合适的时间/";
            reasonThree = true;
        } else {
            reason3.setText("");
            textReason3 = "";
            reason3.setHint("医生没有合适的时间");
            reasonThree = false;
        }
    }

    public void save() {
        // A blank note, such as one holding only spaces, is emptied so that only the selected
        // reasons are sent.
        if(note == null || StringUtils.isBlank(note.getText().toString())){
            note.setText("");
        }
        // With reasons 1 and 3 selected and the note "x", the joined text is "A/C/x", where A and
        // C stand for the two phrases, so here the last slash separates the reasons from the note.
        String reasons = textReason1 + textReason2 + textReason3 + note.getText().toString();
        // This is empty only when no reason is selected and the note is empty, and in that case
        // only an alert is shown and no request is sent.
        if(reasons.isEmpty()){
            showAlert("拒绝原因不能为空");
        }else{
            // Without a note the joined reasons end in a separator; drop it
            if(StringUtils.isBlank(note.getText().toString())){
                // With reasons 1 and 3 selected and no note, "A/C/" becomes "A/C". This check
                // needs at least one reason to be selected, because the text is not empty and the
                // note is blank.
                reasons = reasons.substring(0,reasons.length() - 1);
            }
            ParamMap map = newParam()
                    .addParam("user_id", userId)
                    .addParam("inquiry_id", inquiryId)
                    .addParam("type", inquiryType)
                    .addParam("note", reasons);
            // The screen closes only when the cancel request succeeds.
            ant.run(RetrofitTools.createApi(com.torvitor.pinsdoctor.network.APIService.class).cancel(map), new Callback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                }
            });
        }
    }

    private void back() {
        finish();
    }

    /**
     * Sets both extras that build reads, so callers should open the screen through this method.
     */
    public static void startActivity(Context context, int id, int inquiryType) {
        Intent intent = new Intent(context, AssistantVideoRefuseActivity.class);
        intent.putExtra(EXTRA_INQUIRY_ID, id);
        intent.putExtra(EXTRA_INQUIRY_TYPE, inquiryType);
        context.startActivity(intent);
    }
}
