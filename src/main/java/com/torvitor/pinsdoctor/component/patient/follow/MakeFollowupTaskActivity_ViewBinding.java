/*
 * Binds the MakeFollowupTaskActivity's form views to its fields and wires six click handlers:
 * project, start time, end time, delete, save and task. Each clickable view is looked up once,
 * cast into its field, and kept in a view7f… field. That lets unbind remove exactly the listeners
 * set here. Plain fields use findRequiredViewAsType, so a missing id or wrong class throws while
 * the activity is still being set up. Unbind nulls every field, detaches the six listeners, and
 * then hands off to the superclass. Calling it a second time throws.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

public class MakeFollowupTaskActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MakeFollowupTaskActivity target;

  private View view7f090763;

  private View view7f0908a2;

  private View view7f090259;

  private View view7f0901e7;

  private View view7f0901f3;

  private View view7f09037d;

  public MakeFollowupTaskActivity_ViewBinding(MakeFollowupTaskActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MakeFollowupTaskActivity_ViewBinding(MakeFollowupTaskActivity target, View source) {
    // Base-class views are bound before any of this activity's own fields.
    super(target, source);

    this.target = target;

    View view;
    // The handlers for project_select, start_time_select, end_time_select and line receive the
    // clicked view, while delete and determine call their methods with no argument.
    view = Utils.findRequiredView(source, R.id.project_select, "field 'projectSelect' and method 'clickProject'");
    target.projectSelect = Utils.castView(view, R.id.project_select, "field 'projectSelect'", CommonBarLayout.class);
    view7f090763 = view;
    // Each debouncing listener ignores taps that come before the previous click is posted back, so
    // repeated taps cannot, for example, fire clickSave twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProject(v);
      }
    });
    target.taskSelect = Utils.findRequiredViewAsType(source, R.id.task_select, "field 'taskSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_time_select, "field 'startTimeSelect' and method 'clickStartTime'");
    target.startTimeSelect = Utils.castView(view, R.id.start_time_select, "field 'startTimeSelect'", CommonBarLayout.class);
    view7f0908a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStartTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_select, "field 'endTimeSelect' and method 'clickEndTime'");
    target.endTimeSelect = Utils.castView(view, R.id.end_time_select, "field 'endTimeSelect'", CommonBarLayout.class);
    view7f090259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEndTime(v);
      }
    });
    // The radio group and its two buttons are bound separately, so the activity can read the
    // checked id or set either button directly.
    target.frequencyCode = Utils.findRequiredViewAsType(source, R.id.frequency_code, "field 'frequencyCode'", RadioGroup.class);
    target.onlyOne = Utils.findRequiredViewAsType(source, R.id.only_one, "field 'onlyOne'", RadioButton.class);
    target.eveyDay = Utils.findRequiredViewAsType(source, R.id.evey_day, "field 'eveyDay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'clickDelete'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view7f0901e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", EditText.class);
    // constraint is bound without a click handler, unlike line, which is also a LinearLayout.
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.determine, "field 'determine' and method 'clickSave'");
    target.determine = Utils.castView(view, R.id.determine, "field 'determine'", TextView.class);
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.line, "field 'line' and method 'clickTask'");
    target.line = Utils.castView(view, R.id.line, "field 'line'", LinearLayout.class);
    view7f09037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTask(v);
      }
    });
    // barGroup re-fetches project_select and wraps it in an array with nulls removed. Because the
    // lookup is required and never null, the array always has length 1, and its only element is
    // the same view as projectSelect.
    target.barGroup = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.project_select, "field 'barGroup'", CommonBarLayout.class));
  }

  @Override
  public void unbind() {
    MakeFollowupTaskActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching the
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectSelect = null;
    target.taskSelect = null;
    target.startTimeSelect = null;
    target.endTimeSelect = null;
    target.frequencyCode = null;
    target.onlyOne = null;
    target.eveyDay = null;
    target.delete = null;
    target.tvText = null;
    target.constraint = null;
    target.determine = null;
    target.line = null;
    // barGroup is cleared as a whole array, and its element is the same view as projectSelect,
    // which was nulled above.
    target.barGroup = null;

    // The six listener views are released in the order they were bound. Each detach drops the
    // anonymous listener's hold on the activity.
    view7f090763.setOnClickListener(null);
    view7f090763 = null;
    view7f0908a2.setOnClickListener(null);
    view7f0908a2 = null;
    view7f090259.setOnClickListener(null);
    view7f090259 = null;
    view7f0901e7.setOnClickListener(null);
    view7f0901e7 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f09037d.setOnClickListener(null);
    view7f09037d = null;

    super.unbind();
  }
}
