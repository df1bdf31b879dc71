/*
 * Binds the cur_situation and rl_analyse views of DiarySnmPeeActivity to its fields by id, and
 * clears those fields again on unbind.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.component.patient.diary.view.SnmPeeView;

public class DiarySnmPeeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DiarySnmPeeActivity target;

    public DiarySnmPeeActivity_ViewBinding(DiarySnmPeeActivity target) {
        // With no source view given, the window's decor view is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public DiarySnmPeeActivity_ViewBinding(DiarySnmPeeActivity target, View source) {
        super(target, source);
        this.target = target;

        // ButterKnife's required lookup throws if the id is absent or the view has a different
        // type.
        target.curSituation = Utils.findRequiredViewAsType(source, R.id.cur_situation, "field 'curSituation'", SnmPeeView.class);
        target.rlAnalyse = Utils.findRequiredViewAsType(source, R.id.rl_analyse, "field 'rlAnalyse'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DiarySnmPeeActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here, because the first call has already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.curSituation = null;
        target.rlAnalyse = null;

        // The superclass unbind runs after this class's fields are cleared.
        super.unbind();
    }
}
