/*
 * Connects ReserveCancelActivity to its layout in the ButterKnife style. It finds the three reason
 * chips, the note field and the confirm button inside the source view, stores them in the
 * activity's fields, and forwards their clicks to the matching activity handlers. The clickable
 * views are also kept here so that unbind can detach their listeners. unbind clears all of these
 * references and may be called only once.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class ReserveCancelActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReserveCancelActivity target;

    private View view7f090796;
    private View view7f090797;
    private View view7f090798;
    private View view7f090452;

    public ReserveCancelActivity_ViewBinding(ReserveCancelActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ReserveCancelActivity_ViewBinding(final ReserveCancelActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // a renamed id shows up at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.reason_1, "field 'reason1' and method 'reasonClick1'");
        target.reason1 = Utils.castView(view, R.id.reason_1, "field 'reason1'", TextView.class);
        view7f090796 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap does not toggle a chip twice or send the request twice.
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

        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);

        // The confirm button gets only a listener, not an activity field, so it is reachable only
        // through the reference kept here.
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
        ReserveCancelActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of running into the
        // already nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.reason1 = null;
        target.reason2 = null;
        target.reason3 = null;
        target.note = null;

        // Removing each listener drops the view's reference back to the activity before the view
        // reference itself is cleared.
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
