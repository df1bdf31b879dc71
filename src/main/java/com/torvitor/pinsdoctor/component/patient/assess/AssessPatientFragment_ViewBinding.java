/*
 * Connects an AssessPatientFragment to its layout. The constructor finds the fragment's container
 * and text views inside the given root view. It hooks eight click targets to the fragment's
 * clickDbs and clickSnm methods and collects eight count views into one array. unbind reverses
 * this, dropping every view reference and click listener so the views no longer point back at the
 * fragment. It can succeed only once per binding.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class AssessPatientFragment_ViewBinding implements Unbinder {
  private AssessPatientFragment target;

  /**
   * Each of these eight view fields keeps one clicked view from construction until unbind, only so
   * unbind can detach its listener; the constructor fills them in a different order than they are
   * declared.
   */
  private View view7f0902ae;

  private View view7f0902b9;

  private View view7f0902ad;

  private View view7f0902b0;

  private View view7f0902b4;

  private View view7f0902bf;

  private View view7f0902c1;

  private View view7f0902c4;

  public AssessPatientFragment_ViewBinding(final AssessPatientFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field or method, when
    // the id is missing from source or the view has another type, so a layout mismatch fails at
    // bind time rather than on first use.
    target.llDbs = Utils.findRequiredViewAsType(source, R.id.ll_dbs, "field 'llDbs'", LinearLayout.class);
    target.llVns = Utils.findRequiredViewAsType(source, R.id.ll_vns, "field 'llVns'", LinearLayout.class);
    target.llSnm = Utils.findRequiredViewAsType(source, R.id.ll_snm, "field 'llSnm'", LinearLayout.class);
    // This id comes from another package's R class rather than the app's own, so the layout must
    // contain a view carrying that id.
    target.emptyBg = Utils.findRequiredViewAsType(source, com.netease.nim.avchatkit.R.id.emptyBg, "field 'emptyBg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.assess_dbs_201, "method 'clickDbs201'");
    view7f0902ae = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap calls clickDbs201 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDbs201();
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_dbs_203, "method 'clickDbs203'");
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDbs203();
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_dbs_204, "method 'clickDbs204'");
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDbs204();
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_dbs_205, "method 'clickDbs205'");
    view7f0902b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDbs205();
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_dbs_206, "method 'clickDbs206'");
    view7f0902ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDbs206();
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_snm_207, "method 'clickSnm207'");
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSnm207();
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_snm_208, "method 'clickSnm208'");
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSnm208();
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_snm_209, "method 'clickSnm209'");
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSnm209();
      }
    });
    // The array keeps the order listed: index 0 is count_201, index 1 is count_203 and index 7 is
    // count_209. arrayFilteringNull drops null entries, which would shift later indexes, but these
    // required lookups never return null.
    target.countTextViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.count_201, "field 'countTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.count_203, "field 'countTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.count_204, "field 'countTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.count_205, "field 'countTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.count_206, "field 'countTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.count_207, "field 'countTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.count_208, "field 'countTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.count_209, "field 'countTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    AssessPatientFragment target = this.target;
    // target is set to null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old views be collected even while the fragment
    // object lives on.
    target.llDbs = null;
    target.llVns = null;
    target.llSnm = null;
    target.emptyBg = null;
    target.countTextViews = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds
    // the fragment.
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
  }
}
