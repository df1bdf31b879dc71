/*
 * Binds RemoteProgramSettingActivity's preferentialRemote and remotePrice fields and points the
 * remote row's debounced click at onPriceClick. The views are looked up under the decor view or a
 * given source view, and unbind clears the fields and the listener. Any of the three ids missing
 * from the layout makes construction fail. unbind may run once; a second call throws.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class RemoteProgramSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RemoteProgramSettingActivity target;

    private View view7f0907c7;

    public RemoteProgramSettingActivity_ViewBinding(RemoteProgramSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RemoteProgramSettingActivity_ViewBinding(final RemoteProgramSettingActivity target, View source) {
        super(target, source);

        // The target is kept so that unbind can clear the same activity's fields.
        this.target = target;

        target.preferentialRemote = Utils.findRequiredViewAsType(source, R.id.preferential_remote, "field 'preferentialRemote'", TextView.class);
        target.remotePrice = Utils.findRequiredViewAsType(source, R.id.remote_price, "field 'remotePrice'", TextView.class);
        View view;
        // The remote row has no field; it is found only so its click can be bound.
        view = Utils.findRequiredView(source, R.id.remote, "method 'onPriceClick'");
        view7f0907c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPriceClick();
            }
        });
    }

    @Override
    public void unbind() {
        RemoteProgramSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preferentialRemote = null;
        target.remotePrice = null;

        // Removing the listener drops its captured reference to the activity.
        view7f0907c7.setOnClickListener(null);
        view7f0907c7 = null;

        super.unbind();
    }
}
