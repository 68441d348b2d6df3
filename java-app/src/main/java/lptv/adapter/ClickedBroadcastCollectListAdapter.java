/*
 * Adapts a list of strings to ListView rows, each showing one string, with at most one row
 * highlighted in bold on a focus background. Callers choose the highlighted row through
 * setSecondPosition, which, like setSelectPosition, redraws the whole list through
 * notifyDataSetChanged.
 */
package lptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;

import java.util.ArrayList;
import java.util.List;

import lptv.view.listview.BaseAdapterImpl;

public class ClickedBroadcastCollectListAdapter extends BaseAdapter implements BaseAdapterImpl {
    private List<String> categoryColumn;
    private LayoutInflater mInflater;
    private Context mContext;
    private int position = -1;
    //高亮显示的条目位置
    private int lastPosition = -1;
    /**
     * A null list is replaced with an empty one, so getCount returns 0 instead of throwing. A
     * non-null list is kept by reference, so the caller's later changes to it appear after the
     * next redraw.
     */
    public ClickedBroadcastCollectListAdapter(Context mContext, List<String> categoryColumn) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        if (categoryColumn != null) {
            this.categoryColumn = categoryColumn;
        } else {
            this.categoryColumn = new ArrayList<String>();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and then reused; the holder stored as the view's tag saves the
        // findViewById lookups on each reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item1, null);
            holder = new ViewHolder();
            holder.Channel_name = convertView.findViewById(R.id.tc_catagory_name);
            holder.widget33 =  convertView.findViewById(R.id.widget33);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.Channel_name.setText(categoryColumn.get(position));
        // Both branches set text colour, bold and background, because a recycled row may still
        // carry the highlight from its old position. For example, with lastPosition 2, a view
        // reused from row 2 for row 5 has its bold text and background cleared here.
        if (lastPosition == position) {
            holder.Channel_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.Channel_name.getPaint().setFakeBoldText(true);
            holder.Channel_name.setBackgroundResource(R.drawable.live_category_forus_left);
        } else {
            holder.Channel_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.Channel_name.getPaint().setFakeBoldText(false);
            holder.Channel_name.setBackgroundResource(0);
        }

        return convertView;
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
    public void setSelectPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public void setSecondPosition(int secondPosition) {
        // The start value of -1 matches no row, so nothing is highlighted until this is called
        // with a real index.
        this.lastPosition = secondPosition;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private LinearLayout widget33;
        private TextView Channel_name;
    }
}
