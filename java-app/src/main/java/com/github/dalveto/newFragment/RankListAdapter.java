/*
 * Binds a list of widget beans to poster tiles that load a rounded, center-cropped image from
 * HttpOKUrl.IMG_URL plus the bean's url. When the stored "gugan0" preference is 1 and the bean's
 * content code is "语种", the image URL is switched to an "_en" variant. Clicks on a tile are
 * forwarded with its position and bean to an optional OnTvClickListener. The Context used by Glide
 * is captured when the first holder is created.
 */
package com.github.dalveto.newFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.alvilor.http.HttpOKUrl;
import com.pc.parentcalendar.PcApplication;

import androidx.annotation.NonNull;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.MyViewHolder> {

    /**
     * Set in onCreateViewHolder and read in bindData for Glide and the dp conversion. RecyclerView
     * creates a holder before it binds one, so it is set by the time bindData runs.
     */
    private Context mContext;

    private List<Content.DataBean.WidgetsBean> dataList;
    private OnTvClickListener mOnTvClickListener;

    public RankListAdapter(List<Content.DataBean.WidgetsBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Can be set before or after binding; each holder reads this field when it is bound, so
     * holders bound earlier keep the listener they were given.
     */
    public void setOnTvClickListener(OnTvClickListener onTvClickListener) {
        mOnTvClickListener = onTvClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        myViewHolder.bindData(position, dataList.get(position), mOnTvClickListener);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.aatu_item_rank_type, viewGroup, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImgConstraintLayout ly_type_six_poster;
        private final ImageView iv_type_six_poster;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ly_type_six_poster = itemView.findViewById(R.id.ly_type_six_poster);
            iv_type_six_poster = itemView.findViewById(R.id.iv_type_six_poster);

        }

        /**
         * The click listener captures the position passed at bind time, so the callback reports
         * the index the item had when it was last bound.
         */
        public void bindData(final int position, final Content.DataBean.WidgetsBean itemBean, final OnTvClickListener onTvClickListener) {
            // 设置点击事件的监听
            ly_type_six_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTvClickListener != null) {
                        onTvClickListener.onTvClick(position, itemBean);
                    }

                }
            });
            // Reads "gugan0" from the app-wide helper, defaulting to 0. Only the value 1 turns on
            // the "_en" image variant.
            int sharedInt = PcApplication.getHelper().getInt("gugan0", 0);
            String bean_picUrl = HttpOKUrl.IMG_URL + itemBean.getUrl();
            String bean_language = itemBean.getContentCode();
            if (sharedInt == 1 && "语种".equals(bean_language)) {
                StringBuilder stringBuilder = new StringBuilder(HttpOKUrl.IMG_URL + itemBean.getUrl());
                // "_en" is inserted before the first ".jpg". For example, IMG_URL + "lang/a.jpg"
                // becomes IMG_URL + "lang/a_en.jpg". A URL without ".jpg" is left as it was.
                int jpgIndex = stringBuilder.indexOf(".jpg");
                if (jpgIndex >= 0) {
                    stringBuilder.insert(jpgIndex, "_en");
                }
                bean_picUrl = String.valueOf(stringBuilder);
            }
            // 加载图片
            Glide.with(mContext)
                    .load(bean_picUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))
                    .into(iv_type_six_poster);
        }
    }


    /**
     * Receives the tapped item's adapter position and its bean.
     */
    public interface OnTvClickListener {
        void onTvClick(int position, Content.DataBean.WidgetsBean item);
    }
}
