/*
 * Connects PrescriptionDetailActivity to its layout. The constructor finds each required view
 * under the given root, casts it into the matching activity field, and wires the image and submit
 * button to onImageClick and onBtnSubmitClick through debouncing click listeners. unbind undoes
 * all of this once: it clears the fields and listeners, then defers to the base binding.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class PrescriptionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PrescriptionDetailActivity target;

    private View imageClickView;
    private View btnSubmitClickView;

    public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PrescriptionDetailActivity_ViewBinding(final PrescriptionDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view is kept in imageClickView so unbind can later remove its listener; the string
        // names the field and method for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'onImageClick'");
        target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", ImageView.class);
        imageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick();
            }
        });
        // Same pattern as the image: field, stored click view and debounced listener for the
        // submit button.
        view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClick'");
        target.btnSubmit = Utils.castView(view, com.torvitor.pinsdoctor.R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSubmitClick();
            }
        });
        target.tvDescription = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        PrescriptionDetailActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.btnSubmit = null;
        target.tvDescription = null;
        target.tvStatus = null;

        // Clearing listeners stops the views from holding the activity through the anonymous
        // listeners.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        btnSubmitClickView.setOnClickListener(null);
        btnSubmitClickView = null;

        super.unbind();
    }
}
