/*
 * Binds content widget beans to poster images in a Leanback row. onCreateViewHolder inflates a
 * card and keeps the Context from its first call. onBindViewHolder builds the image URL from a
 * base URL and the bean's path, then loads it with Glide. Because the Context field is shared,
 * binding relies on onCreateViewHolder having run first. A stored integer setting can switch one
 * content code to an alternate image file.
 */
package com.alvilor.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.http.HttpOKUrl;
import com.pc.parentcalendar.PcApplication;

public class TypeOneContentPresenter extends Presenter {
    /**
     * Taken from the first parent seen in onCreateViewHolder and reused for every later inflation
     * and Glide request.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder( Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type are skipped, so the view keeps whatever it showed before.
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder vHolder = (ViewHolder) viewHolder;
            // Defaults to 0 when unset; only the value 1 turns on the alternate image.
            int gugan = PcApplication.getHelper().getInt("gugan0",0);
            String mBaseUrl = HttpOKUrl.IMG_URL;
            Content.DataBean.WidgetsBean bean = (Content.DataBean.WidgetsBean) item;
            String url=mBaseUrl + bean.getUrl();
            String resourceCode=bean.getContentCode();
            if(gugan==1&&"语种".equals(resourceCode)){
                // Use the "_en" variant of the poster image
                StringBuilder sb = new StringBuilder(mBaseUrl + bean.getUrl());
                // Matches only the first ".jpg", so "img/a.jpg" becomes "img/a_en.jpg"; a URL
                // without ".jpg" is left unchanged.
                int extIndex = sb.indexOf(".jpg");
                if (extIndex >= 0) {
                    sb.insert(extIndex,"_en");
                }
                url=sb.toString();
            }
            // Skips both memory and disk caches, so each bind downloads the image again. The image
            // is center-cropped to 370 by 182 dp converted to pixels, with a placeholder shown
            // until it loads.
            Glide.with(mContext).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 370), FontDisplayUtil.dip2px(mContext, 182))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(vHolder.mIvTypeOnePoster);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_zero_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder( Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        private final ImageView mIvTypeOnePoster;

        public ViewHolder(View view) {
            super(view);
            mIvTypeOnePoster = (ImageView) view.findViewById(R.id.iv_type_one_poster);
        }
    }
}
