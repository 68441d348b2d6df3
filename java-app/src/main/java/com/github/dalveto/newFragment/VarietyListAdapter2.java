/*
 * Shows a list of widget entries as rounded poster images in a RecyclerView and reports a click on
 * a poster to a listener. The adapter holds the list and the listener. onCreateViewHolder inflates
 * each row and saves the parent's Context in the adapter. onBindViewHolder passes the item, its
 * position and the current listener to MyViewHolder.bindData, which sets up the click and loads
 * the image with Glide. bindData reads the saved Context, so it depends on onCreateViewHolder
 * having run first, which RecyclerView guarantees before any bind.
 */
package com.github.dalveto.newFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

import java.util.List;

public class VarietyListAdapter2 extends RecyclerView.Adapter<VarietyListAdapter2.MyViewHolder> {

    /**
     * The caller's list is kept by reference, so the caller must notify the adapter after changing
     * it.
     */
    private List<Content.DataBean.WidgetsBean> dataList;
    /**
     * Overwritten by every onCreateViewHolder call and read by bindData for Glide and for
     * dp-to-pixel conversion.
     */
    private Context mContext;

    public VarietyListAdapter2(List<Content.DataBean.WidgetsBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Receives the adapter position and the item of a clicked poster.
     */
    public interface OnTvClickListener {
        void onTvClick(int position, Content.DataBean.WidgetsBean itemBean);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * May stay null, in which case clicks do nothing. Each row captures the listener when it is
     * bound, so a listener set later reaches only rows bound after that.
     */
    private OnTvClickListener mOnTvClickListener;

    public void setOnTvClickListener(OnTvClickListener onTvClickListener) {
        this.mOnTvClickListener = onTvClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VarietyListAdapter2.MyViewHolder holder, int position) {
        // The position is captured at bind time, so a click reports the position the item had at
        // its last bind.
        holder.bindData(position, dataList.get(position), mOnTvClickListener);
    }

    @NonNull
    @Override
    public VarietyListAdapter2.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aatu_item_variety2_type, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Not static, so that bindData can read the adapter's mContext.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImgConstraintLayout ly_type_six_poster;
        private final ImageView iv_poster;

        public MyViewHolder(@NonNull View view) {
            super(view);
            ly_type_six_poster = (ImgConstraintLayout) view.findViewById(R.id.ly_type_six_poster);
            iv_poster = view.findViewById(R.id.iv_poster);
        }

        /**
         * Sets a new click listener on each bind, replacing the old one, so a recycled holder
         * reports only its current item.
         */
        public void bindData(final int position, final Content.DataBean.WidgetsBean itemBean, final OnTvClickListener onTvClickListener) {
            ly_type_six_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTvClickListener != null) {
                        onTvClickListener.onTvClick(position, itemBean);
                    }
                }
            });
            // Reads a stored int that defaults to 0 when it is unset. Only the value 1, together
            // with the content code checked below, picks the alternate image.
            int guganType = PcApplication.getHelper().getInt("gugan0", 0);
            String url = HttpOKUrl.IMG_URL + itemBean.getUrl();

            String contentCode = itemBean.getContentCode();
            // Use the "_en" variant of the poster image for the language entry
            if (guganType == 1 && "语种".equals(contentCode)) {
                StringBuilder sb = new StringBuilder(HttpOKUrl.IMG_URL + itemBean.getUrl());
                // indexOf searches the full URL, so only the first ".jpg" gains the suffix. For
                // example, IMG_URL + "p/a.jpg" becomes IMG_URL + "p/a_en.jpg", and a URL without
                // ".jpg" stays the same.
                int index = sb.indexOf(".jpg");
                if (index >= 0) {
                    sb.insert(index, "_en");
                }
                url = String.valueOf(sb);
            }
            // Both the memory cache and the disk cache are bypassed, so every bind downloads the
            // image again. The image is center-cropped and then given 8 dp rounded corners.
            Glide.with(mContext).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))
                    .into(iv_poster);
        }
    }
}
