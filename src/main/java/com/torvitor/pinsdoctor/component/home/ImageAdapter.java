/*
 * Supplies the pages of an image banner from a list of BannerBean items: each page is a full-size,
 * center-cropped ImageView showing the item's image, and a tap records an analytics event and
 * opens the item's link.
 */
package com.torvitor.pinsdoctor.component.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.component.home.business.BannerBean;
import com.torvitor.pinsdoctor.support.SensorData;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UrlUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<BannerBean> mDatas) {
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page view is built in code without a layout resource and fills the banner.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // R.mipmap.icon_default is passed as the fallback image for the load.
        ImageUtils.display(holder.imageView, data.getImg_url(), R.mipmap.icon_default);

        // The user id is read when the page is bound, not when tapped, so the logged id is the one
        // current at bind time.
        int userId = SpTools.getInt("KEY_USER_ID");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is zero-based, so the first banner is reported as "1".
                SensorData.SensorCustomEventBanner("HomeBannerEvent", userId, String.valueOf(position + 1));
                UrlUtils.INSTANCE.parseUrl(v.getContext(), data.getHref_url(), false);
            }
        });

    }


    //提供自定义的ViewHolder
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
