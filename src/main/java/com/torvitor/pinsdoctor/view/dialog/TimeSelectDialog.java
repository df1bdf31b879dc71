/*
 * A popup anchored to the bottom of the screen with two number pickers for choosing an hour and a
 * minute. Picker values are indices into the displayed label arrays: 24 hour and 60 minute labels
 * by default, or arrays supplied by the caller. Both change listeners and initData keep the latest
 * pair in dataArray. OK passes that array to the callback; show dims the activity window and
 * dismiss restores it.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.view.QNumberPicker;

import java.util.Locale;

public class TimeSelectDialog extends PopupWindow {

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.numberpicker_hour)
    QNumberPicker numberpickerHour;
    @BindView(R.id.numberpicker_minute)
    QNumberPicker numberpickerMinute;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private int mHour;
    private int mMinute;
    /**
     * Holds {hour index, minute index} and starts as {0, 0}. The same array instance is handed to
     * the callback each time.
     */
    private int[] dataArray = new int[2];
    private CommonCallback<int[]> mCallBack;
    private String[] hourArrays;
    private String[] minuteArrays;
    private Context context;

    private LayoutInflater inflater;
    private View contentView;
    /**
     * Inflates the layout, binds the views and sets up a full-width, focusable popup with the
     * default labels. hourArrays must be set before initView, because initView sizes the pickers
     * from it.
     */
    public TimeSelectDialog(Activity context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_time_select,
                null);
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);
        this.setWidth(GridLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(GridLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        hourArrays = getHours();
        minuteArrays = getMinutes();
        initView();
    }

    /**
     * The supplied arrays define the picker ranges, so the hour and minute values reported later
     * are positions in these arrays, not parsed times. Empty arrays fail in initView.
     */
    public TimeSelectDialog(Activity context, String[] hourArrays, String[] minuteArrays) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_time_select,
                null);
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);
        this.setWidth(GridLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(GridLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.hourArrays = hourArrays;
        this.minuteArrays = minuteArrays;
        initView();
    }

    public TimeSelectDialog(Activity context, int hour, int minute) {
        // initView has already run with 0 and 0, so initData moves the pickers afterwards.
        this(context);
        initData(hour, minute);
    }


    public void setBackgroundAlpha(float bgAlpha)
    {
        // Casts context to Activity, which every constructor guarantees. The alpha applies to the
        // whole activity window.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    private void initView() {
        QNumberPicker.setNumberPickerDividerColor(numberpickerHour, ContextCompat.getColor(context,R.color.C_E8EAED));
        QNumberPicker.setNumberPickerDividerColor(numberpickerMinute, ContextCompat.getColor(context,R.color.C_E8EAED));

        QNumberPicker.setNumberPickerDividerWith(context,
                numberpickerHour,1);
        QNumberPicker.setNumberPickerDividerWith(context,
                numberpickerMinute,1);
        // 设置时

        numberpickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {

                mHour = newVal;
                dataArray[0] = mHour;
            }
        });
        numberpickerHour.setMinValue(0);
        // The maximum is set before the labels so that the range matches the array length. With 24
        // labels the range is 0 to 23.
        numberpickerHour.setMaxValue(hourArrays.length - 1);
        numberpickerHour.setDisplayedValues(hourArrays);

        numberpickerMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                mMinute = newVal;
                dataArray[1] = mMinute;
            }
        });
        numberpickerMinute.setMinValue(0);
        numberpickerMinute.setMaxValue(minuteArrays.length - 1);
        numberpickerMinute.setDisplayedValues(minuteArrays);
        // Except in the three-argument constructor, both fields are still 0 here, so the pickers
        // open on the first label.
        numberpickerHour.setValue(mHour);
        numberpickerMinute.setValue(mMinute);
    }


    /**
     * The picker's setValue does not trigger its change listener, so dataArray is updated here
     * directly. Hour 9 and minute 30 give {9, 30}.
     */
    public TimeSelectDialog initData(int hour, int minute) {
        this.mHour = hour;
        this.mMinute = minute;
        dataArray[0] = mHour;
        dataArray[1] = mMinute;
        numberpickerHour.setValue(mHour);
        numberpickerMinute.setValue(mMinute);
        return this;
    }

    public TimeSelectDialog initData(int[] hourMinute){
        // Expects at least two elements, hour first and minute second.
        return initData(hourMinute[0],hourMinute[1]);
    }


    public TimeSelectDialog setCallBack(CommonCallback<int[]> callBack) {
        this.mCallBack = callBack;
        return this;
    }

    private String[] getHours() {
        String[] hourArrays = new String[24];
        for (int i = 0; i < 24; i++) {
            // Hour labels are not padded, so 7 becomes "7 时".
            hourArrays[i] = String.valueOf(i) + " " + "时";
        }
        return hourArrays;
    }

    private String[] getMinutes() {
        String[] minuteArrays = new String[60];
        for (int i = 0; i < 60; i++) {
            // Minute labels are padded to two digits, so 5 becomes "05 分".
            minuteArrays[i] = String.format(Locale.getDefault(), "%02d", i) + " " + "分";
        }
        return minuteArrays;
    }

    @OnClick(R.id.tv_ok)
    public void onOkClick() {
        if (mCallBack != null) {
            mCallBack.callback(dataArray);
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mCallBack != null){
            mCallBack.callback(null);
        }
        // Undoes the dimming applied by show.
        setBackgroundAlpha(1);
    }

    public void show(View view)
    {
        // 在底部显示 
        setBackgroundAlpha(0.4f);
        // The popup is centred horizontally at the bottom with no offset. The view argument only
        // supplies the window to attach to.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
