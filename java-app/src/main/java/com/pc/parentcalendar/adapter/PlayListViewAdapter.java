/*
 * Adapts a list of SongInfo into PlayListViewItem rows and highlights the row at mSelect. It
 * follows the same ViewHolder-in-tag recycling and selection rebinding as NewPlayListViewAdapter,
 * but it does not change the row's draw flag.
 */
package com.pc.parentcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalraren.ktv.R;
import com.pc.parentcalendar.view.PlayListViewItem;
import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

public class PlayListViewAdapter extends BaseAdapter {

	private ArrayList<SongInfo> mDataSource;
	private LayoutInflater inflater;
	private int mlastItem;
	private Context mContext;
	/**
	 * Holds the selected row index. It defaults to 0 and is changed only by setItemSelectIt.
	 */
	private int mSelect;
	
	public PlayListViewAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	private View initView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			viewHolder.viewItem = new PlayListViewItem(mContext);
			convertView = viewHolder.viewItem;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SongInfo info = getItem(position);
		// When getItem returns null, the row keeps its old data and highlight. For a real item,
		// the highlight is set explicitly either way, so recycled rows never keep a stale
		// selection.
		if (info != null) {
			viewHolder.viewItem.setData(info);
			if (position == mSelect) {
				viewHolder.viewItem.setOnclick(true);
			} else {
				viewHolder.viewItem.setOnclick(false);
			}
		}
		// Focus leaving any row to the left goes to the view whose id is vv.
		viewHolder.viewItem.setNextFocusLeftId(R.id.vv);
		return  convertView;
	}
	
	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	@Override
	public SongInfo getItem(int position) {
		if (mDataSource != null && mDataSource.size() > 0 && position < mDataSource.size()) {
			return mDataSource.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelectPlayIndex(){
		return mSelect;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return initView(position, convertView, parent);
	}
	
	/**
	 * After mSelect is stored, notifyDataSetChanged rebinds the visible rows so the old highlight
	 * is cleared and the new one drawn.
	 */
	public void setItemSelectIt(int item){
		mSelect = item;
		notifyDataSetChanged();
	}
	
	/**
	 * The list reference replaces the previous one without being copied, and a null list makes
	 * getCount return 0.
	 */
	public void updateData(final ArrayList<SongInfo> lists) {
		mDataSource = lists;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		private PlayListViewItem viewItem;

		private ViewHolder() {}
	}

}
