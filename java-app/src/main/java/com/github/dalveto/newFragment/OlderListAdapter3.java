/*
 * RecyclerView adapter that shows SongListInfo.SongBean items as rounded images in rows inflated
 * from R.layout.aatu_item_older3_type, and forwards taps on a row's poster layout to one
 * OnTvClickListener. onCreateViewHolder saves the parent's Context, which every holder uses later.
 * onBindViewHolder fetches the bean at the position and passes it, with the current listener, to
 * MyViewHolder.bindData. bindData wires the click and loads the bean's url_code value with Glide.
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
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.model.OkhttpInfo.SongListInfo;

import java.util.List;

public class OlderListAdapter3 extends RecyclerView.Adapter<OlderListAdapter3.MyViewHolder>  {
    /**
     * The caller's list is held by reference and must be non-null because getItemCount calls
     * size() on it. Changes to it appear only after the caller notifies the adapter.
     */
    private List<SongListInfo.SongBean> dataList;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before binding a holder, so bindData
     * finds it set.
     */
    private Context mContext;
    private OnTvClickListener mOnTvClickListener;


    /**
     * Bound rows keep the listener they got at bind time, so a new listener reaches them only
     * after they are rebound.
     */
    public void setOnTvClickListener(OnTvClickListener onTvClickListener) {
        this.mOnTvClickListener = onTvClickListener;
    }

    public interface OnTvClickListener {
        void onTvClick(int position, SongListInfo.SongBean itemBean);
    }


    //数据集合的摄入口  构造方法(带参数的构造方法)
    public OlderListAdapter3(List<SongListInfo.SongBean> data) {
        this.dataList = data;
    }

    @Override
    public int getItemCount() {
        // 返回数据集合长度
        return dataList.size();
    }

    /**
     * RecycleView 加载页面item显示时,会调用 onBindViewHolder 方法
     *
     * @param holder
     * @param position 加载item(显示的项)的position 数据集合脚标
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // 根据数据集合position index  得到对应的模型数据bean
        final SongListInfo.SongBean bean = dataList.get(position);
        // The listener is captured here per bind rather than read on each click.
        holder.bindData(position, bean, mOnTvClickListener);
    }

    /**
     * RecycleView框架加载item 创建item对应的xml布局view  ViewHolder
     */
    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        // xml布局文件加载生成view对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aatu_item_older3_type, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImgConstraintLayout ly_type_six_poster;
        private final ImageView iv_poster;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ly_type_six_poster = itemView.findViewById(R.id.ly_type_six_poster);
            iv_poster = itemView.findViewById(R.id.iv_poster);
        }

        /**
         * Each bind replaces the click handler, so a recycled view reports only its current bean
         * and the position from this bind.
         */
        public void bindData(int position, SongListInfo.SongBean itemBean, OnTvClickListener onTvClickListener) {
            ly_type_six_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (onTvClickListener != null) {
                        onTvClickListener.onTvClick(position, itemBean);
                    }

                }
            });

            // url_code is loaded as it is, with no base URL or suffix added.
            String url_code = itemBean.getUrl_code();
            // Memory and disk caching are off, so the image reloads on every bind. The image is
            // center-cropped and then rounded with an 8 dp radius converted by
            // FontDisplayUtil.dip2px.
            Glide.with(mContext).load(url_code).
                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8)))).into(iv_poster);
        }
    }


}
