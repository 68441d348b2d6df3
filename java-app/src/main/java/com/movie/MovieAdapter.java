/*
 * Feeds a looping image banner. When there are two or more items it reports a huge count, and
 * getView maps each virtual position back onto the real list with a modulo. Each view loads the
 * item's spreadimg through ImageLoader and stores the item id under R.id.info_tag_id. The adapter
 * is also every view's click listener: onClick reads that id back and opens
 * SongListOfMusciMagazineActivity1 for it.
 */
package com.movie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.activity.SongListOfMusciMagazineActivity1;
import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.prineVex.model.SpecialItemInfo;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends BaseAdapter implements View.OnClickListener {

    private List<SpecialItemInfo> advList;
    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The constructor adds one 5000 entry per item, so its size matches advList at construction.
     */
    private List<Long> showtimes = new ArrayList<>();

    public MovieAdapter( List<SpecialItemInfo> advList , Context context) {
        this.advList = advList;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        if(advList != null){
            for (int i=0;i<advList.size();i++){
                showtimes.add(5000L);
            }
        }

    }

    @Override
    public int getCount() {


        // A single item is shown once, without looping.
        if (advList != null && advList.size() == 1)
            return 1;
        if (advList == null || advList.isEmpty())
            return 0;
        // With two or more items the count is effectively endless, so the flow can keep scrolling;
        // getView wraps positions, e.g. 3 items and position 7 give 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // Does not wrap: with 3 items getItem(4) returns null even though getView shows item 1
        // there.
        if (advList == null || advList.size() <= i)
            return null;
        return advList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initDataView(position, convertView, parent);
    }

    /**
     * Only reached when getCount is positive, so advList is non-empty here and the modulo below
     * never divides by zero.
     */
    private View initDataView(int position, View convertView,  ViewGroup parent){

        DataHolder dataHolder = null;
        // A fresh view gets a holder in its default tag; a recycled view reuses the holder already
        // stored there.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.run_main_banner, null);
            dataHolder = new DataHolder(convertView);
            convertView.setTag(dataHolder);
        } else
            dataHolder = (DataHolder) convertView.getTag();

        // Maps the virtual position onto a real index, e.g. 4 items and position 4001 give index
        // 1.
        int p = position % advList.size() ;
        SpecialItemInfo special =  advList.get(p);
        // A keyed tag, so it sits beside the holder in the default tag without replacing it.
        convertView.setTag(R.id.info_tag_id, special.id);
        // The listener is set on every bind, so a recycled view always opens the item it currently
        // shows.
        convertView.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(special.spreadimg, dataHolder.imageView);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Reads back the id stored in initDataView, as a String.
        String id = (String) view.getTag(R.id.info_tag_id);
        SongListOfMusciMagazineActivity1.startMe(mContext, id);
    }

    /**
     * Caches the banner ImageView so recycled views skip the findViewById lookup.
     */
    public static class DataHolder {
        private ImageView imageView;

        public DataHolder(View v) {
            imageView = (ImageView)v.findViewById(R.id.banner_image);
        }
    }
}
