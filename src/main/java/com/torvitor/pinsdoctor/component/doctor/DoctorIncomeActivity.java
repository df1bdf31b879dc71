/*
 * Shows the doctor's income screen. build sets the title and writes a money-formatted amount,
 * converted from fen to yuan, into tvIncome. It also recolours the toolbar, hides the right title
 * view and removes the back button's background. Tapping the cash-out view opens a
 * ContactAssistantDialog with the cash-out prompt text.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.MoneyFormat;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.utils.FormatUtils;
import com.torvitor.pinsdoctor.view.dialog.ContactAssistantDialog;

public class DoctorIncomeActivity extends BaseActivity {

    @BindView(R.id.tv_income)
    TextView tvIncome;

    @OnClick(R.id.tv_cash)
    public void onCashClick() {
        // Shown through the support fragment manager, so the dialog follows the activity's
        // fragment lifecycle.
        ContactAssistantDialog.getInstance(getString(R.string.contact_assistant_to_cash)).show(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_income;
    }

    @Override
    protected void build() {
        setTitle(R.string.income);

        double totalAmount = 0.0;
        tvIncome.setText(FormatUtils.getMoneyFormat(MoneyFormat.fenToYuan(totalAmount)));
        activityBaseToolbar.setBackgroundColor(getResources().getColor(R.color.C_F1F8FF));
        hide(titleRightView);
        leftBtn.setBackground(null);
    }
}
