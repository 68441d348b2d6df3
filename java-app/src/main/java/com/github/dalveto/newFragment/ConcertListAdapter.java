/*
 * Shows a grid of posters with captions from a list of widget beans and reports taps to an
 * optional listener. onCreateViewHolder inflates each item and keeps the parent's Context, and
 * bindData uses that Context to load images with Glide. Each bind sets the click listener, builds
 * the poster URL and sets or clears the caption. When a saved int setting is 1 and the item's
 * content code matches one fixed string, the poster URL is switched to a variant with "_en" in its
 * name.
 */
package com.github.dalveto.newFragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ConcertListAdapter extends RecyclerView.Adapter<ConcertListAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied: getItemCount reads this list's size directly, so whoever
     * changes the list must also notify the adapter.
     */
    private List<Content.DataBean.WidgetsBean> dataList;
    private OnTvClickListener mOnTvClickListener;
    private Context mContext;

    public ConcertListAdapter(List<Content.DataBean.WidgetsBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnTvClickListener(OnTvClickListener onTvClickListener) {
        mOnTvClickListener = onTvClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final Content.DataBean.WidgetsBean itemBean = dataList.get(position);
        holder.bindData(position, itemBean, mOnTvClickListener);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for bindData, which needs it for Glide and the dp-to-px conversion; RecyclerView
        // creates a holder before binding it, so this is set before its first use.
        mContext = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aatu_item_concert_type, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_desc;
        private ImageView iv_poster;
        private ImgConstraintLayout ly_type_six_poster;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ly_type_six_poster = itemView.findViewById(R.id.ly_type_six_poster);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            iv_poster = itemView.findViewById(R.id.iv_poster);
        }

        public void bindData(final int position, final Content.DataBean.WidgetsBean itemBean, final OnTvClickListener onTvClickListener) {
            // A new listener is set on every bind, so a recycled view reports the position and
            // item of its current bind rather than an earlier one; with no listener set, taps do
            // nothing.
            ly_type_six_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onTvClickListener) {
                        onTvClickListener.onTvClick(position, itemBean);
                    }
                }
            });
            // load poster
            int funcip = PcApplication.getHelper().getInt("gugan0", 0);
            String imgUrl = HttpOKUrl.IMG_URL;
            String poster =  imgUrl + itemBean.getUrl();
            String createdTime = itemBean.getContentCode();
            // Example: with IMG_URL "h/" and url "p/a.jpg", poster becomes "h/p/a_en.jpg". "_en"
            // goes before the first ".jpg" only; a URL without ".jpg" stays unchanged.
            if (funcip == 1 && "语种".equals(createdTime)) {
                StringBuilder strBuilder = new StringBuilder(imgUrl + itemBean.getUrl());
                int insertIndex = strBuilder.indexOf(".jpg");
                if (insertIndex >= 0) {
                    strBuilder.insert(insertIndex, "_en");
                }
                poster = String.valueOf(strBuilder);
            }
            // Both the memory and the disk cache are skipped, so every bind fetches the image
            // again. The image is center-cropped and then given 8dp rounded corners.
            Glide.with(mContext)
                    .load(poster)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))
                    .into(iv_poster);

            // A null or empty desc clears any text left from an earlier bind.
            if (!TextUtils.isEmpty(itemBean.getDesc())) {
                tv_desc.setText(itemBean.getDesc());
            } else {
                tv_desc.setText("");
            }
        }
    }

    /**
     * Receives the adapter position and the bean of the tapped poster.
     */
    public interface OnTvClickListener {
        void onTvClick(int position, Content.DataBean.WidgetsBean itemBean);
    }

}
