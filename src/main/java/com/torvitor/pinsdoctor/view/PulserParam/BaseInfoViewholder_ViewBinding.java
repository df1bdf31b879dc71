/*
 * Assigns each bound field of BaseInfoViewholder by looking up its id in the source view and
 * checking it against the field's type. unbind later nulls the same five fields so the holder
 * drops its view references. A binding can be cleared only once.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class BaseInfoViewholder_ViewBinding implements Unbinder {
    private BaseInfoViewholder target;

    public BaseInfoViewholder_ViewBinding(BaseInfoViewholder target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.pulserModel = Utils.findRequiredViewAsType(source, R.id.pulser_model, "field 'pulserModel'", TextView.class);
        target.pulserSerial = Utils.findRequiredViewAsType(source, R.id.pulser_serial, "field 'pulserSerial'", TextView.class);
        target.pulserOn = Utils.findRequiredViewAsType(source, R.id.pulser_on, "field 'pulserOn'", TextView.class);
        target.pulserBatteryLayout = Utils.findRequiredViewAsType(source, R.id.pulser_battery_layout, "field 'pulserBatteryLayout'", ViewGroup.class);
        target.pulserBattery = Utils.findRequiredViewAsType(source, R.id.pulser_battery, "field 'pulserBattery'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseInfoViewholder target = this.target;
        // target is nulled just below, so a second unbind call fails here instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pulserModel = null;
        target.pulserSerial = null;
        target.pulserOn = null;
        target.pulserBatteryLayout = null;
        target.pulserBattery = null;
    }
}
