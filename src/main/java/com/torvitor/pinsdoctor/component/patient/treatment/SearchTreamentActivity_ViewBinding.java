/*
 * Connects the search activity's fields and handlers to views found under a root view, and
 * disconnects them again on unbind. The constructor looks up each required view and assigns the
 * activity fields. It forwards the search field's editor action to onEditorAction and
 * cancel-button clicks to clickCancel. It also keeps both view references so that unbind can
 * remove those listeners. unbind may run only once; a second call throws.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.ClearableEditText;

public class SearchTreamentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchTreamentActivity target;

    private View view7f090830;
    private View view7f09011d;

    public SearchTreamentActivity_ViewBinding(SearchTreamentActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SearchTreamentActivity_ViewBinding(final SearchTreamentActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description text names the field and method so that a missing view can be reported
        // clearly.
        view = Utils.findRequiredView(source, R.id.search_input, "field 'searchInput' and method 'onEditorAction'");
        target.searchInput = Utils.castView(view, R.id.search_input, "field 'searchInput'", ClearableEditText.class);
        view7f090830 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The activity's return value is passed through, so its constant true marks the
                // action as handled.
                return target.onEditorAction(p0, p1, p2);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerview'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'clickCancel'");
        view7f09011d = view;
        // The debouncing listener ignores rapid repeat clicks on cancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        SearchTreamentActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbind.
        target.searchInput = null;
        target.recyclerview = null;
        target.llEmpty = null;

        ((TextView) view7f090830).setOnEditorActionListener(null);
        view7f090830 = null;
        view7f09011d.setOnClickListener(null);
        view7f09011d = null;

        // The base bindings are released only after this class has cleared its own.
        super.unbind();
    }
}
