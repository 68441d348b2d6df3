/*
 * Builds goods banner pages, where each page loads the item's listimg and opens that item's goods
 * detail when tapped, while counting and loop wrapping come from ImagePagerAdapter1.
 */
package com.alvilor.view.ViewFlowRotation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.OkhttpInfo.StoreListInfo;
import com.store.CommodityInfoActivity;

import java.util.List;

/**
 * Goods banner pages; a page opens its goods. In an infinite loop positions wrap around the list.
 */
public class ImagePagerAdapter extends ImagePagerAdapter1 {
    public ImagePagerAdapter(Context context, List<StoreListInfo.StroeDataInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StoreListInfo.StroeDataInfo info = (StoreListInfo.StroeDataInfo) getItem(position);
        // A recycled ImageView is reused, so its scale type, image and click listener are set
        // again for the new position.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(info.listimg, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is captured per call, so a reused view opens the goods it now shows.
                CommodityInfoActivity.startMe(mContext, info.code);
            }
        });
        return image;
    }
}
