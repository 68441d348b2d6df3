/*
 * Backs a banner carousel: the constructor stores the ad URL list and an inflater, getCount
 * reports an effectively endless count when two or more ads exist, and initDataView folds each
 * position back onto the list and loads that URL into a reused banner ImageView through the shared
 * ImageLoader.
 */
package com.norsatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter implements android.view.View.OnClickListener{
    private List<String> advList;
    /**
     * Filled with one 5000 entry per ad at construction; a null list leaves it empty.
     */
    private List<Long> showtimes = new ArrayList<Long>();
    private Context mContext;
    protected LayoutInflater mInflater;
    public GoodsAdapter(List<String> advList, Context context) {
        super();
        this.advList = advList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if(advList != null){
        	for(int i = 0;i<advList.size();i++){
        		showtimes.add((long) 5000);
        	}
        }
    }

    @Override
    public int getCount() {
    	// A single ad reports 1 so it does not repeat, and the null guard lets this check run
    	// before the null-or-empty test below.
    	if(advList!=null&&advList.size()==1){
    		return 1;
    	}
    	if(advList==null||advList.isEmpty()){
    		return 0;
    	}
        // Two or more entries report an effectively endless count; initDataView folds each position
        // back with position % size.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
    	// Positions are not folded here, so any position at or past the list size yields null.
    	if(advList != null && advList.size() > position){
    		return advList.get(position);
    	}
    	return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        return initDataView(position, convertView, parent);
	}

	 private View initDataView(int position, View convertView, ViewGroup parent) {
	        DataHolder holder = null;
	        if (convertView == null) {
	            // A new row is inflated only when no recycled view is offered, and its DataHolder
	            // is stored as the tag so recycled views skip the findViewById lookup.
	            convertView = LayoutInflater.from(mContext).inflate(R.layout.run_main_banner, null);
	            holder = new DataHolder(convertView);
	            convertView.setTag(holder);
	        } else {
	            holder = (DataHolder) convertView.getTag();
	        }
	        // ViewFlow的最大Integer.MAX_VALUE,然而只有items条数据,那么真实对应数据的位置
	        int realPosition = position % advList.size();
	        // 图片条目
	        String pictureView = advList.get(realPosition);
	            	convertView.setOnClickListener(this);
	                // 网络图片
	                ImageLoader.getInstance().displayImage(pictureView,holder.imageView);

	        return convertView;
	    }
	 public static class DataHolder {
	        private ImageView imageView;
	        public DataHolder(View view) {
	            imageView = (ImageView) view.findViewById(R.id.banner_image);
	         
	        }
	    }

	@Override
	public void onClick(View v) {
	}
}
