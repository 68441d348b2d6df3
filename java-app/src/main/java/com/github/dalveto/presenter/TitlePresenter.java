/*
 * Leanback presenter for the main title tabs. Each Title.DataBean becomes one TextView, and its
 * tab code decides the width, background, text and visibility. onCreateViewHolder stores the
 * parent's Context, which onBindViewHolder needs for dp conversion and colors, so this presenter
 * must create a holder before it binds one. Listed tab codes show fixed string resources; any
 * other code shows the item's own name.
 */
package com.github.dalveto.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zalraren.ktv.R;
import com.github.dalveto.bean.Title;
import com.github.dalveto.utils.FontDisplayUtil;
import com.pc.chbase.BaseConfig;

public class TitlePresenter extends Presenter {

    private static final String TAG = "TitlePresenter";
    /**
     * Package-visible and replaced on every onCreateViewHolder call.
     */
    Context mContext;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Title.DataBean) {
            TitlePresenter.ViewHolder holder = (TitlePresenter.ViewHolder) viewHolder;
            Title.DataBean dataBean = (Title.DataBean) item;
            // One tab code gets a 90 dp width and its own background; every other code gets 85 dp
            // and a second background. getTabCode must be non-null here and in the switch below,
            // because both call equals on it.
            if (dataBean.getTabCode().equals("dae28835ebac4f629cc610b4d5a8df25")) {
                holder.mTvMainTitle.setWidth(FontDisplayUtil.dip2px(mContext, 90));
                holder.mTvMainTitle.setBackgroundResource(R.drawable.selector_focus_bg_corner15_without_default_bg);
            } else {
                holder.mTvMainTitle.setWidth(FontDisplayUtil.dip2px(mContext, 85));
                holder.mTvMainTitle.setBackgroundResource(R.drawable.selector_focus_bg_corner15_without_default_bg1);
            }
            // Set to visible first, because a recycled view may have been hidden by the mall case
            // below.
            holder.mTvMainTitle.setVisibility(View.VISIBLE);
            // Each listed code replaces the item's name with a fixed string resource.
            switch (dataBean.getTabCode()) {
                case "1b14cb1608d3449c83585b48d47b53c1":
                    holder.mTvMainTitle.setText(R.string.denglu_20);
                    break;
                case "7359d189a049468d9d4e280fd1ec15c5":
                    holder.mTvMainTitle.setText(R.string.denglu_19);
                    break;
                case "dae28835ebac4f629cc610b4d5a8df25":
                    holder.mTvMainTitle.setText(R.string.denglu_23);
                    break;
                case "c40248cac1f44c278f8bd23a0bba8b4f":
                    holder.mTvMainTitle.setText(R.string.denglu_41);
                    // Only this tab sets white, fake-bold text.
                    holder.mTvMainTitle.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    holder.mTvMainTitle.getPaint().setFakeBoldText(true);
                    break;
                case "dae28835ebac4f629cc610b4d5a8df28":
                    holder.mTvMainTitle.setText(R.string.denglu_52);
                    break;
                case "50e4dfe685a84f929ba08952d6081877":
                    holder.mTvMainTitle.setText(R.string.denglu_22);
                    break;
                case "5f6874e8106e41a680e05fe49fe4a198":
                    holder.mTvMainTitle.setText(R.string.denglu_42);
                    break;
                case "5f6874e8106e41a680e05fe49fe4a199":
                    holder.mTvMainTitle.setText(R.string.denglu_43);
                    break;
                case "dae28835ebac4f629cc610b4d5a8df26":
                    holder.mTvMainTitle.setText(R.string.denglu_mall);
                    // The mall tab is hidden only when has_mall is 0; any other value leaves it
                    // visible.
                    if (BaseConfig.has_mall == 0) {
                        holder.mTvMainTitle.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Unlisted codes fall back to the name that comes with the data.
                    holder.mTvMainTitle.setText(dataBean.getName());
                    break;
            }
        }
    }


    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Saved here because onBindViewHolder receives no parent from which to get a Context.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_title, parent, false);
        return new TitlePresenter.ViewHolder(view);
    }

    /**
     * Nothing to undo, since binding only changes properties of the TextView itself.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {

        private TextView mTvMainTitle;

        public ViewHolder(View view) {
            super(view);
            mTvMainTitle = view.findViewById(R.id.tv_main_title);

        }
    }


}
