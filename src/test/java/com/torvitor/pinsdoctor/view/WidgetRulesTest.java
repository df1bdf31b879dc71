/*
 * Robolectric tests that check how the app's view widgets behave: a one-item picker dialog, a
 * single-choice tag flow layout, a list divider and the Bookends header wrapper for RecyclerView
 * adapters. setUp gives each test a fresh, resumed Activity, which serves as the context, as the
 * dialog's window owner and as the host of the laid-out list. findText locates a button by its
 * label inside the dialog. The adapter from items tags each row view with its position. The
 * divider and Bookends tests use those tags and the fixed row size to check positions and offsets.
 */
package com.torvitor.pinsdoctor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.view.dialog.OnePickerDialog;
import com.torvitor.pinsdoctor.view.flowlayout.StringTagAdapter;
import com.torvitor.pinsdoctor.view.flowlayout.TagFlowLayout;
import com.torvitor.pinsdoctor.view.recycleView.Bookends;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class WidgetRulesTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs the Activity through create, start and resume, so dialogs can be shown on
        // it and setContentView takes effect.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Depth-first: a view is checked before its children, and the first match wins. contentEquals
     * compares against any CharSequence the TextView holds. A Button is a TextView, so dialog
     * buttons are found by their label. Gives null when nothing matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void pickerReturnsTheChosenItem() {
        // One-element arrays let the lambda store its results, since captured locals must be
        // effectively final. The values -1 and null show that the listener never ran.
        int[] chosen = {-1};
        String[] text = {null};
        OnePickerDialog dialog = new OnePickerDialog(activity, new String[]{"首诊", "复诊", "其他"}, (adapter, position) -> {
            chosen[0] = position;
            text[0] = adapter.getText(position).toString();
        });
        dialog.show();
        // Index 2 is the third entry, so the listener should get position 2 and the text "其他".
        dialog.setPostion(2);
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        // Runs whatever the click posted to the main looper, so the listener and any dismissal
        // have finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chosen[0]);
        assertEquals("其他", text[0]);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void tagFlowLayoutSelectsOneTagAtATime() {
        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setAdapter(new StringTagAdapter(Arrays.asList("轻度", "中度", "重度")));
        List<Set<Integer>> heard = new ArrayList<>();
        // Keeps every selection the layout reports. Only the number of reports is checked.
        layout.setOnSelectListener(heard::add);
        // Clicking tag 0 and then tag 2 must leave only {2} selected: a second pick replaces the
        // first instead of adding to it.
        layout.getChildAt(0).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(new HashSet<>(Arrays.asList(2)), layout.getSelectedList());
        assertEquals("重度", layout.getSelectedObject());
        assertTrue(layout.getChildAt(2).isSelected() && !layout.getChildAt(0).isSelected());
        // Clicking the selected tag again clears the selection. Three clicks give three reports,
        // so a deselect is reported too.
        layout.getChildAt(2).performClick();
        assertTrue(layout.isSelectNone());
        assertEquals(3, heard.size());
        // The set includes -1, which is not a tag index. The test expects tag 1 to be selected all
        // the same, with its view marked selected.
        layout.getAdapter().setSelectedList(new HashSet<>(Arrays.asList(1, -1)));
        assertEquals("中度", layout.getSelectedObject());
        assertTrue(layout.getChildAt(1).isSelected());
    }

    /**
     * Each row is a blank 50x50 view. Binding stores the row's position as an Integer tag, so a
     * test can see which item was bound to a holder.
     */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> items(int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setTag(position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    /**
     * Shows a 3-row list in the given orientation and asks a RecycleViewDivider of size 5 for the
     * offsets of child index child.
     */
    private Rect offsets(int orientation, int child) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        rv.setAdapter(items(3));
        activity.setContentView(rv);
        // Without an exact 500x500 measure and a layout pass, no rows are attached and getChildAt
        // returns null. Three 50px rows fit, so children 0 to 2 all exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 500);
        Rect r = new Rect();
        new RecycleViewDivider(activity, 5, android.R.color.black).getItemOffsets(r, rv.getChildAt(child), rv, new RecyclerView.State());
        return r;
    }

    @Test
    public void dividerFollowsTheListOrientationAndSkipsTheLastItem() {
        // A vertical list gets 5px below row 0 and a horizontal list gets 5px to its right. Row 2,
        // the last of 3, gets no offset.
        assertEquals(new Rect(0, 0, 0, 5), offsets(RecyclerView.VERTICAL, 0));
        assertEquals(new Rect(0, 0, 5, 0), offsets(RecyclerView.HORIZONTAL, 0));
        assertEquals(new Rect(0, 0, 0, 0), offsets(RecyclerView.VERTICAL, 2));
    }

    @Test
    public void bookendsPutsHeadersFirstAndShiftsItems() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> base = items(2);
        Bookends<RecyclerView.Adapter<RecyclerView.ViewHolder>> bookends = new Bookends<>(base);
        View header = new View(activity);
        bookends.addHeader(header);
        // One header plus 2 base items gives 3.
        assertEquals(3, bookends.getItemCount());
        RecyclerView parent = new RecyclerView(activity);
        // The view type at position 0 makes onCreateViewHolder return a holder whose itemView is
        // the added header view itself.
        assertEquals(header, bookends.onCreateViewHolder(parent, bookends.getItemViewType(0)).itemView);
        RecyclerView.ViewHolder holder = bookends.onCreateViewHolder(parent, bookends.getItemViewType(2));
        // Adapter position 2 minus 1 header gives base position 1, which is the tag the base
        // adapter's binding sets.
        bookends.onBindViewHolder(holder, 2);
        assertEquals(1, holder.itemView.getTag());
        int[] changed = {-1};
        bookends.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed[0] = positionStart;
            }
        });
        // The change is raised on the base adapter, yet Bookends' observer must hear it, shifted
        // past the header: 0 + 1 = 1.
        base.notifyItemChanged(0);
        assertEquals(1, changed[0]);
    }
}
