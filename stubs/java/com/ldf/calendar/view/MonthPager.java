// Stand-in for SuperCalendar's com.ldf.calendar.view.MonthPager: the ViewPager of month pages.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MonthPager extends ViewPager {
    public static final int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {}

    public MonthPager(Context context) { this(context, null); }
    public MonthPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewHeight(int height) { viewHeight = height; requestLayout(); }

    /** Pages offset months on: -1 back, 1 forward. */
    public void selectOtherMonth(int offset) { setCurrentItem(getCurrentItem() + offset); }
    public void changePage(int offset) { setCurrentItem(getCurrentItem() + offset); }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
