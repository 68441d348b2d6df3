/*
 * Binds songs to rows in a ranked list, showing a position number, the song name and the singer.
 * The first three rows show a rank badge image instead of a number, and later rows show a
 * two-digit index. A click on a row passes its bound position and SongInfo to an optional
 * OnTvClickListener.
 */
package com.github.dalveto.newFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.zensaTra.model.SongInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class SongListLeftAdapter extends RecyclerView.Adapter<SongListLeftAdapter.MyViewHolder> {

    private List<SongInfo> dataList;

    public SongListLeftAdapter(List<SongInfo> dataList) {
        this.dataList = dataList;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnTvClickListener mOnTvClickListener;

    /**
     * Can be set at any time; each holder picks up this field when it is next bound.
     */
    public void setOnTvClickListener(OnTvClickListener mOnTvClickListener) {
        this.mOnTvClickListener = mOnTvClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        myViewHolder.bindData(position, dataList.get(position), mOnTvClickListener);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.aatu_item_song_left, viewGroup, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout ly_songs_left_item;
        private final TextView tv_songs_item_index;
        private final TextView tv_item_songs_name;
        private final TextView tv_item_songs_singer;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ly_songs_left_item = itemView.findViewById(R.id.ly_songs_left_item);
            tv_songs_item_index = itemView.findViewById(R.id.tv_songs_item_index);
            tv_item_songs_name = itemView.findViewById(R.id.tv_item_songs_name);
            tv_item_songs_singer = itemView.findViewById(R.id.tv_item_songs_singer);

        }

        /**
         * The click listener captures the position from bind time, so a callback reports the index
         * the row had when it was last bound.
         */
        public void bindData(final int position, final SongInfo itemBean, final OnTvClickListener onTvClickListener) {
            // 设置点击事件的监听
            ly_songs_left_item.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTvClickListener != null) {
                        onTvClickListener.onTvClick(position, itemBean);
                    }

                }
            });
            // Builds a one-based label that is zero-padded below 10. Position 4 gives "05" and
            // position 9 gives "10". The label is used only by the default branch.
            String index = (position + 1) >= 10 ? (position + 1) + "" : ("0" + (position + 1));
            // Every branch sets both the text and the background, because holders are recycled.
            // For example, a row that showed the first badge and is rebound at position 5 must
            // drop the badge and show "06".
            switch (position) {
                case 0:
                    tv_songs_item_index.setText("");
                    tv_songs_item_index.setBackgroundResource(R.drawable.icon_number_1);
                    break;
                case 1:
                    tv_songs_item_index.setText("");
                    tv_songs_item_index.setBackgroundResource(R.drawable.icon_number_2);
                    break;
                case 2:
                    tv_songs_item_index.setText("");
                    tv_songs_item_index.setBackgroundResource(R.drawable.icon_number_3);
                    break;
                default:
                    tv_songs_item_index.setText(index);
                    tv_songs_item_index.setBackground(null);
                    break;
            }
            tv_item_songs_name.setText(itemBean.getName());
            tv_item_songs_singer.setText(itemBean.getSinger());
        }
    }


    /**
     * Receives the tapped row's adapter position and its SongInfo.
     */
    public interface OnTvClickListener {
        void onTvClick(int position, SongInfo item);
    }

}
