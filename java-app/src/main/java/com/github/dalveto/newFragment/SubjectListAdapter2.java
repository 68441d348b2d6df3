/*
 * Shows a list of widget posters in a RecyclerView, inflating one aatu_item_subject2_type row for
 * each WidgetsBean in the list passed to the constructor. onCreateViewHolder stores the parent's
 * Context in mContext, and the holders later use it for Glide and for dp conversion, so binding
 * depends on a holder having been created first. On bind, each holder builds the image URL from
 * HttpOKUrl.IMG_URL plus the item's url and may insert an "_en" suffix. It then loads the image
 * without caching and with rounded corners. Clicks on the poster layout go to the listener set
 * through setOnTvClickListener.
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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SubjectListAdapter2 extends RecyclerView.Adapter<SubjectListAdapter2.MyViewHolder> {

    /**
     * The constructor assigns the list by reference and does not copy it, so the caller must
     * notify the adapter after changing it. A null list makes getItemCount throw.
     */
    private List<Content.DataBean.WidgetsBean> dataList;
    /**
     * May stay null, in which case clicks do nothing. The value is read when each row binds, so a
     * listener set later only reaches rows bound after that.
     */
    private OnTvClickListener mOnTvClickListener;
    private Context mContext;

    public SubjectListAdapter2(List<Content.DataBean.WidgetsBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }// 重载方法，获取集合长度

    public void setOnTvClickListener(OnTvClickListener mOnTvClickListener) {
        this.mOnTvClickListener = mOnTvClickListener;
    }


    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        Content.DataBean.WidgetsBean itemBean = dataList.get(position);
        holder.bindData(position, itemBean, mOnTvClickListener);
    }//视图绑定

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aatu_item_subject2_type, parent, false);
        return new MyViewHolder(layoutView);
    }// 视图创建，进行初次绑定

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImgConstraintLayout ly_type_six_poster;
        private final ImageView iv_poster;

        public MyViewHolder(@NotNull View itemView) {
            super(itemView);
            ly_type_six_poster = itemView.findViewById(R.id.ly_type_six_poster);
            iv_poster = itemView.findViewById(R.id.iv_poster);
        }

        public void bindData(int position, Content.DataBean.WidgetsBean itemBean, OnTvClickListener onTvClickListener) {
            // A new click listener is set on every bind, so a recycled holder reports the position
            // and item it was most recently bound with.
            ly_type_six_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTvClickListener != null) {
                        onTvClickListener.onTvClick(position, itemBean);
                    }
                }
            });
            // Reads the stored setting under key "gugan0" and uses 0 when it is absent. Only the
            // value 1 enables the URL rewrite below.
            int jsonInt = PcApplication.getHelper().getInt("gugan0", 0);
            String url = HttpOKUrl.IMG_URL + itemBean.getUrl();
            String contentCode = itemBean.getContentCode();
            // The rewrite runs only when the flag is 1 and the content code equals the literal.
            // Calling equals on the literal keeps a null content code from throwing. Example:
            // IMG_URL + "p.jpg" becomes IMG_URL + "p_en.jpg". The suffix goes before the first
            // ".jpg" in the whole string, prefix included, and a URL without ".jpg" is left
            // unchanged.
            if (jsonInt == 1 && "语种".equals(contentCode)) {
                StringBuilder string = new StringBuilder(HttpOKUrl.IMG_URL + itemBean.getUrl());
                int index = string.indexOf(".jpg");
                if (index >= 0) {
                    string.insert(index, "_en");
                }
                url = String.valueOf(string);
            }
            // Both the memory cache and the disk cache are skipped, so each bind fetches the image
            // again. The 8 dp corner radius is converted to pixels for the screen density, and the
            // image is center-cropped before the corners are rounded.
            Glide.with(mContext).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContext, 8))))
                    .into(iv_poster);
        }
    }

    /**
     * Callback receiving the adapter position captured at bind time together with the bound bean.
     */
    public interface OnTvClickListener {
        void onTvClick(int pos, Content.DataBean.WidgetsBean widgetsBean);
    }
}
