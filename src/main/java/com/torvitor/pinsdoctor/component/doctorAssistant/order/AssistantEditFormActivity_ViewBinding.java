/*
 * Connects AssistantEditFormActivity to its layout. The constructor looks up each required view by
 * id, casts it, and stores it in the activity's field. It then attaches a
 * DebouncingOnClickListener that forwards taps to the activity's handler. unbind reverses every
 * step: it clears the fields, detaches the listeners, and drops its own references before handing
 * over to the base binding. Because the target reference is nulled on the first unbind, calling it
 * a second time throws instead of silently doing nothing.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class AssistantEditFormActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AssistantEditFormActivity target;

    private View assistantEditView;
    private View determineView;

    @UiThread
    public AssistantEditFormActivity_ViewBinding(AssistantEditFormActivity target) {
        // With no explicit root, views are searched under the window's decor view, so this
        // constructor works only once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssistantEditFormActivity_ViewBinding(final AssistantEditFormActivity target, View source) {
        // The base binding runs first, so base-class views are bound before this class's fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.assistant_edit, "field 'assistantEdit' and method 'assistantCLick'");
        target.assistantEdit = Utils.castView(view, R.id.assistant_edit, "field 'assistantEdit'", EditText.class);
        // The raw view is kept so that unbind can detach the click listener even after the
        // activity's field has been nulled.
        assistantEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assistantCLick();
            }
        });
        view = Utils.findRequiredView(source, R.id.determine, "field 'determine' and method 'determineClick'");
        target.determine = Utils.castView(view, R.id.determine, "field 'determine'", Button.class);
        determineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.determineClick();
            }
        });
    }

    @Override
    public void unbind() {
        AssistantEditFormActivity target = this.target;
        // A second unbind lands here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.assistantEdit = null;
        target.determine = null;

        assistantEditView.setOnClickListener(null);
        assistantEditView = null;
        determineView.setOnClickListener(null);
        determineView = null;

        // Base-class bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
