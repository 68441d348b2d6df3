/*
 * Leanback presenter that loads a WidgetsBean's poster into an ImageView with Glide. The image is
 * sized to 199 by 120 dp, shows a placeholder, and has 8 dp rounded corners. onCreateViewHolder
 * keeps the first parent's Context and binding uses it, so a holder must be created before any
 * item is bound. The URL is the base image URL plus the item's path, switched to an "_en" file
 * name under the same flag and content-code rule the variety list uses.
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
import com.pc.parentcalendar.PcApplication;

public class TypeFilmFourContentPresenter extends Presenter {
    private static final String TAG = "TypeTwoContentPresenter";
    /**
     * Set once, from the first parent, and reused for all later holders and binds.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder itemViewHolder = (ViewHolder) viewHolder;
            // Defaults to 0 when unset; only 1, together with the content code below, selects the
            // alternate file.
            int guganType = PcApplication.getHelper().getInt("gugan0", 0);
            String url = HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl();

            String contentCode = ((Content.DataBean.WidgetsBean) item).getContentCode();
            // Use the "_en" variant of the poster image for the language entry
            if (guganType == 1 && "语种".equals(contentCode)) {
                StringBuilder sb = new StringBuilder(HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl());
                // Only the first ".jpg" in the full URL gets the suffix. For example, IMG_URL +
                // "p/b.jpg" becomes IMG_URL + "p/b_en.jpg", and a URL without ".jpg" is left as it
                // is.
                int index = sb.indexOf(".jpg");
                if (index >= 0) {
                    sb.insert(index, "_en");
                }
                url = String.valueOf(sb);
            }
            // Logs the final URL, including any "_en" change.
            KtvLg.i(TAG, "onBindViewHolder " + url);
            // Both caches are skipped, so every bind downloads the image again. The first options
            // set the target size, converted from dp to pixels, and the placeholder; the second
            // options add the center-crop and rounded-corner transforms.
            Glide.with(mContext).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(mContext, 199), FontDisplayUtil.dip2px(mContext, 120)).placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))
                    .into(itemViewHolder.iv_type_seven_poster);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Later parents never replace the first Context.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_film_four_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {

        /**
         * Found once per holder and reused by every bind.
         */
        private final ImageView iv_type_seven_poster;

        public ViewHolder(View view) {
            super(view);
            iv_type_seven_poster = view.findViewById(R.id.iv_type_seven_poster);
        }
    }

}
