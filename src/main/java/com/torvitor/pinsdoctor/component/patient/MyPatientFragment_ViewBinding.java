/*
 * Connects MyPatientFragment's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view by id, assigns it to the fragment, and attaches
 * debouncing listeners that call clickReferList and clickCheckinList. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind nulls every view field and listener, and
 * it may run only once.
 */
package com.torvitor.pinsdoctor.component.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPatientFragment_ViewBinding implements Unbinder {
  private MyPatientFragment target;

  /**
   * Held only so that unbind can remove the listener from the tv_card_refer view.
   */
  private View view7f0909ac;

  /**
   * Held only so that unbind can remove the listener from the tv_card view.
   */
  private View view7f0909ab;

  public MyPatientFragment_ViewBinding(final MyPatientFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    // tv_card_refer is both a field and a click target, so it is looked up once, cast to
    // LinearLayout for the field, and given the listener.
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.tv_card_refer, "field 'tvCardRefer' and method 'clickReferList'");
    target.tvCardRefer = Utils.castView(view, com.torvitor.pinsdoctor.R.id.tv_card_refer, "field 'tvCardRefer'", LinearLayout.class);
    view7f0909ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReferList();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_count_2, "field 'tvCount2'", TextView.class);
    target.emptyBg1 = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.emptyBg1, "field 'emptyBg1'", ImageView.class);
    target.tvTextNothing = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_text_nothing, "field 'tvTextNothing'", TextView.class);
    // tv_card has no field in the fragment, only a click method, so this binding holds the only
    // reference to it.
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.tv_card, "method 'clickCheckinList'");
    view7f0909ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckinList();
      }
    });
  }

  @Override
  public void unbind() {
    MyPatientFragment target = this.target;
    // A second call to unbind fails with an exception instead of touching references that have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.emptyBg = null;
    target.tvCardRefer = null;
    target.tvCount = null;
    target.tvCount2 = null;
    target.emptyBg1 = null;
    target.tvTextNothing = null;

    // Detaching the listeners means the views no longer hold the fragment through their click
    // callbacks.
    view7f0909ac.setOnClickListener(null);
    view7f0909ac = null;
    view7f0909ab.setOnClickListener(null);
    view7f0909ab = null;
  }
}
