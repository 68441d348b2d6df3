/*
 * Shows a list of SongInfo entries as rows, each with a one-based number, the song name and the
 * singer after a fixed prefix. Rows are recycled, with a ViewHolder kept as each view's tag, and
 * updateData swaps in a new list and redraws.
 */
package com.alvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.zensaTra.model.SongInfo;

import java.util.List;

public class SongItemAdapter1 extends BaseAdapter {

	Context mContext;

	List<SongInfo> dataDto;

	public SongItemAdapter1(List<SongInfo> dataDto, Context mContext) {
		this.dataDto = dataDto;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return dataDto.size();
	}

	@Override
	public Object getItem(int po) {
		return dataDto.get(po);
	}

	@Override
	public long getItemId(int po) {
		// The position doubles as the id, so ids follow list order rather than song identity.
		return po;
	}

	@Override
	public View getView(final int po, View con, ViewGroup par) {

		LayoutInflater inflater = LayoutInflater.from(mContext);

		ViewHolder holder = null;

		// Only a fresh row is inflated and has its three TextViews looked up; a recycled row gets
		// them back from its tag.
		if (con == null) {
			con = inflater.inflate(R.layout.adapter_item_song1, null);
			holder = new ViewHolder();

			holder.song_text1 = (TextView) con.findViewById(R.id.song_text1);
			holder.song_text2 = (TextView) con.findViewById(R.id.song_text2);
			holder.song_text3 = (TextView) con.findViewById(R.id.song_text3);
			con.setTag(holder);
		} else {
			holder = (ViewHolder) con.getTag();
		}

		String name = dataDto.get(po).getName();
		String singer = dataDto.get(po).getSinger();
		// The addition runs before the concatenation, so position 0 shows "1.".
		holder.song_text1.setText(po + 1 + ".");
		holder.song_text2.setText(name);
		holder.song_text3.setText("一 " + singer);
		return con;
	}

	public static class ViewHolder {
		TextView song_text1, song_text2, song_text3;

	}

	/**
	 * The new list replaces the old one; notifyDataSetChanged then makes the list call getCount
	 * and getView again.
	 */
	public void updateData(List<SongInfo> dataDto) {
		this.dataDto = dataDto;
		notifyDataSetChanged();
	}

}
