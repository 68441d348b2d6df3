/*
 * Shows a list of strings as rows in a RecyclerView, inflating one row layout per holder and
 * putting each string into its text view. Each holder sends its row's click and focus events to
 * two optional listeners held by the adapter. Because the holder is an inner class, it reads those
 * listener fields when an event fires, so listeners set after rows exist still receive events. The
 * list is kept by reference, not copied.
 */
package com.github.dalveto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;

import androidx.annotation.NonNull;

import java.util.List;

public class CrashListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	/**
	 * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked for an
	 * index.
	 */
	private List<String> crashList;

	public CrashListAdapter(Context mContext, List<String> crashList) {
		this.mContext = mContext;
		this.crashList = crashList;

	}

	@Override
	public int getItemCount() {
		return crashList == null ? 0 : crashList.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// Every holder comes from onCreateViewHolder, so this check passes for all bound rows.
		// Joining with an empty string turns a null entry into the text "null" rather than
		// throwing.
		if (holder instanceof ViewHolder) {

			((ViewHolder) holder).tv_item_name.setText("" + crashList.get(position));
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_crash, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type, so every row shares the one layout created in onCreateViewHolder.
		return 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_item_name;

		public ViewHolder(@NonNull View view) {
			super(view);
			tv_item_name = view.findViewById(R.id.tv_item_name);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onRecyclerItemClickListener != null) {
						// getAdapterPosition gives the row's current place in the adapter, which
						// can differ from the position it was bound at.
						onRecyclerItemClickListener.onRecyclerItemClick(getAdapterPosition());
					}
				}
			});

			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (onRecyclerItemFocusListener != null) {
						onRecyclerItemFocusListener.onRecyclerItemFocus(getAdapterPosition(), hasFocus);
					}
				}
			});

		}
	}

	/**
	 * While null, clicks are ignored. A new value applies to the next click on every existing row.
	 */
	private OnRecyclerItemClickListener onRecyclerItemClickListener;

	public interface OnRecyclerItemClickListener {
		void onRecyclerItemClick(int position);
	}

	public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
		this.onRecyclerItemClickListener = onRecyclerItemClickListener;
	}

	/**
	 * While null, focus changes are ignored. It fires on both gaining and losing focus.
	 */
	private OnRecyclerItemFocusListener onRecyclerItemFocusListener;

	public interface OnRecyclerItemFocusListener {
		void onRecyclerItemFocus(int position, boolean hasFocus);
	}

	public void setOnRecyclerItemFocusListener(OnRecyclerItemFocusListener onRecyclerItemFocusListener) {
		this.onRecyclerItemFocusListener = onRecyclerItemFocusListener;
	}

}
