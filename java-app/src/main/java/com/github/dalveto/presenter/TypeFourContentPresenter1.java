/*
 * Binds poster images into leanback rows. onCreateViewHolder inflates a card layout and keeps the
 * parent's Context, and onBindViewHolder uses Glide to load an image into the card's ImageView for
 * either a widget bean or a song bean. Widget URLs join HttpOKUrl.IMG_URL with the bean's path,
 * and get an "_en" variant for one content code when the stored "gugan" setting is 1. Both paths
 * resize to 198x123 dp, round the corners by 8 dp and skip the memory and disk caches, so each
 * bind fetches the image again.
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
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;
import com.model.OkhttpInfo.SongListInfo;
import com.pc.parentcalendar.PcApplication;

public class TypeFourContentPresenter1 extends Presenter {

    private static final String TAG = "TypeFourContentPresenter";

    /**
     * Holds the poster view, found once at creation so that binds don't repeat findViewById.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        private final ImageView mIvTypeFourPoster;

        public ViewHolder(View view) {
            super(view);
            mIvTypeFourPoster = (ImageView) view.findViewById(R.id.iv_type_four_poster);

        }

    }

    /**
     * Set from the first parent in onCreateViewHolder and reused for all later inflations and
     * Glide calls, so a holder must be created before any bind.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type leave the holder untouched, so a recycled view keeps its earlier
        // image.
        String img="";
       if (item instanceof Content.DataBean.WidgetsBean) {
           ViewHolder holder = (ViewHolder) viewHolder;
           // Reads key "gugan0" with default 0, so a missing setting keeps the plain URL.
           int gugan = PcApplication.getHelper().getInt("gugan" + 0, 0);
           img = HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl();
           String contentCode = ((Content.DataBean.WidgetsBean) item).getContentCode();
           //语种海报的英文版在 .jpg 前加 _en
           if (gugan == 1 && "语种".equals(contentCode)) {
               StringBuilder sb = new StringBuilder(HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl());
               // Only the first ".jpg" gets the suffix: "a/b.jpg" becomes "a/b_en.jpg", and a URL
               // without ".jpg" stays unchanged.
               int endIndex = sb.indexOf(".jpg");
               if (endIndex >= 0) {
                   sb.insert(endIndex, "_en");
               }
               img = String.valueOf(sb);
           }
           // dip2px converts the dp sizes with the context's density, so the decoded bitmap
           // matches the card's size.
           RequestOptions options =new  RequestOptions().centerCrop()
                   .override(FontDisplayUtil.dip2px(mContext, 198), FontDisplayUtil.dip2px(mContext, 123))
                   .placeholder(R.drawable.bg_shape_default);
           Glide.with(mContext).load(img).skipMemoryCache(true)//跳过内存缓存
                   .diskCacheStrategy(DiskCacheStrategy.NONE)//硬盘缓存策略
                   .apply(options)
                   .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))//圆角
                   .into(holder.mIvTypeFourPoster);
       }else if (item instanceof SongListInfo.SongBean) {
           ViewHolder holder = (ViewHolder) viewHolder;
           // Unlike the widget path, no IMG_URL prefix is added, and the value is loaded as given.
           img = ((SongListInfo.SongBean) item).getUrl_code();
         KtvLg.i("SongListInfo","SongListInfo:"+img);
           RequestOptions options =new  RequestOptions().centerCrop()
                   .override(FontDisplayUtil.dip2px(mContext, 198), FontDisplayUtil.dip2px(mContext, 123))
                   .placeholder(R.drawable.bg_shape_default);
           Glide.with(mContext).load(img).skipMemoryCache(true)//跳过内存缓存
                   .diskCacheStrategy(DiskCacheStrategy.NONE)//硬盘缓存策略
                   .apply(options)
                   .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))//圆角
                   .into(holder.mIvTypeFourPoster);
       }


    }

    /**
     * Nothing is cleared on unbind; a later bind starts a new Glide load into the same view, which
     * replaces the old request.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_four_layout1, parent, false);

        return new ViewHolder(view);
    }

}
