/*
 * Inflates the pulser base-info layout into a parent, binds its text views through ButterKnife,
 * and fills them from ParamItem values, showing each item's parser string. The two setParam
 * overloads differ only in battery handling: the three-argument one leaves the battery row alone,
 * and the four-argument one shows it and styles it. Battery styling follows one of two paths.
 * Percentage text is parsed to a fraction and mapped through the double helpers. Any other text is
 * treated as a status word and mapped through the String helpers.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamItem;

import java.text.NumberFormat;
import java.text.ParseException;

public class BaseInfoViewholder {
    View view;

    public BaseInfoViewholder(ViewGroup parent) {
        // With a non-null root and no attach flag, inflate attaches the layout to parent and
        // returns parent itself, so view is the parent and ButterKnife searches the whole parent
        // for the ids.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulser_baseinfo, parent);
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.pulser_model)
    public TextView pulserModel;
    @BindView(R.id.pulser_serial)
    public TextView pulserSerial;
    @BindView(R.id.pulser_on)
    public TextView pulserOn;
    @BindView(R.id.pulser_battery_layout)
    public ViewGroup pulserBatteryLayout;
    @BindView(R.id.pulser_battery)
    public TextView pulserBattery;

    public void setParam(ParamItem<String, Integer> model, ParamItem<String, Integer> serial,
                         ParamItem<String, Integer> on) {
        pulserModel.setText(model.parser);
        pulserSerial.setText(serial.parser);
        pulserOn.setText(on.parser);
        // Only origin 0 gets C_FF6E80. Every other value, including negatives, gets C_6DC505.
        if (on.origin == 0) {
            pulserOn.setTextColor(UiUtils.getColor(R.color.C_FF6E80));
        } else {
            pulserOn.setTextColor(UiUtils.getColor(R.color.C_6DC505));
        }
    }

    public static int getBatteryColorId(String preBTY) {
        int colorId;
        // A switch on a String throws NullPointerException for null, so preBTY must be non-null.
        // Any word other than "LOW" or "EOS" falls to C_212121.
        switch (preBTY) {
            case "LOW":
                colorId = R.color.C_FDBE3E;
                break;
            case "EOS":
                colorId = R.color.C_FF6E80;
                break;
            default:
                colorId = R.color.C_212121;

        }
        return colorId;
    }

    /**
     * The bands use strict comparisons: above 0.2 gives C_212121, (0, 0.2] gives C_FDBE3E, and 0
     * or below gives C_FF6E80. For example, 0.15 maps to C_FDBE3E, the same color as the "LOW"
     * status word.
     */
    public static int getBatteryColorId(double b) {
        int colorId;
        if (b > 0.2) {
            colorId = R.color.C_212121;
        } else if (b > 0) {
            colorId = R.color.C_FDBE3E;
        } else {
            colorId = R.color.C_FF6E80;
        }
        return colorId;
    }

    public static int getBatteryResId(String preBTY) {
        int resId;
        switch (preBTY) {
            case "LOW":
                resId = R.mipmap.icon_battery_over0;
                break;
            case "EOS":
                resId = R.mipmap.icon_battery_0;
                break;
            default:
                resId = R.mipmap.icon_battery_over95;
        }
        return resId;
    }


    /**
     * The bands are 0.2 wide, with one extra cut at 0.95, and every bound is exclusive. For
     * example, 0.85 gives over80, 0.2 exactly gives over0, and 0 gives icon_battery_0.
     */
    public static int getBatteryResId(double b) {
        int resId;
        if (b > 0.95) {
            resId = R.mipmap.icon_battery_over95;
        } else if (b > 0.8) {
            resId = R.mipmap.icon_battery_over80;
        } else if (b > 0.6) {
            resId = R.mipmap.icon_battery_over60;
        } else if (b > 0.4) {
            resId = R.mipmap.icon_battery_over40;
        } else if (b > 0.2) {
            resId = R.mipmap.icon_battery_over20;
        } else if (b > 0) {
            resId = R.mipmap.icon_battery_over0;
        } else {
            resId = R.mipmap.icon_battery_0;
        }
        return resId;
    }

    public void setParam(ParamItem<String, Integer> model, ParamItem<String, Integer> serial,
                         ParamItem<String, Integer> battery,
                         ParamItem<String, Integer> on) {
        pulserModel.setText(model.parser);
        pulserSerial.setText(serial.parser);
        pulserOn.setText(on.parser);

        // Only this overload reveals the battery row, so a holder filled through the
        // three-argument overload never shows it.
        UiUtils.show(pulserBatteryLayout);

        if (on.origin == 0) {
            pulserOn.setTextColor(UiUtils.getColor(R.color.C_FF6E80));
        } else {
            pulserOn.setTextColor(UiUtils.getColor(R.color.C_6DC505));
        }
        String batteryStr = battery.parser;
        if (batteryStr.endsWith("%")) {
            // The percent format uses the default locale; "85%" parses to 0.85. If parsing fails,
            // the error is logged and the battery text, color and icon stay as they were.
            NumberFormat percent = NumberFormat.getPercentInstance();
            try {
                Number parse = percent.parse(batteryStr);
                pulserBattery.setCompoundDrawablesWithIntrinsicBounds(0, 0, getBatteryResId(parse.doubleValue()), 0);
                pulserBattery.setTextColor(UiUtils.getColor(getBatteryColorId(parse.doubleValue())));
                pulserBattery.setText(batteryStr);
            } catch (ParseException e) {
                LogUtils.e("解析电池电量出错" + batteryStr, e);
            }
        } else {
            // Non-percentage text such as "LOW" or "EOS" is shown as-is. Unknown words get the
            // full icon and C_212121.
            pulserBattery.setText(batteryStr);
            pulserBattery.setTextColor(UiUtils.getColor(getBatteryColorId(batteryStr)));
            pulserBattery.setCompoundDrawablesWithIntrinsicBounds(0, 0, getBatteryResId(batteryStr), 0);
        }
    }
}
