/*
 * Shows a list of image URLs in a RecyclerView, one ImageView per row, loaded through Glide.
 * onCreateViewHolder inflates each row, onBindViewHolder loads the URL at that position with
 * memory and disk caching off, and onViewRecycled clears the Glide request on a row leaving the
 * screen. The item count is the size of the adapter's own list, which only the constructor fills.
 */
package com.github.dalveto.newFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private List<String> list = new ArrayList<>();
    private Context mContext;

    /**
     * The input is copied into the adapter's own list, so later changes to the caller's list are
     * not shown. A null list throws at addAll.
     */
    public ImageListAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list.clear();
        this.list.addAll(list);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        KtvLg.e("onBindViewHolder", "图片路径：" + list.get(position));
        try {
            // With both caches skipped, every bind fetches the image again. override asks Glide
            // for an image of 660x540 dp, converted to pixels on this device.
            Glide.with(mContext)
                    .load(list.get(position))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不设置缓存
                    .apply(new RequestOptions()
                            .centerCrop()
                            .fitCenter()
                            .override(FontDisplayUtil.dip2px(mContext, 660), FontDisplayUtil.dip2px(mContext, 540))
                            .placeholder(R.drawable.bg_shape_default)
                    )
                    .into(holder.item_image_imageview);
        } catch (Exception e) {
            // If building the request throws, the default shape is set as the view's background so
            // the row is not left blank, and the error is only printed.
            holder.item_image_imageview.setBackgroundResource(R.drawable.bg_shape_default);
            e.printStackTrace();
        }


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_detail_image, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView kkImageView = holder.item_image_imageview;
        if (kkImageView != null) {
            // Clearing cancels any pending load for this view, so a reused holder does not briefly
            // show the previous row's image.
            Glide.with(mContext).clear(kkImageView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_image_imageview;


        public ViewHolder(View view) {
            super(view);
            // findViewById returns null if the row layout lacks this id, which is why
            // onViewRecycled checks the field before clearing.
            item_image_imageview = view.findViewById(R.id.item_image_imageview);
        }
    }
}
