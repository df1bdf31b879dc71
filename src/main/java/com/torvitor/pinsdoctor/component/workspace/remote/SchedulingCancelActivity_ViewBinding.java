/*
 * Connects SchedulingCancelActivity to its layout in the ButterKnife style. It assigns the note
 * field and the four reason views to the activity, and wires the first three chips and the confirm
 * button to their click handlers. The views that received listeners are kept so that unbind can
 * remove those listeners. unbind clears every reference and throws if it is called a second time.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class SchedulingCancelActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SchedulingCancelActivity target;

    private View view7f090796;
    private View view7f090797;
    private View view7f090798;
    private View view7f090452;

    public SchedulingCancelActivity_ViewBinding(SchedulingCancelActivity target) {
        // Binds against the window's decor view, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public SchedulingCancelActivity_ViewBinding(final SchedulingCancelActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;

        // Each lookup is independent, so the note being bound before the chips has no effect on
        // the result.
        target.note = Utils.findRequiredViewAsType(source,
                R.id.note, "field 'note'", EditText.class);


        view = Utils.findRequiredView(source, R.id.reason_1, "field 'reason1' and method 'reasonClick1'");
        target.reason1 = Utils.castView(view, R.id.reason_1, "field 'reason1'", TextView.class);
        view7f090796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reasonClick1();
            }
        });
        view = Utils.findRequiredView(source, R.id.reason_2, "field 'reason2' and method 'reasonClick2'");
        target.reason2 = Utils.castView(view, R.id.reason_2, "field 'reason2'", TextView.class);
        view7f090797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reasonClick2();
            }
        });
        view = Utils.findRequiredView(source, R.id.reason_3, "field 'reason3' and method 'reasonClick3'");
        target.reason3 = Utils.castView(view, R.id.reason_3, "field 'reason3'", TextView.class);
        view7f090798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reasonClick3();
            }
        });
        // reason4 is bound only as a field and gets no click listener, so it has no stored view
        // reference for unbind to clean up.
        target.reason4 = Utils.findRequiredViewAsType(source,
                R.id.reason_4, "field 'reason4'", TextView.class);

        // A missing confirm id fails at bind time with the method name in the message.
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmClick'");
        view7f090452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.confirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        SchedulingCancelActivity target = this.target;
        // A second call throws here because target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.note = null;

        target.reason1 = null;
        target.reason2 = null;
        target.reason3 = null;
        target.reason4 = null;

        // Only views that received listeners are detached here. reason4 and note appear only in
        // the field clearing above.
        view7f090796.setOnClickListener(null);
        view7f090796 = null;
        view7f090797.setOnClickListener(null);
        view7f090797 = null;
        view7f090798.setOnClickListener(null);
        view7f090798 = null;
        view7f090452.setOnClickListener(null);
        view7f090452 = null;

        super.unbind();
    }
}
