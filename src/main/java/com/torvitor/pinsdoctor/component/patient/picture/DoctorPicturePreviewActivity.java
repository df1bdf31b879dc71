/*
 * Shows a patient's pictures in a swipeable pager, with name and capture-time labels for the
 * current page. When editing is allowed, the doctor can also rename, re-date or delete the shown
 * picture. The list and start index come from the launching intent. The position field tracks the
 * shown page: page changes and initText update it, and the arrows, delete button and label
 * handlers read it. Edits and deletions are sent to the server; on success the labels are
 * refreshed and a refresh event is posted on EventBus.
 */
package com.torvitor.pinsdoctor.component.patient.picture;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.codbking.widget.OnSureLisener;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.base_oss.oss.OSSBucketFolder;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.business.PatientPicOrVideoBean;
import com.torvitor.pinsdoctor.component.patient.picture.business.EventPictureRefresh;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.PatientPictureApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.InnerImageView;
import com.torvitor.pinsdoctor.view.PinchImageView;
import com.torvitor.pinsdoctor.view.PopWindowAddNoteDialog;
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog;
import com.torvitor.pinsdoctor.view.codbking.DateType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 图片预览页
 */
public class DoctorPicturePreviewActivity extends BaseActivity {
    /**
     * Intent extra key for the Serializable List of PatientPicOrVideoBean to show; the cast in
     * build assumes that element type.
     */
    public static final String P_PICTURE = "P_PICTURE";
    /**
     * Intent extra key for the index of the first page to show; it defaults to 0 when absent.
     */
    public static final String P_POSITION = "P_POSITION";
    /**
     * Intent extra key for the editing flag; it defaults to true, so a caller must pass false to
     * get a read-only preview.
     */
    public static final String P_EDIT = "P_EDIT";
    PatientPictureApi api = RetrofitTools.createApi(PatientPictureApi.class);
    /**
     * Set to this in build and used as the host for every dialog opened here.
     */
    protected FragmentActivity context;
    @BindView(R.id.left_back)
    InnerImageView leftBtn;
    @BindView(com.netease.nim.uikit.R.id.activity_base_toolbar)
    Toolbar activityBaseToolbar;
    @BindView(R.id.vp_pager)
    ViewPager viewPager;
    private ImagePageAdapter mAdapter;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ic_time)
    ImageView icTime;
    @BindView(R.id.ic_name)
    ImageView icName;
    /**
     * Shared by the pager adapter and all edit actions; deletion removes from it in place, and the
     * adapter reads the current size on each call.
     */
    private List<PatientPicOrVideoBean> dataList;
    /**
     * Index of the page shown now; onPageSelected and initText keep it current, and the arrows,
     * delete button and label click handlers read it.
     */
    int position;
    /**
     * When false, the edit controls are hidden in build and initText never shows them again.
     */
    boolean edit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_picture_preview;
    }

    @Override
    protected void build() {
        ButterKnife.bind(this);
        hideToolbar();
        //设置强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        edit = getIntent().getBooleanExtra(P_EDIT, true);
        dataList = (List<PatientPicOrVideoBean>) getIntent().getSerializableExtra(P_PICTURE);
        position = getIntent().getIntExtra(P_POSITION, 0);
        context = this;

        if (!edit) {
            UiUtils.hide(llDelete);
            UiUtils.hide(icTime);
            UiUtils.hide(icName);
        } else {
            UiUtils.show(icTime);
            UiUtils.show(icName);
            UiUtils.show(llDelete);
            // The lambda reads the position field at click time, so it edits the page currently
            // shown rather than the start page.
            tvName.setOnClickListener(view -> {
                editName(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            tvTime.setOnClickListener(view -> {
                editTime(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        mAdapter = new ImagePageAdapter();
        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the new index makes the arrows and edit handlers act on the page just
                // shown; initText then sets the same value again.
                DoctorPicturePreviewActivity.this.position = position;
                initText(DoctorPicturePreviewActivity.this.position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(position);

        // The pager reports no page change when the start index is 0, its initial item, so the
        // labels are filled in directly instead of waiting for onPageSelected.
        initText(position);

        leftBtn.setOnClickListener(view -> {
            onLeftBtnClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @OnClick({R.id.iv_left})
    public void last() {
        // At index 0 a toast is shown instead of moving.
        if (position == 0) {
            Toast.makeText(this, "已经是第一张了", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(position - 1);
    }


    @OnClick(R.id.iv_right)
    public void next() {
        // With 5 pictures the last index is 4, so a press while on page 4 only shows a toast.
        if (position == dataList.size() - 1) {
            Toast.makeText(this, "已经是最后一张了", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(position + 1);
    }

    public void onLeftBtnClicked() {
        finish();
    }

    @OnClick(R.id.ll_delete)
    public void onIconRightClicked() {
        // Deletes whichever page is shown when the button is pressed.
        deleteItem(position);
    }

    /**
     * 展示删除弹窗
     */
    private void deleteItem(final int position) {
        // The delete request is sent only after the user confirms; the index passed in is fixed
        // when the dialog opens and is used for both the request and the later removal.
        AlertDialog alertDialog = AlertDialog.showDialog(context,
                "确认删除吗？");
        alertDialog.showCancelButton(true);
        alertDialog.setOnOkListener(new AlertDialog.OnOkListener() {
            @Override
            public boolean callback() {
                ParamMap map = new ParamMap();
                map.addParam("resource_id", dataList.get(position).getResource_id());
                ant.run(apiService.deleteImageOrVideo(map), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The stored file and the list change only after the server confirms the
                        // deletion; the outcome of deleteRecord is only logged.
                        deleteRecord(dataList.get(position));
                        dataList.remove(position);
                        // Keeping the same index lets the next picture take the deleted one's
                        // place. With 3 items, deleting index 2 leaves 2 items, so curIndex 2 is
                        // clamped to 1; deleting index 0 keeps curIndex 0, which now holds the
                        // former second picture.
                        int curIndex = position;
                        // With no pictures left there is nothing to preview, so a refresh event is
                        // posted and the screen closes.
                        if (dataList.size() == 0) {
                            EventBus.getDefault().post(new EventPictureRefresh());
                            finish();
                            return;
                        } else {
                            if (curIndex < 0)
                                curIndex = 0;
                            else if (curIndex >= dataList.size())
                                curIndex = dataList.size() - 1;
                        }
                        // Setting the adapter again makes the pager rebuild its pages, because the
                        // adapter does not override getItemPosition to report removed items.
                        viewPager.setAdapter(mAdapter);
                        viewPager.setCurrentItem(curIndex);
                        // Called directly so the labels and edit controls match curIndex whether
                        // or not the pager reports a page change.
                        initText(curIndex);
                        EventBus.getDefault().post(new EventPictureRefresh());
                    }
                });
                return true;
            }
        });
    }

    /**
     * 删除云记录
     */
    private void deleteRecord(PatientPicOrVideoBean patientPicOrVideoBean) {
        // Removes the picture's stored file from the PRPicture folder; the result is only logged
        // and does not touch the list, which is already updated.
        PinsOssManager.Companion.getInstance().deleteRecord(patientPicOrVideoBean.getResource_path(), OSSBucketFolder.PRPicture,
                success -> {
                    if (success) {
                        LogUtils.log("删除成功");
                    } else {
                        LogUtils.log("删除失败");
                    }
                    // Returning null satisfies the Kotlin callback's Unit return type.
                    return null;
                });
    }

    public void initText(int position) {
        // Also updates the position field, so the arrows and edit handlers stay on the page whose
        // labels are shown.
        this.position = position;
        tvName.setText(dataList.get(position).getResource_name());
        tvTime.setText("拍摄时间：" + dataList.get(position).getPhotograph_time());
        if (edit) {
            // A picture with a nonzero from_doctor_id is shown read-only: the edit icons and
            // delete button are hidden and the labels stop taking clicks. A null or 0 value turns
            // them back on, which matters because the same views serve every page.
            if (dataList.get(position).getFrom_doctor_id() != null && dataList.get(position).getFrom_doctor_id() != 0) {
                UiUtils.hide(llDelete);
                UiUtils.hide(icTime);
                UiUtils.hide(icName);
                tvName.setClickable(false);
                tvTime.setClickable(false);
            } else {
                UiUtils.show(llDelete);
                UiUtils.show(icTime);
                UiUtils.show(icName);
                tvName.setClickable(true);
                tvTime.setClickable(true);
            }
        }
    }

    /**
     * 备注
     */
    public void editName(final int position) {
        // The dialog opens prefilled with the current name.
        PopWindowAddNoteDialog popWindowAddNoteDialog = new PopWindowAddNoteDialog(context, dataList.get(position).getResource_name());
        popWindowAddNoteDialog.show(context, new PopWindowAddNoteDialog.OnOkListener() {
            @Override
            public void callback(String name) {
                // An empty result leaves the name alone and sends nothing; otherwise the bean is
                // changed in the list before the request, so it keeps the new name even if the
                // update fails.
                if (!TextUtils.isEmpty(name)) {
                    dataList.get(position).setResource_name(name);
                    updateItem(dataList.get(position));
                }
            }
        });
    }

    /**
     * 拍摄时间
     */
    public void editTime(final int position) {
        // Does nothing in read-only mode.
        if (edit) {
            // The same pattern seeds the picker, formats the chosen date and is parsed again in
            // updateItem, so the stored text round-trips between them.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setType(DateType.TYPE_YMDHM);
            // A missing time leaves the picker's default start; parse with a ParsePosition returns
            // null rather than throwing when the text does not match.
            if (!TextUtils.isEmpty(dataList.get(position).getPhotograph_time()))
                dialog.setStartDate(simpleDateFormat.parse(dataList.get(position).getPhotograph_time(), new ParsePosition(0)));
            //设置上下年分限制
            dialog.setNowToMiniYear(102);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // The chosen date is formatted to text, stored on the bean, then sent; the
                    // labels refresh only after the server accepts it.
                    String photo_time = simpleDateFormat.format(date);
                    dataList.get(position).setPhotograph_time(photo_time);
                    updateItem(dataList.get(position));
                }
            });
            dialog.show();
        }
    }


    /**
     * Builds one zoomable image page per item straight from dataList, so the pager must be given
     * the adapter again after the list shrinks.
     */
    private class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PatientPicOrVideoBean bean = dataList.get(position);
            PinchImageView imageView = new PinchImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The image is requested through ImageUtils and then through Glide with center-inside
            // scaling; both are given the same default drawable.
            ImageUtils.display(imageView, bean.getResource_path(), R.drawable.corner_transparent_default);
            Glide.with(imageView.getContext()).asBitmap().load(bean.getResource_path())
                    .apply(new RequestOptions().centerInside())
                    .error(R.drawable.corner_transparent_default).into(imageView);

            // The page view is added to the container before being returned as the page key.
            container.addView(imageView);

            // The click listener only reports the tap to analytics.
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

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

    }

    /**
     * Sends the bean's id, description, name and capture time. The time text is turned into epoch
     * milliseconds in the device's default time zone; if it cannot be parsed, photograph_time is
     * left out and the rest is still sent.
     */
    private void updateItem(PatientPicOrVideoBean patientPicOrVideoBean) {
        ParamMap map = new ParamMap();
        map.addParam("resource_id", patientPicOrVideoBean.getResource_id());
        map.addParam("resource_description", patientPicOrVideoBean.getResource_description());
        map.addParam("resource_name", patientPicOrVideoBean.getResource_name());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            map.addParam("photograph_time", simpleDateFormat.parse(patientPicOrVideoBean.getPhotograph_time()).getTime());
        } catch (Exception e) {

        }
        ant.run(apiService.updateImageOrVideo(map), new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Refreshes the labels for the page now shown, read from the position field, then
                // posts a refresh event for any subscriber.
                initText(position);
                EventBus.getDefault().post(new EventPictureRefresh());

            }
        });
    }
}
