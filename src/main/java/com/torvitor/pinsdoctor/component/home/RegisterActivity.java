/*
 * Collects a five-field sign-up form and enables submit only when every field has text. On submit
 * it checks the phone number against a pattern and then posts the fields to the signup API.
 * editAction runs on every text change and toggles the submit button's background and
 * clickability. submitInfo either marks the phone field with an error, or builds a five-entry
 * parameter map and runs the request through ant. On success it shows a dialog whose buttons both
 * close the screen, one opening the dialer first. It then restyles that dialog by reflection, and
 * any failure there produces only a toast.
 */
package com.torvitor.pinsdoctor.component.home;

import com.torvitor.pinsdoctor.network.APIService;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.name)
    TextInputEditText nameTv;
    @BindView(R.id.tel)
    TextInputEditText telTv;
    @BindView(R.id.position)
    TextInputEditText positionTv;
    @BindView(R.id.department)
    TextInputEditText departmentTv;
    @BindView(R.id.hospital)
    TextInputEditText hospitalTv;
    @BindView(R.id.name_layout)
    TextInputLayout nameTl;
    @BindView(R.id.tel_layout)
    TextInputLayout telTl;
    @BindView(R.id.position_layout)
    TextInputLayout positionTl;
    @BindView(R.id.department_layout)
    TextInputLayout departmentTl;
    @BindView(R.id.hospital_layout)
    TextInputLayout hospitalTl;
    @BindView(R.id.submit_button)
    Button submitBt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void build() {
        setTitle("注册");
    }

    /**
     * Values are trimmed here, so a field holding only spaces counts as empty and keeps the button
     * grey and unclickable.
     */
    @OnTextChanged({R.id.name, R.id.tel, R.id.position, R.id.department, R.id.hospital})
    protected void editAction() {
        String name = nameTv.getText().toString().trim();
        String tel = telTv.getText().toString().trim();
        String position = positionTv.getText().toString().trim();
        String department = departmentTv.getText().toString().trim();
        String hospital = hospitalTv.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(position) ||
                TextUtils.isEmpty(department) || TextUtils.isEmpty(hospital)) {
            submitBt.setBackgroundResource(R.color.C_E0E0E0);
            submitBt.setClickable(false);
        } else {
            submitBt.setBackgroundResource(R.drawable.corner_5_3072f6);
            submitBt.setClickable(true);
        }
    }

    @OnClick(R.id.submit_button)
    protected void submitInfo() {
        // Unlike editAction, these values are not trimmed. A phone entry with a trailing space
        // therefore fails the pattern, and the other fields are sent as typed.
        String name = nameTv.getText().toString();
        String tel = telTv.getText().toString();
        String position = positionTv.getText().toString();
        String department = departmentTv.getText().toString();
        String hospital = hospitalTv.getText().toString();
        // Accepts exactly 11 digits: a 1, then a second and third digit from the listed pairs (3,
        // 5 or 8 with any digit; 4 with 4–9; 6 with 2, 5, 6 or 7; 7 with 0–8; 9 with 0–3 or 5–9),
        // then eight more digits. For example, 158 followed by eight digits passes, while anything
        // starting with 12 fails.
        if (!Pattern.matches("^[1](([358][\\d])|([4][456789])|([6][2567])|([7][0-8])|([9][0-35-9]))[\\d]{8}$", tel)) {
            telTl.setError("请输入正确的手机号！");
            telTv.requestFocus();
        } else {
            // The request keys differ from the field names: position is sent as title and
            // department as office.
            Map<String, Object> params = new HashMap<>(5);
            params.put("user_name", name);
            params.put("user_tel", tel);
            params.put("title", position);
            params.put("office", department);
            params.put("hospital_name", hospital);
            // Only onSuccess is overridden in this callback; the dialog is built only after the
            // signup call succeeds.
            ant.run(RetrofitTools.createApi(APIService.class).signup(params), new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("信息提交成功");
                    dialog.setMessage("感谢您的参与，请耐心等待工作人员的联系，如果有疑问，请拨打客服电话 400-000-0000");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    dialog.setNegativeButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
                            // startActivity throws when no app handles the dial intent. The toast
                            // covers that case, and the screen still finishes afterwards.
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                UiUtils.showToast(context, "无法拨打电话");
                            }
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    // getButton returns the dialog's buttons only after show(), so all restyling
                    // follows the show call.
                    AlertDialog showDialog = dialog.create();
                    showDialog.show();
                    try {
                        // Context.getColor(int) needs API 23, so on older devices the dialog keeps
                        // its default style.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(getColor(R.color.C_1A75D2));
                            showDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(getColor(R.color.C_1A75D2));
                            // Reads the private fields mAlert, mMessageView and mTitleView by
                            // reflection. If any of them is absent, the catch below shows a toast
                            // and leaves the rest of the dialog's style unchanged.
                            Field field = AlertDialog.class.getDeclaredField("mAlert");
                            field.setAccessible(true);
                            Object mAlert = field.get(showDialog);
                            Field fieldMSg = mAlert.getClass().getDeclaredField("mMessageView");
                            fieldMSg.setAccessible(true);
                            TextView textMsg = (TextView) fieldMSg.get(mAlert);
                            textMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            textMsg.setTextColor(getColor(R.color.C_757575));
                            Field fieldTitle = mAlert.getClass().getDeclaredField("mTitleView");
                            fieldTitle.setAccessible(true);
                            TextView textTitle = (TextView) fieldTitle.get(mAlert);
                            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                            textTitle.setTextColor(getColor(R.color.C_212121));
                        }
                    } catch (Exception e) {
                        UiUtils.showToast(context, "设置dialog样式错误");
                    }
                }
            });
        }
    }
}
