/*
 * Finds QrcodeActivity's views by id and stores them in its fields. It also attaches a debounced
 * click listener to icon_right that calls clickMore. On unbind, it nulls every field and detaches
 * that listener. The one-argument constructor uses the window's decor view as the root for the
 * lookups.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class QrcodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QrcodeActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view7f0902e1;

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeActivity_ViewBinding(final QrcodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.doctorIcon = Utils.findRequiredViewAsType(source, R.id.doctor_icon, "field 'doctorIcon'", ImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorPosition = Utils.findRequiredViewAsType(source, R.id.doctor_position, "field 'doctorPosition'", TextView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'hospitalName'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.doctorIcon2 = Utils.findRequiredViewAsType(source, R.id.doctor_icon2, "field 'doctorIcon2'", ImageView.class);
    target.qrcodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'qrcodeImage'", ImageView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", ConstraintLayout.class);
    view7f0902e1 = Utils.findRequiredView(source, R.id.icon_right, "method 'clickMore'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // handling is reset, so a fast double tap opens the menu once.
    view7f0902e1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
  }

  @Override
  public void unbind() {
    QrcodeActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorIcon = null;
    target.doctorName = null;
    target.doctorPosition = null;
    target.hospitalName = null;
    target.text1 = null;
    target.doctorIcon2 = null;
    target.qrcodeImage = null;
    target.viewGroup = null;

    // Removing the listener drops the listener's reference to the activity, which it captured as
    // the final target parameter.
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;

    super.unbind();
  }
}
