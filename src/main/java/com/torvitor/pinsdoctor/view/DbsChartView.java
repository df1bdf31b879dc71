/*
 * setData replaces null lists with empty ones, calls init() on every item and clears the
 * highlighted on/off index. onDraw splits the height above a 16dp bottom area into three rows, for
 * symptoms, on/off periods and medicine dots, with an hour axis under the third row. Times are
 * seconds of the day, mapped onto the width inside 8dp side margins by x().
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvitor.pinsdoctor.component.patient.diary.business.DbsChartMedicine;
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsChartOnoff;
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsChartSymptom;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a DBS diary on a 0-24h axis: symptom spans (coloured by degree), on/off periods (the checked one
 * highlighted) and medicine marks.
 */
public class DbsChartView extends View {
    /**
     * Seconds in a day, 86400, the full length of the time axis.
     */
    private static final float DAY = 24 * 3600f;
    /**
     * Four colours for degrees 1 to 4; onDraw clamps other degrees into this range.
     */
    private static final int[] DEGREE = {Color.parseColor("#39CEAE"), Color.parseColor("#FDBE3E"), Color.parseColor("#FF8201"), Color.parseColor("#FE7074")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<DbsChartSymptom> symptoms = new ArrayList<>();
    private List<DbsChartOnoff> onoffs = new ArrayList<>();
    private List<DbsChartMedicine> medicines = new ArrayList<>();
    /**
     * -1 means no period is highlighted.
     */
    private int onoffPosition = -1;

    public DbsChartView(Context context) {
        this(context, null);
    }

    public DbsChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public void setData(List<DbsChartSymptom> symptoms, List<DbsChartOnoff> onoffs, List<DbsChartMedicine> medicines) {
        this.symptoms = symptoms != null ? symptoms : new ArrayList<>();
        this.onoffs = onoffs != null ? onoffs : new ArrayList<>();
        this.medicines = medicines != null ? medicines : new ArrayList<>();
        // Each item's init() runs before any draw reads its start, end or time.
        for (DbsChartSymptom s : this.symptoms) s.init();
        for (DbsChartOnoff o : this.onoffs) o.init();
        for (DbsChartMedicine m : this.medicines) m.init();
        // New data drops any previous highlight, so setOnoffPosition has to be called after
        // setData.
        onoffPosition = -1;
        invalidate();
    }

    /** Highlights the on/off period at position while it is checked. */
    public void setOnoffPosition(int position) {
        onoffPosition = position;
        invalidate();
    }

    /**
     * Maps seconds to pixels, e.g. width 400 at density 2 gives a 368 px track from x 16, so 43200
     * s (noon) lands at 16 + 184 = 200.
     */
    private float x(float seconds) {
        float left = 8 * density, w = getWidth() - 16 * density;
        return left + w * seconds / DAY;
    }

    private void bar(Canvas c, float start, float end, float top, float bottom) {
        // A span whose end is before its start crosses midnight and is drawn in two pieces, start
        // to 24:00 and 0:00 to end.
        if (end < start) {
            c.drawRect(x(start), top, x(DAY), bottom, paint);
            c.drawRect(x(0), top, x(end), bottom, paint);
        } else {
            c.drawRect(x(start), top, x(end), bottom, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Row height is the height less a 16dp bottom area, divided by three; bars fill the middle
        // 60% of their row.
        float row = (getHeight() - 16 * density) / 3f;
        for (DbsChartSymptom s : symptoms) {
            int d;
            // A degree that is not a number counts as 1; the index is then clamped, so 0 or 7 use
            // the first or last colour.
            try { d = Integer.parseInt(s.degree); } catch (NumberFormatException e) { d = 1; }
            paint.setColor(DEGREE[Math.max(0, Math.min(3, d - 1))]);
            bar(canvas, s.start, s.end, row * 0.2f, row * 0.8f);
        }
        for (int i = 0; i < onoffs.size(); i++) {
            DbsChartOnoff o = onoffs.get(i);
            // A period is highlighted only when both the index matches and its own check flag is
            // set.
            boolean checked = i == onoffPosition && o.check;
            paint.setColor(checked ? Color.parseColor("#1A75D2") : o.on ? Color.parseColor("#8FC9FF") : Color.parseColor("#D8D8D8"));
            bar(canvas, o.start, o.end, row * 1.2f, row * 1.8f);
        }
        paint.setColor(Color.parseColor("#FF8201"));
        for (DbsChartMedicine m : medicines) canvas.drawCircle(x(m.time), row * 2.5f, 3 * density, paint);
        paint.setColor(Color.parseColor("#999999"));
        // The axis line sits at the bottom of the third row, below the medicine dots at 2.5 rows.
        canvas.drawLine(x(0), row * 3, x(DAY), row * 3, paint);
        for (int h = 0; h <= 24; h += 4) {
            String label = h + ":00";
            // One label every 4 hours, centred on its tick except 0:00, which starts at the tick;
            // x is first capped at the view width minus the label width, which pulls 24:00 left.
            canvas.drawText(label, Math.min(x(h * 3600f), getWidth() - paint.measureText(label)) - (h == 0 ? 0 : paint.measureText(label) / 2), row * 3 + 12 * density, paint);
        }
    }
}
