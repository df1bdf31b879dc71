/*
 * Pages through a list of pictures passed in by intent, starting at a given index. build reads the
 * list, start index and edit flag, and shows or hides the edit-only views. It then installs the
 * pager adapter and a page listener that keeps position and the caption in step, and jumps to the
 * start page. The left and right arrows move one page, showing a toast at either end, and the back
 * button finishes the activity.
 */
package com.torvitor.pinsdoctor.component.patient.picture;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.picture.business.PictureBean;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.InnerImageView;
import com.torvitor.pinsdoctor.view.PinchImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PatientPicturePreviewActivity extends BaseActivity {
    @BindView(R.id.left_back)
    InnerImageView leftBtn;
    @BindView(com.netease.nim.uikit.R.id.activity_base_toolbar)
    Toolbar activityBaseToolbar;
    @BindView(R.id.vp_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ic_name)
    ImageView icName;
    @BindView(R.id.ic_time)
    ImageView icTime;

    /**
     * Set to this in build.
     */
    protected FragmentActivity context;

    /**
     * Comes straight from the intent; getCount, initText and next all assume it is non-null.
     */
    private List<PictureBean> dataList;

    private ImagePageAdapter mAdapter;

    boolean edit;

    /**
     * Extra keys shared with the fragment that launches this activity.
     */
    public static final String P_PICTURE = "P_PICTURE";
    public static final String P_EDIT = "P_EDIT";
    public static final String P_POSITION = "P_POSITION";

    /**
     * Current page index, written by onPageSelected and read by last and next to decide the
     * neighbour page.
     */
    int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_picture_preview;
    }

    @Override
    protected void build() {
        // Binding must happen before any annotated view field is touched below.
        ButterKnife.bind(this);
        hideToolbar();
        edit = getIntent().getBooleanExtra(P_EDIT, false);
        // Unchecked cast of the Serializable extra back to a list of PictureBean.
        dataList = (List<PictureBean>) getIntent().getSerializableExtra(P_PICTURE);
        position = getIntent().getIntExtra(P_POSITION, 0);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;

        if (!edit) {
            UiUtils.hide(llDelete);
            UiUtils.hide(icName);
            UiUtils.hide(icTime);
        } else {
            UiUtils.show(llDelete);
            UiUtils.show(icName);
            UiUtils.show(icTime);
        }

        // Time and divider stay hidden in both edit and view mode.
        UiUtils.hide(tvTime);
        UiUtils.hide(viewLine);

        mAdapter = new ImagePageAdapter();

        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps position in step with swipes as well as arrow taps.
                position = i;
                initText(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(position);
        // Called directly because a start index of 0 is already the current page, so the pager
        // reports no page change for it.
        initText(position);

        leftBtn
                .setOnClickListener(v -> {
                    PatientPicturePreviewActivity.this.onLeftBtnClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    @OnClick(R.id.iv_left)
    public void last() {
        // At index 0 only a toast is shown; otherwise the pager moves back and onPageSelected
        // updates position.
        if (position == 0) {
            Toast.makeText(this, "已经是第一张了", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(position - 1);
    }

    @OnClick(R.id.iv_right)
    public void next() {
        // With 3 items the last index is 2, so a tap there only shows a toast.
        if (position == dataList.size() - 1) {
            Toast.makeText(this, "已经是最后一张了", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(position + 1);
    }

    public void onLeftBtnClicked() {
        finish();
    }

    public void initText(int position) {
        // The caption is the message of the item at the given page.
        tvName.setText(dataList.get(position).message);
    }

    /**
     * Builds one zoomable image view per page on demand and removes it when the pager drops the
     * page.
     */
    private class ImagePageAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view itself is used as the key object, so identity comparison is enough.
            return view == o;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PictureBean bean = dataList.get(position);

            PinchImageView imageView = new PinchImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageUtils.display(imageView, bean.file_src, R.drawable.corner_transparent_default);
            // The view must be added to the container before being returned, or the page would
            // stay blank.
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
