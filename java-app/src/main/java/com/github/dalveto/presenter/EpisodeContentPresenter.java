/*
 * Leanback presenter that shows an episode's number in a single TextView. onCreateViewHolder
 * inflates the item layout, and the nested ViewHolder looks up the TextView once. onBindViewHolder
 * fills that TextView only when the item is a GroupDetailBean.
 */
package com.github.dalveto.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zalraren.ktv.R;
import com.github.dalveto.bean.Video;

public class EpisodeContentPresenter extends Presenter {
    public EpisodeContentPresenter() {

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type leave the view unchanged.
        if (item instanceof Video.DataBean.EpisodeBean.GroupDetailBean) {
            String episodeCode = ((Video.DataBean.EpisodeBean.GroupDetailBean) item).getNumber();
            // If the number is null or empty, the recycled view keeps whatever text it showed
            // before.
            if (!TextUtils.isEmpty(episodeCode)) {
                ((ViewHolder) viewHolder).mTvEpisodeContent.setText(episodeCode);
            }
        }

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_content_layout, parent, false);
        return new ViewHolder(view);

    }

    /**
     * Binding only sets text, so there is nothing to release.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {

        /**
         * Looked up once when the holder is built, so each bind avoids a new findViewById.
         */
        private TextView mTvEpisodeContent;

        public ViewHolder(View view) {
            super(view);
            mTvEpisodeContent = view.findViewById(R.id.tv_episode_content);
        }
    }

}
