/*
 * A RecyclerView adapter for song rows, each showing a running number, the title and the singer.
 * The number continues across pages, computed from current_page and per_page. Clicks and focus
 * changes on song_item_img_2 go to optional listeners. updateData swaps in a new list and new
 * paging values, then redraws every row.
 */
package com.alvilor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.DataDTO;

import java.util.List;

public class SongItemAdapter extends RecyclerView.Adapter<SongItemAdapter.ViewHolder>{
    private OnItemClickListener onItemClickListener;
    private OnItemFocusChangeListener onItemFocusChangeListener;
    Context mContext;
    private boolean isAddBtn=false;
    /**
     * Must not be null, because getItemCount calls size on it directly.
     */
    List<DataDTO> dataDto;
    /**
     * One-based page number, used only to compute the displayed row number.
     */
    private int current_page;
    private int per_page;

    public SongItemAdapter(int current_page,int per_page, List<DataDTO> dataDto, Context mContext) {
        this.dataDto = dataDto;
        this.mContext = mContext;
        this.current_page = current_page;
        this.per_page = per_page;
    }

    @Override
    public int getItemCount() {
        return dataDto.size();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    public void updateData(int current_page,int per_page, List<DataDTO> dataDto){
        this.dataDto = dataDto;
        this.current_page = current_page;
        this.per_page = per_page;
        // Rebinds every row, so each number is recalculated with the new page values.
        this.notifyDataSetChanged();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {

        String name = dataDto.get(position).getName();
        String singer = dataDto.get(position).getSinger();
        // Running number across pages: (current_page - 1) * per_page + position + 1. For example,
        // page 3 with 10 per page and position 4 gives 20 + 5 = 25.
        int positionIndex = (current_page-1)*per_page + (position+1);
        KtvLg.i("positionIndex","current_page:"+current_page+" per_page:"+per_page+" positionIndex:"+positionIndex);
        holder.song_item_text_1.setText(positionIndex+"");
        holder.song_item_text_2.setText(name);
        holder.song_item_text_3.setText(singer);
        // The listener is checked when the click happens, so a listener set after binding still
        // receives it.
        holder.song_item_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position within the current page, not the displayed running
                    // number.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // Only the focus state is forwarded, without the view or the position.
        holder.song_item_img_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onItemFocusChangeListener != null) {
                    onItemFocusChangeListener.onFocusChange(hasFocus);
                }
            }
        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot false, so the row's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_song, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView song_item_text_1;TextView song_item_text_2;TextView song_item_text_3;ImageView song_item_img_2;ImageView song_item_img_3;
        LinearLayout song_item_relative;
        public ViewHolder(View view) {
            super(view);
             song_item_text_1=(TextView)view.findViewById(R.id.song_item_text_1);
             song_item_text_2=(TextView)view.findViewById(R.id.song_item_text_2);
             song_item_text_3=(TextView)view.findViewById(R.id.song_item_text_3);
             song_item_img_2=(ImageView)view.findViewById(R.id.song_item_img_2);
             song_item_img_3=(ImageView)view.findViewById(R.id.song_item_img_3);
             song_item_relative=(LinearLayout)view.findViewById(R.id.song_item_relative);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemFocusChangeListener {
        void onFocusChange(boolean hasFocus);
    }
}
