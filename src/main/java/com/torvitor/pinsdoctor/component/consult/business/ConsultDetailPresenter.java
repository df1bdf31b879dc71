/*
 * Fills a consultation detail view from a ConsultDetail and lets the user toggle collecting that
 * post. The constructor binds the views, sets up a three-column media grid whose adapter reads the
 * shared images list, and wires the favorite group to collect(). setData must run before any tap
 * on the favorite group, because collect() reads detail both when building the request and in the
 * response handler. setData parses the files JSON into images and refreshes the grid. collect()
 * sends one request; on success it flips the local collection state, updates the icon and count,
 * and posts a CollectionEvent on the default EventBus.
 */
package com.torvitor.pinsdoctor.component.consult.business;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.common.PictureActivity;
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity;
import com.torvitor.pinsdoctor.component.doctor.collect.business.CollectionEvent;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.consult.business.ConsultApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsultDetailPresenter {
    BaseActivity activity;
    @BindView(R.id.user_face)
    ImageView userFace;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.contentView)
    TextView contentView;
    @BindView(R.id.image_recycleView)
    RecyclerView imageRecycleView;
    @BindView(R.id.createdateView)
    TextView createdateView;
    @BindView(R.id.LinearLayout1)
    LinearLayout favoriteGroup;
    @BindView(R.id.favorite_text)
    TextView favoriteText;
    @BindView(R.id.LinearLayout2)
    LinearLayout commentGroup;
    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.favorite_icon)
    ImageView favoriteIcon;

    /**
     * Set only by setData; collect() dereferences it, so it must be non-null before the favorite
     * group can be tapped.
     */
    ConsultDetail detail;

    /**
     * Backing list for imageAdapter; it is replaced wholesale in setData and read by position in
     * onBindViewHolder.
     */
    List<String> images = new ArrayList<>();
    RecyclerView.Adapter<ViewHolder> imageAdapter;


    public ConsultDetailPresenter(BaseActivity activity, View view) {
        this.activity = activity;
        // ButterKnife fills the @BindView fields here, so every view field used below is only
        // valid after this call.
        ButterKnife.bind(this, view);

        imageRecycleView.setLayoutManager(new GridLayoutManager(activity, 3));
        imageAdapter = new RecyclerView.Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.adapter_grid_media_small, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                String path = images.get(position);
                ImageView imageView = (ImageView) holder.get(R.id.image);
                View button_play = holder.get(R.id.button_play);
                // A video entry shows the play overlay and loads a thumbnail by appending ".png"
                // to its path, so "a.mp4" loads "a.mp4.png"; other entries load the path itself.
                if (SysUtils.isVideoFile(path)) {
                    UiUtils.show(button_play);
                    ImageUtils.display(imageView, path + ".png");
                } else {
                    UiUtils.hide(button_play);
                    ImageUtils.display(imageView, path);

                }
                // The listener captures this row's path and opens the video player or the picture
                // viewer, passing the path under the "path" extra.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SysUtils.isVideoFile(path)) {
                            Intent intent = new Intent(activity, VideoPlayNewActivity.class);
                            intent.putExtra("path", path);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, PictureActivity.class);
                            intent.putExtra("path", path);
                            activity.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        };


        favoriteGroup.setOnClickListener(view1 -> {
            ConsultDetailPresenter.this.collect();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }


    /**
     * Copies the fields into the views and keeps the reference so later collect() calls see and
     * update the same object.
     */
    public void setData(ConsultDetail detail) {
        this.detail = detail;

        // With a null URL nothing is loaded, so the face view keeps whatever image it already had.
        if (detail.createuser_face_url != null) {
            ImageUtils.display(userFace, detail.createuser_face_url);
        }
        nameView.setText(detail.createuser_nickname);
        titleView.setText(detail.title);
        contentView.setText(detail.content);
        // The adapter is attached only here, so a post with null files leaves the grid without an
        // adapter and the images list unchanged.
        if (detail.files != null) {
            List<String> list = JsonTools.fromJson(detail.files, new TypeToken<List<String>>() {
            });
            // Clearing before adding makes a repeated setData replace the grid contents instead of
            // appending to them.
            images.clear();
            images.addAll(list);
            imageRecycleView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
        createdateView.setText(DateFormatUtils.formatDateZn(detail.createdate));

        favoriteText.setText(String.valueOf(detail.collect_count));
        // Only the collected state sets the icon; with zero the icon keeps its current image
        // rather than being reset to the normal one.
        if(detail.collection_id != 0){
            favoriteIcon.setImageResource(R.mipmap.ic_user_favorite);
        }
        commentText.setText(String.valueOf(detail.reply_count));
    }

    /**
     * Toggles collection: the same addCollection call is used both ways, and the handler decides
     * which way from collection_id.
     */
    public void collect() {
        activity.sendRequset(new RequestFunction<Integer>() {
            @Override
            protected ObservableSource<HttpResponse<Integer>> createRequestObservable() {
                ParamMap params = new ParamMap().addParam("consult_id", detail.id);
                // collect_id is sent only when already collected; e.g. collection_id 42 sends
                // consult_id and collect_id=42, while 0 sends consult_id alone.
                if(detail.collection_id!=0){
                    params.addParam("collect_id", detail.collection_id);
                }
                return RetrofitTools.createApi(ConsultApi.class).addCollection(activity.header(),params);
            }
        }, new ResponseConsumer<Integer>(activity) {
            @Override
            protected void consume(HttpResponse<Integer> response) {
                if (response.success) {
                    EventBus.getDefault().post(new CollectionEvent());
                    // Worked case: collection_id 0, count 5, response.data 17 gives collection_id
                    // 17 and count 6; the next successful tap sends collect_id 17 and resets to 0
                    // and 5.
                    if(detail.collection_id==0){
                        detail.collection_id = response.data;
                        detail.collect_count++;
                        favoriteIcon.setImageResource(R.mipmap.ic_user_favorite);

                    }else{
                        // Zero marks the post as not collected, so the next tap omits collect_id.
                        detail.collection_id = 0;
                        detail.collect_count--;
                        favoriteIcon.setImageResource(R.mipmap.ic_user_favorite_normal);
                    }

                    favoriteText.setText(String.valueOf(detail.collect_count));
                } else {
                    // On failure the local state, icon and count are left unchanged.
                    UiUtils.showToast(activity, R.string.data_error);
                }
            }
        });
    }
}
