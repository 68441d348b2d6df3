/*
 * A Leanback Presenter that shows shop pictures from ShopPictureListBean.PictureMode items, one
 * item_type_shop_layout view per holder. The first parent's Context is kept for inflation, dp
 * conversion and Glide. Each bind loads the picture URL uncached at 279 by 146 dp, shows a
 * placeholder while loading, and center-crops the image with 10 dp rounded corners.
 */
package com.github.dalveto.newFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.utils.FontDisplayUtil;

public class TypeShopContentPresenter extends Presenter {
    private Context mContext;

    public TypeShopContentPresenter() {
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Kept from the first parent only; later parents do not overwrite it.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_shop_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Other item types are ignored, so a reused view keeps its earlier picture.
        if (item instanceof ShopPictureListBean.PictureMode) {
            ShopPictureListBean.PictureMode modeBean = (ShopPictureListBean.PictureMode) item;
            ViewHolder holder = (ViewHolder) viewHolder;
            String url = modeBean.getPictureUrl();
            // Memory and disk caching are both off, so each bind fetches the picture again. Sizes
            // and the corner radius are converted from dp to pixels for the current density.
            Glide.with(mContext)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 279), FontDisplayUtil.dip2px(mContext, 146))
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 10))))
                    .into(holder.mIvTypeFourPoster);
        }
    }

    /**
     * Empty, so a pending load is not cancelled when the view is unbound.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Holds the poster ImageView found once when the view is created.
     */
    public static class ViewHolder extends Presenter.ViewHolder {

        private final ImageView mIvTypeFourPoster;

        public ViewHolder(View view) {
            super(view);
            mIvTypeFourPoster = view.findViewById(R.id.iv_type_four_poster);
        }
    }


}
