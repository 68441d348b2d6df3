/*
 * Loads one widget's image into a wide poster card, 269dp wide and 146dp high, with rounded
 * corners for a Leanback row. onCreateViewHolder inflates the card and caches the first parent's
 * Context, and onBindViewHolder uses it to start the Glide load. The image URL comes from IMG_URL
 * plus the widget path, with "_en" inserted for the "语种" card when the stored gugan0 value is 1.
 */
package com.github.dalveto.presenter;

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
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.http.HttpOKUrl;
import com.pc.parentcalendar.PcApplication;

public class TypeThreeContentPresenter1 extends Presenter {
    private static final String TAG = "TypeThreeContentPresenter";
    private Context mContext;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Non-widget items are ignored, so the poster keeps its earlier image.
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder viewHolder = (ViewHolder) holder;
            //gugan0 为 1 时，语种卡片换用带 _en 后缀的图片
            int gugan = PcApplication.getHelper().getInt("gugan0", 0);
            String imgUrl = HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl();
            if (1==gugan){
                String contentCode= ((Content.DataBean.WidgetsBean) item).getContentCode();
                if ("语种".equals(contentCode)){
                    StringBuilder stringBuilder = new StringBuilder(HttpOKUrl.IMG_URL +((Content.DataBean.WidgetsBean) item).getUrl());
                    // The first ".jpg" anywhere in the joined URL is where "_en" is inserted, so
                    // "c/y.jpg" becomes "c/y_en.jpg". Without ".jpg", the base URL remains.
                    int jpgIndex = stringBuilder.indexOf(".jpg");
                    if (jpgIndex >= 0) {
                        stringBuilder.insert(jpgIndex,"_en");
                        imgUrl= String.valueOf(stringBuilder);
                    }
                }
            }


            // Memory and disk caching are disabled, so every bind loads the image from the network
            // again. It is center-cropped to 269x146dp, the default shape shows while loading, and
            // the second set of options rounds the corners by 8dp after cropping.
            Glide.with(mContext).load(imgUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 269),
                                    FontDisplayUtil.dip2px(mContext, 146))
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8)))
                    )
                    .into(viewHolder.mIvTypeThreePoster);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The first parent's Context is kept for the lifetime of this presenter and shared by all
        // its binds.
        if (null == mContext) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_three_layout1, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }


    public static class ViewHolder extends Presenter.ViewHolder {
        private final ImageView mIvTypeThreePoster;

        public ViewHolder(View view) {
            super(view);
            mIvTypeThreePoster = view.findViewById(R.id.iv_type_three_poster);

        }
    }
}
