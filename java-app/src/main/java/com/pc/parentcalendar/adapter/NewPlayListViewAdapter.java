/*
 * Shows a list of SongInfo as NewPlayListViewItem rows and marks one selected index. getView
 * creates or recycles a row, using a ViewHolder stored in the view's tag, then fills it with data.
 * The row is highlighted through setOnclick only when its position equals mSelect. setItemSelectIt
 * and updateData both change shared state and call notifyDataSetChanged, so every visible row is
 * rebound with the new selection or list.
 */
package com.pc.parentcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalraren.ktv.R;
import com.pc.parentcalendar.view.NewPlayListViewItem;
import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

public class NewPlayListViewAdapter extends BaseAdapter {

    private ArrayList<SongInfo> mDataSource;
    private LayoutInflater inflater;
    private int mlastItem;
    private Context mContext;
    /**
     * Holds the index of the highlighted row. It starts at 0, so the first song shows as selected
     * until setItemSelectIt is called.
     */
    private int mSelect;

    public NewPlayListViewAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.viewItem = new NewPlayListViewItem(mContext);
            convertView = viewHolder.viewItem;
            // This clears the view's will-not-draw flag so that its onDraw is called. Without it,
            // a view that draws its own content could stay blank.
            viewHolder.viewItem.setWillNotDraw(false);
            // The holder is stored as the tag so that recycled rows skip the lookup. The getTag
            // cast below depends on every convertView having been created by this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SongInfo info = getItem(position);
        if (info != null) {
            viewHolder.viewItem.setData(info);
            // Both branches are needed because recycled rows carry their old highlight. For
            // example, after setItemSelectIt(2) the row at position 2 gets true, and a view that
            // last showed row 2 but is now reused for row 5 gets false.
            if (position == mSelect) {
                viewHolder.viewItem.setOnclick(true);
            } else {
                viewHolder.viewItem.setOnclick(false);
            }
        }
        // Pressing left on the D-pad from any row moves focus to the view whose id is vv.
        viewHolder.viewItem.setNextFocusLeftId(R.id.vv);
        return convertView;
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

    public int getSelectPlayIndex() {
        return mSelect;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    /**
     * This sets the highlighted index and rebinds all visible rows. Any int is accepted, and an
     * index outside the list simply highlights nothing.
     */
    public void setItemSelectIt(int item) {
        mSelect = item;
        notifyDataSetChanged();
    }

    public void updateData(final ArrayList<SongInfo> lists) {
        mDataSource = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private NewPlayListViewItem viewItem;

        private ViewHolder() {}
    }
}
