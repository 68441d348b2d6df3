/*
 * Displays a list of strings as RecyclerView rows, each row a single TextView, and forwards row
 * clicks to an optional listener. The list given to the constructor is used directly, so its size
 * sets the item count and each row shows the string at its position. A click reports the row view
 * and the position captured when that row was bound.
 */
package com.pelvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.interfaces.RecyclerViewItemClickListener;

import java.util.ArrayList;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public HotWordAdapter(Context context, ArrayList<String> arrayList){
        mDataSource = arrayList;
        mContext = context;
    }
    private ArrayList<String> mDataSource;
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing
        // before data is supplied.
        if (mDataSource != null && mDataSource.size() > 0) {
            return mDataSource.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof  ViewHolderImg){
            final ViewHolderImg viewHolderImg = (ViewHolderImg)holder;
            // Skips binding for a position past the end of the list, which can occur if the shared
            // list shrinks without the adapter being notified.
            if(mDataSource!=null && position<mDataSource.size()){
                viewHolderImg.mHotWordTx.setText(mDataSource.get(position));

                viewHolderImg.mAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are dropped until setItemClickListener is called; the field is
                        // read at click time, so a listener set later also applies to rows already
                        // bound.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(viewHolderImg.mAllView, position);
                        }
                    }
                });
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row is inflated from the same layout; with a null
        // parent the layout parameters on the XML root are not applied.
        View viewImg_view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotword_item_view, null);
        return new ViewHolderImg(viewImg_view);
    }



    public static class ViewHolderImg extends RecyclerView.ViewHolder{
        public TextView mHotWordTx;
        public View mAllView;
        public ViewHolderImg(View itemView) {
            super(itemView);
            this.mAllView = itemView;
            mHotWordTx = (TextView)itemView.findViewById(R.id.hot_word_tx);
        }
    }
    RecyclerViewItemClickListener mItemClickListener;
    public void setItemClickListener(RecyclerViewItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
