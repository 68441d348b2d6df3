/*
 * Shows a list of SongBean items as cropped, rounded images in a RecyclerView, using the children4
 * item layout, and forwards clicks on each image to an optional listener. onCreateViewHolder
 * inflates the row and stores the parent's Context. bindData uses that Context for Glide and for
 * the corner radius. onBindViewHolder supplies each song and the listener current at that moment.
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
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.model.OkhttpInfo.SongListInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class ChildrenListAdapter4 extends RecyclerView.Adapter<ChildrenListAdapter4.MyViewHolder> {
    /**
     * Kept by reference from the constructor. It must be non-null, since getItemCount calls size
     * on it.
     */
    private List<SongListInfo.SongBean> dataList;
    private Context mContext;

    public ChildrenListAdapter4(List<SongListInfo.SongBean> dataBean) {
        this.dataList = dataBean;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnTvClickListener {
        void onTvClick(int pos, SongListInfo.SongBean itemBean);
    }

    private OnTvClickListener mOnTvClickListener;

    public void setOnTvClickListener(OnTvClickListener listener) {
        this.mOnTvClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener is taken at bind time, so changing it later affects only rows bound
        // afterwards.
        holder.bindData(position, dataList.get(position), mOnTvClickListener);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for bindData. A holder is created before it is bound, so the Context is ready
        // when images load.
        mContext = parent.getContext();
        View childrenItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.aatu_item_children4_type, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(childrenItem);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImgConstraintLayout ly_type_six_poster;
        private final ImageView iv_poster;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ly_type_six_poster = itemView.findViewById(R.id.ly_type_six_poster);
            iv_poster = itemView.findViewById(R.id.iv_poster);
        }

        public void bindData(final int pos, final SongListInfo.SongBean itemBean, final OnTvClickListener listener) {

            ly_type_six_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // pos is the position the row had when it was bound.
                        listener.onTvClick(pos, itemBean);
                    }
                }
            });

            //加载海报
            String imgUrl = itemBean.getUrl_code();

            // Crops first, then rounds the corners with a radius of dip2px(mContext, 8) pixels.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8)));

            // Memory and disk caches are skipped, so the image is loaded again on every bind.
            Glide.with(mContext)
                    .load(imgUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(options)
                    .into(iv_poster);
        }
    }
}
