/*
 * Binds ActicleDetailActivity's views and click handlers by resource id, and clears them again on
 * unbind. The constructor finds each required view in source and assigns it to the activity's
 * field. It also attaches debouncing listeners that pass image_star clicks to clickCollect and
 * image_forward clicks to clickForward. The two clicked views are kept in fields so unbind can
 * remove their listeners.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class ActicleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ActicleDetailActivity target;
    private View view2131297025;
    private View view2131297019;

    public ActicleDetailActivity_ViewBinding(ActicleDetailActivity target) {
        // Uses the window's decor view as the root that all the ids are looked up in.
        this(target, target.getWindow().getDecorView());
    }

    public ActicleDetailActivity_ViewBinding(final ActicleDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // container is looked up with the uikit R id, matching the activity's @BindView for this
        // field.
        target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
        target.mAgent = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.mAgent, "field 'mAgent'", LinearLayout.class);
        target.tvStarNum = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
        View view;
        // One lookup serves both the imageStar field and the click handler, so the same view is
        // cast and then given a listener.
        view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.image_star, "field 'imageStar' and method 'clickCollect'");
        target.imageStar = Utils.castView(view, com.torvitor.pinsdoctor.R.id.image_star, "field 'imageStar'", ImageView.class);
        view2131297025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCollect();
            }
        });
        view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.image_forward, "field 'imageForward' and method 'clickForward'");
        target.imageForward = Utils.castView(view, com.torvitor.pinsdoctor.R.id.image_forward, "field 'imageForward'", ImageView.class);
        view2131297019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickForward();
            }
        });
    }

    @Override
    public void unbind() {
        ActicleDetailActivity target = this.target;
        // Because target is set to null on the first unbind, a second call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.container = null;
        target.mAgent = null;
        target.tvStarNum = null;
        target.imageStar = null;
        target.imageForward = null;

        // Removing the listeners stops these views from keeping a reference to the activity after
        // unbind.
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
        view2131297019.setOnClickListener(null);
        view2131297019 = null;

        // The base class is unbound only after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
