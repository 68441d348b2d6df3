/*
 * Binds each widget bean in a leanback row to a rounded poster image loaded with Glide.
 * onCreateViewHolder inflates the item layout and keeps the first parent's context, which
 * onBindViewHolder later uses for dip conversion and image loading. The bean's url is prefixed
 * with HttpOKUrl.IMG_URL and, for one content code when a stored flag is 1, switched to an "_en"
 * variant before loading.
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

public class TypeSevenContentPresenter3 extends Presenter {
    /**
     * Set only in onCreateViewHolder from the first parent seen and reused for every later holder,
     * so binding depends on a holder having been created first.
     */
    private Context mContext;
    private static final String TAG = "TypeTwoContentPresenter";

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_type_seven3_layout, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type are ignored and the poster keeps whatever it showed before.
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Reads the stored int under "gugan0", defaulting to 0 when absent; only the value 1
            // selects the "_en" image below.
            int gugan = PcApplication.getHelper().getInt("gugan0", 0);
            String url = HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl() ;
            String name=((Content.DataBean.WidgetsBean) item).getContentCode();
            if (gugan == 1&&"语种".equals(name)) {
                StringBuilder stringBuilder = new StringBuilder(HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl());
                // Inserts "_en" before the first ".jpg", so IMG_URL + "a/b.jpg" becomes IMG_URL +
                // "a/b_en.jpg"; a url with no ".jpg" is kept unchanged.
                int index = stringBuilder.indexOf(".jpg");
                if (index >= 0) {
                    stringBuilder.insert(index, "_en");
                }
                url = stringBuilder.toString();
            }
            // Memory and disk caches are both bypassed, so every bind fetches the image again; the
            // request is sized to 198 by 154 dp in pixels, shows bg_shape_default until loaded,
            // and is centre-cropped with 8 dp rounded corners.
            Glide.with(mContext).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 198), FontDisplayUtil.dip2px(mContext, 154))
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))
                    .into(holder.iv_type_seven_poster);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        /**
         * 封面
         */
        private final ImageView iv_type_seven_poster;

        public ViewHolder(View view) {
            super(view);
            // Looked up once here so each bind can reach the poster without searching the view
            // tree.
            iv_type_seven_poster = (ImageView) view.findViewById(R.id.iv_type_seven_poster);

        }
    }
}
