/*
 * A plain BaseAdapter list of strings that draws one row in a highlighted style. getView inflates
 * a row or reuses a recycled one, sets its text, and makes it bold in color35 when its index
 * equals lastPosition; every other row gets normal white text. setSecondPosition stores the
 * highlighted index and asks the list to redraw. setSelectPosition stores a separate index in the
 * same way.
 */
package com.alvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.alvilor.view.listview.BaseAdapterImpl;

import java.util.ArrayList;
import java.util.List;

public class ClickedBroadcastCollectListAdapter extends BaseAdapter implements BaseAdapterImpl {

    /**
     * Never null after construction: a null argument becomes an empty list, so getCount returns 0
     * instead of throwing.
     */
    private List<String> categoryColumn;

    private LayoutInflater mInflater;
    private Context mContext;
    //表示哪一个选中
    private int position = -1;

    //高亮显示的条目
    private int lastPosition = -1;

    public ClickedBroadcastCollectListAdapter(Context mContext, List<String> categoryColumn) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        if (categoryColumn != null) {
            // The caller's list is kept by reference, so changes made to it outside show after
            // notifyDataSetChanged.
            this.categoryColumn = categoryColumn;
        } else {
            this.categoryColumn = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return categoryColumn.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryColumn.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated only when there is no recycled view. The holder is stored as the
        // view's tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item1, null);
            viewHolder = new ViewHolder();
            viewHolder.Channel_name = (TextView) convertView.findViewById(R.id.tc_catagory_name);
            viewHolder.widget33 = (LinearLayout) convertView.findViewById(R.id.widget33);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.Channel_name.setText(categoryColumn.get(position));
        // Both branches set color, bold and background because rows are recycled. Without the else
        // branch, a row that once held the highlight would keep it. For example, with lastPosition
        // 2 only row 2 is bold.
        if (lastPosition == position) {
            viewHolder.Channel_name.setTextColor(mContext.getResources().getColor(R.color.color35));
            viewHolder.Channel_name.getPaint().setFakeBoldText(true);
            viewHolder.Channel_name.setBackgroundResource(0);
        } else {
            viewHolder.Channel_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            viewHolder.Channel_name.getPaint().setFakeBoldText(false);
            viewHolder.Channel_name.setBackgroundResource(0);
        }
        return convertView;
    }

    @Override
    public void setSecondPosition(int position) {
        this.lastPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void setSelectPosition(int position){
        this.position = position;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private TextView Channel_name;
        private LinearLayout widget33;

        private ViewHolder() {}
    }

}
