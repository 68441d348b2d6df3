/*
 * Binds content widget items in a Leanback row to a single poster image loaded with Glide.
 * onCreateViewHolder inflates the item layout and stores the first parent's context in mContext,
 * which onBindViewHolder later uses for Glide and dp conversion, so a holder must be created
 * before any bind. Binding builds the image URL from HttpOKUrl.IMG_URL plus the widget's path,
 * swaps in a language variant in one case, then loads the image uncached, sized and rounded.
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
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.http.HttpOKUrl;
import com.pc.parentcalendar.PcApplication;

public class TypeZeroContentPresenter extends Presenter {

    private static final String TAG = "TypeZeroContentPresenter";

    /**
     * Set once from the first parent passed to onCreateViewHolder and reused for every later
     * create and bind.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Nothing is loaded for items of any other type.
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // Stored setting read with a default of 0; only the value 1, combined with the
            // matching content code, selects the variant image, and any other value keeps the
            // plain URL.
            final int model = PcApplication.getHelper().getInt("gugan0",0);
            String mediaUrl = HttpOKUrl.IMG_URL+((Content.DataBean.WidgetsBean) item).getUrl();
            String contentCode=((Content.DataBean.WidgetsBean) item).getContentCode();


            // In English mode the language entry uses the "_en" variant of its image
            if(model==1 && "\u8bed\u79cd".equals(contentCode)){
                StringBuilder languageSb = new StringBuilder(HttpOKUrl.IMG_URL+((Content.DataBean.WidgetsBean) item).getUrl());
                // Only the first ".jpg" is used: for example IMG_URL + "a/b.jpg" becomes IMG_URL +
                // "a/b_en.jpg", and a URL without ".jpg" is left as it was.
                int beginIndex = languageSb.indexOf(".jpg");
                if (beginIndex >= 0) {
                    languageSb.insert(beginIndex,"_en");
                }

                mediaUrl = String.valueOf(languageSb);
            }



            // Memory and disk caching are both off, so each bind fetches the image again; the
            // target size is 270x160 dp converted to pixels, the default shape shows until the
            // image arrives, and corners are rounded by 8 dp after a center crop.
            Glide.with(mContext)
                    .load(mediaUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext,270), FontDisplayUtil.dip2px(mContext,160))//核心代码，当缩略图显示不正确时调节此数值
                            .placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions()
                    .transform(new Transformation[]{new CenterCrop(),new RoundedCorners(FontDisplayUtil.dip2px(mContext,8))}))
                    .into(holder.mIvTypeOnePoster);


        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_zero_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the poster ImageView once per inflated view so that later binds do not search the
     * layout again.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        private final ImageView mIvTypeOnePoster;

        public ViewHolder(View view) {
            super(view);
            mIvTypeOnePoster = (ImageView) view.findViewById(R.id.iv_type_one_poster);
        }
    }
}
