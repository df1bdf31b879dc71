/*
 * Attaches the video call screen's views to the activity's fields and wires three click actions:
 * swapping the video views, switching camera and hanging up. The constructor finds each required
 * view under a root view. It keeps the clickable views in fields so that unbind can later remove
 * their listeners. The object can be unbound only once.
 */
package com.torvitor.pinsdoctor.component.im;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class VideoCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoCallActivity target;

  private View view7f090409;

  private View view7f090096;

  private View view7f090099;

  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bigLayout = Utils.findRequiredViewAsType(source, R.id.big_video_layout, "field 'bigLayout'", FrameLayout.class);
    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.small_video_layout, "field 'smallLayout' and method 'switchVideo'");
    target.smallLayout = Utils.castView(view, R.id.small_video_layout, "field 'smallLayout'", FrameLayout.class);
    view7f090409 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap calls switchVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo();
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", ConstraintLayout.class);
    target.videoTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.videoTotalTimeTv, "field 'videoTotalTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avchat_switch_camera, "method 'switchCamera'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.avchat_video_logout, "method 'hangUp'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangUp();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigLayout = null;
    target.smallLayout = null;
    target.videoLayout = null;
    target.videoTotalTimeTv = null;

    // The listeners can only be removed through the stored views, which is why the three view
    // fields are kept until now.
    view7f090409.setOnClickListener(null);
    view7f090409 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;

    super.unbind();
  }
}
