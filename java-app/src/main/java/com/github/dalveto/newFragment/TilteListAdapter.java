/*
 * Renders tab titles from Title.DataBean items, one aatu_item_fragment_title view each. The text
 * comes from a string resource chosen by the item's tab code, or from the item's own name for any
 * other code. Selection lives in each bean's isSelect flag. setSelectPosition rewrites those flags
 * and redraws every row, and bindData reads the flag to choose the background and text color.
 * Clicks on the row layout go to the listener from setOnTvClickListener with the bound position
 * and bean. mContext is set in onCreateViewHolder and used for sizes and colors while binding.
 */
package com.github.dalveto.newFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.github.dalveto.bean.Title;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.pc.chbase.BaseConfig;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TilteListAdapter extends RecyclerView.Adapter<TilteListAdapter.MyViewHolder> {

    /**
     * The beans are shared with the caller, not copied, so setSelectPosition changes the caller's
     * objects directly.
     */
    private List<Title.DataBean> dataList;
    /**
     * Optional; with null, a click only writes the log line.
     */
    private OnTvClickListener mOnTvClickListener;
    private Context mContext;

    public TilteListAdapter(List<Title.DataBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }// 重载方法，获取集合长度

    public void setOnTvClickListener(OnTvClickListener mOnTvClickListener) {
        this.mOnTvClickListener = mOnTvClickListener;
    }

    /**
     * Marks exactly one item as selected and clears all the others, then rebinds every row. A null
     * or empty list, or a position at or past the end, changes nothing. A negative position clears
     * every flag because no index matches. Example: with size 3 and position 1, the flags become
     * false, true, false.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectPosition(int requestFocusPosition) {
        if (dataList != null && !dataList.isEmpty()) {
            if (requestFocusPosition < dataList.size()) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setIsSelect(i == requestFocusPosition);
                }
                // A full refresh is used because any row's flag may have changed.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        Title.DataBean itemBean = dataList.get(position);
        holder.bindData(position, itemBean, mOnTvClickListener);
    }//视图绑定

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aatu_item_fragment_title, parent, false);
        return new MyViewHolder(layoutView);
    }// 视图创建，进行初次绑定

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout ly_main_title;
        private final TextView tv_main_title;

        public MyViewHolder(@NotNull View itemView) {
            super(itemView);
            ly_main_title = itemView.findViewById(R.id.ly_main_title);
            tv_main_title = itemView.findViewById(R.id.tv_main_title);
        }

        public void bindData(int position, Title.DataBean itemBean, OnTvClickListener onTvClickListener) {
            // Reset first, because a recycled holder may still be hidden from the mall case below.
            tv_main_title.setVisibility(View.VISIBLE);
            // getTabCode must not be null, since a switch on a null String throws
            // NullPointerException. The listed codes map to fixed string resources, and any other
            // code shows the bean's name.
            switch (itemBean.getTabCode()) {
                case "c40248cac1f44c278f8bd23a0bba8b4f":
                    tv_main_title.setText(R.string.denglu_41);
                    break;
                case "dae28835ebac4f629cc610b4d5a8df25":
                    tv_main_title.setText(R.string.denglu_23);
                    break;
                case "dae28835ebac4f629cc610b4d5a8df28":
                    tv_main_title.setText(R.string.denglu_52);
                    break;
                case "50e4dfe685a84f929ba08952d6081877":
                    tv_main_title.setText(R.string.denglu_22);
                    break;
                case "5f6874e8106e41a680e05fe49fe4a198":
                    tv_main_title.setText(R.string.denglu_42);
                    break;
                case "5f6874e8106e41a680e05fe49fe4a199":
                    tv_main_title.setText(R.string.denglu_43);
                    break;
                case "dae28835ebac4f629cc610b4d5a8df26":
                    tv_main_title.setText(R.string.denglu_mall);
                    // When BaseConfig.has_mall is 0, the mall tab's text is hidden. The row layout
                    // and its click listener stay in place.
                    if (BaseConfig.has_mall == 0) tv_main_title.setVisibility(View.GONE);
                    break;
                case "7359d189a049468d9d4e280fd1ec15c5":
                    tv_main_title.setText(R.string.denglu_19);
                    break;
                case "1b14cb1608d3449c83585b48d47b53c1":
                    tv_main_title.setText(R.string.denglu_20);
                    break;
                default:
                    tv_main_title.setText(itemBean.getName());
                    //默认标题
                    break;
            }
            // The listener is replaced on every bind so a recycled row reports its current
            // position and bean. A log line is written even when no listener is set.
            ly_main_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KtvLg.d("mTilteListAdapter -> ly_main_title " + position);
                    if (onTvClickListener != null) {
                        onTvClickListener.onTvClick(position, itemBean);
                    }
                }
            });
            // These two codes get a 90 dp title and the norverex_bt_1 background when selected.
            // Every other code gets 85 dp and norverex_bt_1_1. Width, background and color are set
            // on every bind because holders are reused across codes and selection states.
            // Unselected rows of both kinds use a transparent background with color16 text.
            if (itemBean.getTabCode().equals("dae28835ebac4f629cc610b4d5a8df25") ||
                    itemBean.getTabCode().equals("dae28835ebac4f629cc610b4d5a8df28")) {
                tv_main_title.setWidth(FontDisplayUtil.dip2px(mContext, 90));
                if (itemBean.isSelect()) {
                    tv_main_title.setBackgroundResource(R.drawable.norverex_bt_1);
                    tv_main_title.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    tv_main_title.setBackgroundResource(R.drawable.bg_transparent);
                    tv_main_title.setTextColor(mContext.getResources().getColor(R.color.color16));
                }
            } else {
                tv_main_title.setWidth(FontDisplayUtil.dip2px(mContext, 85));
                if (itemBean.isSelect()) {
                    tv_main_title.setBackgroundResource(R.drawable.norverex_bt_1_1);
                    tv_main_title.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    tv_main_title.setBackgroundResource(R.drawable.bg_transparent);
                    tv_main_title.setTextColor(mContext.getResources().getColor(R.color.color16));
                }
            }
        }
    }

    /**
     * Called with the bound position and bean when a title row is clicked.
     */
    public interface OnTvClickListener {
        void onTvClick(int pos, Title.DataBean dateBean);
    }
}
