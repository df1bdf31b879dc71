/*
 * ButterKnife binding for FollowAssessDetailActivity. The constructor lets the base binding run,
 * then looks up each view in the given source and assigns it to the activity's fields. unbind
 * nulls those fields again before handing off to the base unbind. Each instance can be unbound
 * once; a second unbind throws.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class FollowAssessDetailActivity_ViewBinding extends BaseActivity_ViewBinding{
    private FollowAssessDetailActivity target;

    public FollowAssessDetailActivity_ViewBinding(FollowAssessDetailActivity target) {
        // Without an explicit source, the activity's decor view is searched, which covers its
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public FollowAssessDetailActivity_ViewBinding(FollowAssessDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.llTop=Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
        target.tvTopic=Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.tvAnswer=Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.tvScore=Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvTipScore=Utils.findRequiredViewAsType(source, R.id.tv_tip_score, "field 'tvTipScore'", TextView.class);
        target.recyclerView=Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        FollowAssessDetailActivity target = this.target;
        // A cleared target means unbind already ran; the check stops a second call from clearing
        // the fields again and throws instead.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llTop=null;
        target.tvTopic=null;
        target.tvAnswer=null;
        target.tvScore=null;
        target.tvTipScore=null;
        target.recyclerView=null;
        super.unbind();
    }

}
