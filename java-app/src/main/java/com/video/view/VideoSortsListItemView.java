/*
 * Renders one numbered row of a category list, with numbers continuing across pages; the row
 * layout takes both clicks and focus.
 */
package com.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class VideoSortsListItemView extends BaseLinearLayout {
	
	public TextView mName;
	
	RelativeLayout mLayoutAll;
	
	public VideoSortsListItemView(Context context) {
		super(context);
	}
	
	public VideoSortsListItemView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.video_singer_sorts_item_view;
	}
	
	@Override
	public void initView(Context context) {
		mLayoutAll = (RelativeLayout)findViewById(R.id.all_layout);
		mName = (TextView)findViewById(R.id.name);
	}
	
	@Override
	public void initListener() {
		
	}
	
	@Override
	public void initData(Context context) {
				
	}
	
	public void setItemClickListener(View.OnClickListener listener){
		mLayoutAll.setOnClickListener(listener);
	}
	
	public void setData(String strName, int position, int curPage, int pageSize){
		
		// The number is the item's absolute position: with curPage 2, pageSize 5 and position 0,
		// the text is 6, a dot, then the name.
		mName.setText(((curPage-1)*pageSize+position+1)+"."+strName);
	}
	
	/**
	 * Used to put focus on this row, the same view that receives clicks.
	 */
	public void requestItemFocus(){
		mLayoutAll.requestFocus();
	}
}
