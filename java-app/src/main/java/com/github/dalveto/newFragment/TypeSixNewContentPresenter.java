/*
 * A Leanback Presenter that shows a portrait poster for each ContentNew DetailsBean item,
 * inflating item_type_six_new_layout per holder. It keeps the first parent's Context for later
 * inflation and Glide calls. Posters are center-cropped and decoded at 124 by 207 dp, with a
 * default shape shown until the image arrives.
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
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.utils.FontDisplayUtil;

public class TypeSixNewContentPresenter extends Presenter {
    private static final String TAG = "TypeOneContentPresenter";
    private Context mContext;

    public TypeSixNewContentPresenter() {
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Only set once, from the first parent; later parents are not used for the Context.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_six_new_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Non-matching items are ignored, leaving the previous image in a reused view.
        if (item instanceof ContentNew.DataBean.TopicsBean.DetailsBean) {
            ContentNew.DataBean.TopicsBean.DetailsBean contentBean = (ContentNew.DataBean.TopicsBean.DetailsBean) item;
            ViewHolder holder = (ViewHolder) viewHolder;
            String url = contentBean.getDetailImg();

            // Decodes at a fixed 124 by 207 dp converted to pixels, rather than the view's
            // measured size. Glide's default caching is left in place.
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 124), FontDisplayUtil.dip2px(mContext, 207))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(holder.mIvTypeTwoPoster);
        }
    }

    /**
     * Empty; nothing is released or cleared on unbind.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Keeps the poster ImageView found once per inflated view.
     */
    public static class ViewHolder extends Presenter.ViewHolder {

        private final ImageView mIvTypeTwoPoster;

        public ViewHolder(View view) {
            super(view);
            mIvTypeTwoPoster = view.findViewById(R.id.iv_type_two_poster);
        }
    }


}
