/*
 * Populates the presenter's view fields from a root view and clears them again on unbind. The
 * constructor looks each view up by resource id and expected class with findRequiredViewAsType,
 * which throws when the view is absent or of another type; the quoted string names the field in
 * that error. The ids and fields pair as in the @BindView annotations, including LinearLayout1 for
 * favoriteGroup and LinearLayout2 for commentGroup. unbind is single-use: it drops the stored
 * target before nulling each view field, so any later call fails.
 */
package com.torvitor.pinsdoctor.component.consult.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class ConsultDetailPresenter_ViewBinding implements Unbinder {
  private ConsultDetailPresenter target;

  public ConsultDetailPresenter_ViewBinding(ConsultDetailPresenter target, View source) {
    this.target = target;

    // Each lookup must succeed before the next runs, so a missing view aborts construction with
    // only the earlier fields set.
    target.userFace = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'userFace'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TextView.class);
    target.imageRecycleView = Utils.findRequiredViewAsType(source, R.id.image_recycleView, "field 'imageRecycleView'", RecyclerView.class);
    target.createdateView = Utils.findRequiredViewAsType(source, R.id.createdateView, "field 'createdateView'", TextView.class);
    target.favoriteGroup = Utils.findRequiredViewAsType(source, R.id.LinearLayout1, "field 'favoriteGroup'", LinearLayout.class);
    target.favoriteText = Utils.findRequiredViewAsType(source, R.id.favorite_text, "field 'favoriteText'", TextView.class);
    target.commentGroup = Utils.findRequiredViewAsType(source, R.id.LinearLayout2, "field 'commentGroup'", LinearLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favoriteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConsultDetailPresenter target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the presenter's references to the views; any later use of them
    // throws NullPointerException.
    target.userFace = null;
    target.nameView = null;
    target.titleView = null;
    target.contentView = null;
    target.imageRecycleView = null;
    target.createdateView = null;
    target.favoriteGroup = null;
    target.favoriteText = null;
    target.commentGroup = null;
    target.commentText = null;
    target.favoriteIcon = null;
  }
}
