/*
 * Leanback presenter that shows an EpisodeBean's group name in one TextView. The holder finds the
 * TextView when it is created, and each bind sets its text.
 */
package com.github.dalveto.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zalraren.ktv.R;
import com.github.dalveto.bean.Video;

public class EpisodeGroupPresenter extends Presenter {

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type are ignored. The group name is passed to setText exactly as it
        // is, including null.
        if (item instanceof Video.DataBean.EpisodeBean) {
            Video.DataBean.EpisodeBean episodeBean = (Video.DataBean.EpisodeBean) item;
            ((ViewHolder) viewHolder).mTvEpisodeGroup.setText(episodeBean.getGroupName());
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_group_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binding only sets text, so there is nothing to undo.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {

        /**
         * Looked up once in the constructor and reused on every bind.
         */
        private TextView mTvEpisodeGroup;

        public ViewHolder(View view) {
            super(view);
            mTvEpisodeGroup = view.findViewById(R.id.tv_episode_group);
        }
    }


}
