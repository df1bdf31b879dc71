// Stand-in for codbking's com.codbking.widget.DatePickDialog: a dialog with date and time pickers whose
// 确定 hands the chosen date to the OnSureLisener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;

/**
 * Builds its content from the platform DatePicker and TimePicker each time show() runs, where the
 * library draws its own wheel columns. The time picker is shown only for TYPE_YMDHM, and because
 * clear() runs before set(), the date given to onSure has zero seconds and milliseconds.
 */
public class DatePickDialog extends Dialog {
    private DateType type = DateType.TYPE_YMDHM;
    private int yearLimit = 10;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) { super(context); }

    public void setType(DateType type) { this.type = type; }

    /** Years selectable before and after the current one. */
    public void setYearLimt(int yearLimit) { this.yearLimit = yearLimit; }

    public void setOnSureLisener(OnSureLisener onSureLisener) { this.onSureLisener = onSureLisener; }

    @Override public void show() {
        Context context = getContext();
        final Calendar now = Calendar.getInstance();
        final DatePicker datePicker = new DatePicker(context);
        Calendar bound = (Calendar) now.clone();
        bound.add(Calendar.YEAR, -yearLimit);
        datePicker.setMinDate(bound.getTimeInMillis());
        bound.add(Calendar.YEAR, 2 * yearLimit);
        datePicker.setMaxDate(bound.getTimeInMillis());
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(type == DateType.TYPE_YMDHM ? View.VISIBLE : View.GONE);
        Button cancel = new Button(context), sure = new Button(context);
        cancel.setText("取消");
        sure.setText("确定");
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
            dismiss();
            if (onSureLisener != null) onSureLisener.onSure(c.getTime());
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(datePicker);
        root.addView(timePicker);
        root.addView(buttons);
        setContentView(root);
        super.show();
    }
}
