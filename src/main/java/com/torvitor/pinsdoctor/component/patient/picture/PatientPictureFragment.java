/*
 * Shows one patient's pictures and videos in a two-column grid, loaded once when the fragment is
 * built. build reads the patient id from the host activity's intent, sets up the grid and adapter,
 * and then calls loadData. On success, loadData either shows the empty placeholder or fills
 * dataList and refreshes the adapter. The adapter binds each cell from that same dataList. Tapping
 * an image opens the preview activity with only the image items, tapping a video opens the player,
 * and the download button or a long-press save item asks for storage permission before saving the
 * file.
 */
package com.torvitor.pinsdoctor.component.patient.picture;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity;
import com.torvitor.pinsdoctor.component.patient.picture.business.PictureBean;
import com.torvitor.pinsdoctor.utils.DownloadUtils;
import com.torvitor.pinsdoctor.utils.PermissionUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.GridSpacingItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PatientPictureFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Backing list for the adapter, filled only by loadData's success callback, so getItemCount
     * returns 0 until the response arrives.
     */
    ArrayList<PictureBean> dataList = new ArrayList<>();

    /**
     * Passed unchanged to the picture request; it is null if the host intent has no "patient_id"
     * extra.
     */
    String patientId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_picture;
    }

    @Override
    protected void build() {
        // context is the host activity here, so the id comes from the intent that started that
        // activity.
        patientId = context.getIntent().getStringExtra("patient_id");

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The decoration's span count of 2 must match the layout manager's 2 columns, and the 10dp
        // gap is converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, UiUtils.dip2px(context, 10.0F), false));
        // The adapter is a field initializer, so it already exists when build runs.
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Clears old items first so that a reload replaces the list rather than appending
        // duplicates in the success callback.
        dataList.clear();
        Ant.fly(context, apiService.pictureGetPaitientPicture(patientId), new Callback<List<PictureBean>>() {
            @Override
            public void onSuccess(List<PictureBean> pictureBeans) {
                // An empty result hides the grid, shows the placeholder and leaves dataList empty.
                if (pictureBeans.isEmpty()) {
                    UiUtils.hide(recyclerView);
                    UiUtils.show(llEmpty);
                    return;
                }
                UiUtils.show(recyclerView);
                UiUtils.hide(llEmpty);
                // The whole list is appended and the adapter is told everything changed, so every
                // cell is rebound.
                dataList.addAll(pictureBeans);
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Every callback reads dataList directly, so position always indexes that shared list.
     */
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter<ViewHolder>() {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.adapter_patient_picture, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            PictureBean bean = dataList.get(position);
            ImageView imageView = (ImageView) viewHolder.get(R.id.image_view);
            RelativeLayout relativeLayout = (RelativeLayout) viewHolder.get(R.id.download_btn);
            ImageView ivType = (ImageView) viewHolder.get(R.id.iv_type_video);
            // 101: image, 102: video
            if (bean.picture_type == 101) {
                // Only type 101 gets the download button, and every other value is shown with the
                // video marker.
                ivType.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                ivType.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            }
            // Crops to fill the cell, then rounds only the top corners with an 8dp radius and zero
            // margin.
            Glide.with(context)
                    .load(bean.file_src)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(UiUtils.dpToPx(getActivity(), 8), 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(imageView);
            viewHolder.setText(R.id.text, bean.message);

            // The listener captures this bind's bean; rebinding the holder replaces it with one
            // for the new item.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.picture_type == 101) {
                        // preview only images; filter a copy so the adapter's data stays intact
                        ArrayList<PictureBean> reportGetPaitientPictureBeans = new ArrayList<>(dataList);
                        // Stays 0 when no match is found, so the preview then opens on the first
                        // image.
                        int i = 0;
                        for (Iterator<PictureBean> iterator = reportGetPaitientPictureBeans.iterator(); iterator.hasNext(); ) {
                            PictureBean reportGetPaitientPictureBean = iterator.next();
                            if (reportGetPaitientPictureBean.picture_type == 102) {
                                iterator.remove();
                            }
                        }

                        for (int j = 0; j < reportGetPaitientPictureBeans.size(); j++) {
                            // Locates the tapped item's index in the filtered list by comparing
                            // file_src.
                            if (reportGetPaitientPictureBeans.get(j).file_src == bean.file_src) {
                                i = j;
                                break;
                            }
                        }

                        Intent intent = new Intent(context, PatientPicturePreviewActivity.class);
                        // The list travels as a Serializable extra, and the preview reads it back
                        // with getSerializableExtra.
                        intent.putExtra(PatientPicturePreviewActivity.P_PICTURE, reportGetPaitientPictureBeans);
                        intent.putExtra(PatientPicturePreviewActivity.P_POSITION, i);
                        // With edit false, the preview hides its delete bar and name/time icons.
                        intent.putExtra(PatientPicturePreviewActivity.P_EDIT, false);
                        startActivity(intent);
                    } else {
                        // Any non-image item opens the player with its file_src under the "path"
                        // key.
                        Intent intent = new Intent(context, VideoPlayNewActivity.class);
                        intent.putExtra("path", bean.file_src);
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new PermissionUtils per click; the listener must be set before
                    // checkPermission because the result is delivered to it.
                    PermissionUtils permissionUtils = new PermissionUtils();
                    permissionUtils.setListener(new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            // Saving starts only when permission is granted; a denial does
                            // nothing.
                            if (aBoolean) {
                                DownloadUtils.save(context, bean.file_src);
                                UiUtils.showToast(context, "保存中，请稍候...");
                            }
                            // Function1 must return Unit, and null is returned to satisfy that
                            // from Java.
                            return null;
                        }
                    });
                    permissionUtils.checkPermission(getActivity(), permissionUtils.STORAGE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Offers the same permission-then-save flow as the download button, for videos as well
            // as images. Returning true consumes the long press so the click listener does not
            // also fire.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                    alertDialog.addItem("保存", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            PermissionUtils permissionUtils = new PermissionUtils();
                            permissionUtils.setListener(new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    if (aBoolean) {
                                        DownloadUtils.save(context, bean.file_src);
                                        UiUtils.showToast(context, "保存中，请稍候...");
                                    }
                                    return null;
                                }
                            });
                            permissionUtils.checkPermission(getActivity(), permissionUtils.STORAGE);
                        }
                    });
                    alertDialog.show();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

}
