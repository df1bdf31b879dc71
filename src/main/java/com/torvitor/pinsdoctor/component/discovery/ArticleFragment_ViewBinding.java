/*
 * Looks up the four views ArticleFragment needs from its inflated root and assigns them to its
 * fields, then clears them again on unbind. Binding and unbinding each happen once: the
 * constructor fills the fields, and a second unbind throws.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.view.AutoScrollViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.loopviewpager = Utils.findRequiredViewAsType(source, R.id.loopviewpager, "field 'loopviewpager'", AutoScrollViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    // The recycler id comes from the lifecommon module's R class, so the layout must contain that
    // module's recycler_view id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    // A second call finds target already nulled and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.loopviewpager = null;
    target.llDots = null;
    target.recyclerView = null;
  }
}
