/*
 * Shows a patient's pictures full screen in a swipeable pager, with captions for each picture's
 * name and capture time, and in edit mode lets the user rename, re-date or delete the current
 * picture. Callers launch it through start, and build reads those extras back. From then on, the
 * position field tracks the visible page, and the navigation, edit and delete actions all read
 * dataList at that index. Edits and deletes go to the server, and only a successful reply redraws
 * the captions, reshapes the pager and posts EventPictureRefresh on the EventBus. Back navigation
 * goes through toBack, which may reopen ScreenMainActivity first.
 */
package com.torvitor.pinsdoctor.component.patient.picture;

import android.content.Context;
import android.content.Intent;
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

import com.codbking.widget.OnSureLisener;
import com.torvitor.base_oss.oss.OSSBucketFolder;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean;
import com.torvitor.pinsdoctor.component.patient.picture.business.EventPictureRefresh;
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.PatientPictureApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.InnerImageView;
import com.torvitor.pinsdoctor.view.PinchImageView;
import com.torvitor.pinsdoctor.view.PopWindowAddNoteDialog;
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog;
import com.torvitor.pinsdoctor.view.codbking.DateType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScreenPicturePreviewActivity extends BaseActivity {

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
    @BindView(R.id.ic_name)
    ImageView icName;
    @BindView(R.id.ic_time)
    ImageView icTime;


    public static final String P_PICTURE = "P_PICTURE";
    public static final String P_POSITION = "P_POSITION";
    public static final String P_EDIT = "P_EDIT";

    /**
     * Both come from the start extras. operation_id is sent with deletes and handed back to
     * ScreenMainActivity, and a value of -1 hides the delete control.
     */
    int module = 0;
    int operation_id = 0;

    private ImagePageAdapter mAdapter;
    private List<PicOrVideoBean> dataList;
    /**
     * Index into dataList of the visible page. onPageSelected keeps it in step with swipes, and
     * clicks, deletes and caption refreshes all read it.
     */
    int position = 0;
    protected FragmentActivity context;

    PatientPictureApi api = RetrofitTools.createApi(PatientPictureApi.class);

    /**
     * When true, toBack only finishes instead of first opening ScreenMainActivity.
     */
    boolean formImage = false;
    /**
     * Chooses between view-only captions and editable captions with a delete control.
     */
    boolean edit = false;

    /**
     * Packs the arguments as extras under the keys build reads. imageList travels as a
     * Serializable ArrayList, so every PicOrVideoBean in it has to be serializable for the launch
     * to succeed.
     */
    public static void start(Context context, int operation_id, int module, boolean edit, ArrayList<PicOrVideoBean> imageList, int position, boolean formImage) {
        Intent intent = new Intent(context, ScreenPicturePreviewActivity.class);
        intent.putExtra("operation_id", operation_id);
        intent.putExtra("module", module);
        intent.putExtra("edit", edit);
        intent.putExtra("imageList", imageList);
        intent.putExtra("position", position);
        intent.putExtra("formImage", formImage);
        context.startActivity(intent);
    }

    @Override
    protected void build() {
        ButterKnife.bind(this);
        hideToolbar();

        // A missing extra falls back to a default: edit true, position 0, operation_id 0, module
        // 104 and formImage false.
        edit = getIntent().getBooleanExtra("edit", true);
        dataList = (List<PicOrVideoBean>) getIntent().getSerializableExtra("imageList");
        position = getIntent().getIntExtra("position", 0);
        operation_id = getIntent().getIntExtra("operation_id",0);
        module = getIntent().getIntExtra("module",104);
        formImage = getIntent().getBooleanExtra("formImage", false);
        if (operation_id == -1) {
            llDelete.setVisibility(View.GONE);
        } else {
            llDelete.setVisibility(View.VISIBLE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        context = this;
        // This runs after the operation_id check and sets llDelete's visibility again, so this
        // branch decides its final state.
        if (!edit) {
            UiUtils.hide(llDelete);
            UiUtils.hide(icName);
            UiUtils.hide(icTime);
            tvName.setCompoundDrawables(null, null, null, null);
            tvTime.setCompoundDrawables(null, null, null, null);
        } else {
            UiUtils.show(llDelete);
            UiUtils.show(icTime);
            UiUtils.show(icName);
            // The lambdas read the position field at click time, so they edit whichever picture is
            // showing at that moment.
            tvName.setOnClickListener(v -> {
                editName(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvTime.setOnClickListener(v -> {
                editTime(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        mAdapter = new ImagePageAdapter();
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The field is stored before initText runs, so the captions and any later action
                // use the new index.
                ScreenPicturePreviewActivity.this.position = position;
                initText(ScreenPicturePreviewActivity.this.position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // For index 0 ViewPager fires no onPageSelected, so the captions are filled directly here
        // as well.
        viewPager.setCurrentItem(position);
        initText(position);

        leftBtn.setOnClickListener(v -> {
            onLeftBtnClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @OnClick(R.id.iv_left)
    public void last() {
        // At either end of the list, a toast is shown and the page does not change.
        if (position == 0) {
            Toast.makeText(ScreenPicturePreviewActivity.this, "已经是第一张了", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(position - 1);
    }

    @OnClick(R.id.iv_right)
    public void next() {
        // The bound is the last index of the live dataList, which getCount also reads, so it
        // follows deletions.
        if (position == dataList.size() - 1) {
            Toast.makeText(ScreenPicturePreviewActivity.this, "已经是最后一张了", Toast.LENGTH_SHORT).show();
            return;
        }

        viewPager.setCurrentItem(position + 1);
    }


    public void onLeftBtnClicked() {
        toBack();
    }


    @OnClick(R.id.ll_delete)
    public void onIconRightClicked() {
        deleteItem(position);
    }


    /**
     * Asks for confirmation, then sends the picture's id in delete_images together with module and
     * operation_id. The position parameter is captured here, so the reply acts on the index that
     * was shown when delete was pressed.
     */
    private void deleteItem(int position) {
        AlertDialog dialog = AlertDialog.showDialog(context, "确认删除吗？");
        dialog.showCancelButton(true);
        dialog.setOnOkListener(new AlertDialog.OnOkListener() {
            @Override
            public boolean callback() {
                // The stored file is removed only after the server confirms the delete.
                List<Integer> deleteIds = new ArrayList<>();
                deleteIds.add(dataList.get(position).getId());
                ParamMap params = new ParamMap()
                        .addParam("module", module)
                        .addParam("id", operation_id)
                        .addParam("delete_images", deleteIds);
                ant.run(apiService.imageDelete(params), new Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // Stays 0 unless a previous picture exists.
                        int newIndex = 0;
                        // A null or non-positive result counts as failure: operation_id is reset
                        // to 0, and toBack passes that value on.
                        if (result != null && result > 0) {
                            // deleteRecord reads the bean, so it has to run before the entry is
                            // removed from the list.
                            deleteRecord(dataList.get(position));
                            dataList.remove(position);
                            if (dataList.isEmpty()) {
                                toBack();
                                return;
                            }
                            int previousIndex = position - 1;
                            if (dataList.size() == 0){
                                finish();
                                return;
                            }
                            // show the previous picture, clamped to the remaining list
                            if (previousIndex >= 0) {
                                if (previousIndex >= dataList.size()) {
                                    newIndex = dataList.size() - 1;
                                } else {
                                    newIndex = previousIndex;
                                }
                            }
                            // Setting the adapter again makes ViewPager rebuild its pages from the
                            // shortened list. Without this, an adapter that keeps the default
                            // getItemPosition leaves the old pages in place.
                            viewPager.setAdapter(mAdapter);
                            // The field is assigned directly because setCurrentItem does not fire
                            // onPageSelected in every case, for example for index 0.
                            ScreenPicturePreviewActivity.this.position = newIndex;
                            viewPager.setCurrentItem(newIndex);
                            initText(newIndex);
                            EventBus.getDefault().post(new EventPictureRefresh());
                        } else {
                            operation_id = 0;
                            toBack();
                        }
                    }
                });
                return true;
            }
        });

    }

    /**
     * Asks PinsOssManager to remove the file at the picture's resource path in the PRPatientData
     * folder. The callback only logs the outcome, and the list update does not wait for it.
     */
    private void deleteRecord(PicOrVideoBean bean) {
        PinsOssManager.Companion.getInstance().deleteRecord(bean.getResource_path(), OSSBucketFolder.PRPatientData, (Boolean b) -> {
            if (b)
                LogUtils.log("删除成功");
            else
                LogUtils.log("删除失败");
            return null;
        });
    }

    /**
     * Fills both captions from dataList at the given index. resource_date holds epoch
     * milliseconds, formatted in the device's default time zone.
     */
    public void initText(int position) {
        tvName.setText(dataList.get(position).getResource_name());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvTime.setText("拍摄时间：" + sdf.format(dataList.get(position).getResource_date()));
    }

    /**
     * Opens a note dialog prefilled with the current name and ignores an empty entry. Otherwise
     * the bean is changed in place and then sent by updateItem.
     */
    public void editName(int position) {
        PopWindowAddNoteDialog noteDialog = new PopWindowAddNoteDialog(context, dataList.get(position).getResource_name());
        noteDialog.show(context, new PopWindowAddNoteDialog.OnOkListener() {
            @Override
            public void callback(String name) {
                if (TextUtils.isEmpty(name)) return;
                dataList.get(position).setResource_name(name);
                updateItem(dataList.get(position));
            }
        });
    }

    /**
     * Acts only in edit mode. The picker starts at the picture's stored date, and the chosen Date
     * is written to the bean as epoch milliseconds before updateItem sends it.
     */
    public void editTime(int position) {
        if (edit) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setType(DateType.TYPE_YMDHM);
            dialog.setStartDate(new Date(dataList.get(position).getResource_date()));
            dialog.setNowToMiniYear(102);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    dataList.get(position).setResource_date(date.getTime());
                    updateItem(dataList.get(position));
                }
            });
            dialog.show();
        }
    }


    /**
     * Sends the bean's id, name and date, with userId as doctor_id. On success the captions are
     * redrawn for the position field, which is the visible page and may differ from the edited
     * item if the user swiped in the meantime. The EventPictureRefresh post then tells listeners.
     */
    private void updateItem(PicOrVideoBean bean) {
        ParamMap params = new ParamMap();
        params.addParam("id", bean.getId());
        params.addParam("resource_name", bean.getResource_name());
        params.addParam("resource_date", bean.getResource_date());
        params.addParam("doctor_id",userId);
        ant.run(apiService.updateImageDetail(params), new Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                initText(position);
                EventBus.getDefault().post(new EventPictureRefresh());
            }
        });
    }


    /**
     * Replaces the default back handling, so the system back button, the title back and leftBtn
     * all leave through toBack.
     */
    @Override
    public void onBackPressed() {
        toBack();
    }

    /**
     * Unless the screen was opened with formImage, this starts ScreenMainActivity with the current
     * operation_id before finishing.
     */
    private void toBack() {
        if (!formImage) {
            Intent intent = new Intent(context, ScreenMainActivity.class);
            intent.putExtra("operation_id", operation_id);
            startActivity(intent);
        }
        finish();
    }


    /**
     * Builds one zoomable image view per picture. The view itself serves as the page key, which
     * isViewFromObject matches by identity and destroyItem removes from the container.
     */
    private class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the live list, so the count drops as soon as a picture is removed.
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PicOrVideoBean bean = dataList.get(position);
            PinchImageView imageView = new PinchImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageUtils.display(imageView, bean.getResource_path(), R.drawable.corner_transparent_default);
            container.addView(imageView);
            // The click only reports to analytics and triggers no other action.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return imageView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_picture_preview;
    }


}
