/*
 * Supplies banner pages for a list of store items and makes a multi-item list appear endless.
 * getCount reports Integer.MAX_VALUE when there are two or more items, and getView wraps each
 * position back into the list with a modulo. Every page view carries its item's code as a tag, and
 * clicking a page opens CommodityInfoActivity with that code.
 */
package com.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.OkhttpInfo.StoreListInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * This keeps the caller's list reference, so later changes to that list show up in the pages
     * this adapter produces.
     */
    private List<StoreListInfo.StroeDataInfo> advList;

    private Context mContext;
    protected LayoutInflater mInflater;
    private ArrayList<Integer> intType = new ArrayList<>();

    public StoreAdapter(List<StoreListInfo.StroeDataInfo> advList, Context context) {
        this.advList = advList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The holder is stored as the view's default tag so recycled views skip the lookup. Only the
     * banner image is looked up.
     */
    public static class DataHolder {
        private ImageView imageView;
        private ImageView goodsQrcode;
        private TextView originalCost;
        private TextView discountPrice;

        public DataHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.banner_image);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    private View initDataView(int position, View convertView, ViewGroup parent) {
        // Wraps the looped position into the list. For example, with 3 items, position 3001 maps
        // to index 1. getCount returns 0 for an empty list, so an adapter view does not call this
        // with a zero size.
        position = position % advList.size();
        final StoreListInfo.StroeDataInfo advInfo = advList.get(position);
        final DataHolder dataHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.run_store_banner, null);
            dataHolder = new DataHolder(convertView);
            convertView.setTag(dataHolder);
        } else {
            dataHolder = (DataHolder) convertView.getTag();
        }
        // The item code is stored under a separate tag key, leaving the default tag free for the
        // holder. It is overwritten on every bind, so a recycled view always carries the code of
        // the item it currently shows.
        convertView.setTag(R.id.info_tag_id, advInfo.code);
        convertView.setOnClickListener(this);

        ImageLoader.getInstance().displayImage(advInfo.listimg, dataHolder.imageView);
        return convertView;
    }

    @Override
    public int getCount() {
        // An empty, null or single-item list is not looped and reports its real size.
        if (advList == null || advList.size() <= 1) {
            return advList == null ? 0 : advList.size();
        }
        // This effectively infinite count lets the pager scroll without end in both directions
        // while getView maps each position back into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this does not wrap the position, so for looped positions at or beyond
        // the list size it returns null.
        if (advList != null && advList.size() > position) {
            return advList.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initDataView(position, convertView, parent);
    }

    @Override
    public void onClick(View v) {
        // Reads the code that initDataView stored under info_tag_id and opens the detail screen
        // with it as the goods id.
        String code = (String) v.getTag(R.id.info_tag_id);
        CommodityInfoActivity.startMe(mContext, code);

    }

    /**
     * This returns its argument unchanged.
     */
    public String getIndentUrl(String orderNumber) {
        return orderNumber;
    }
}
