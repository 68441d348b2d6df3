/*
 * Renders one singer entry in a list, with the root row taking the click listener and the name
 * text showing the singer's name. Owners attach the listener through setItemClickListener and fill
 * the row through setData.
 */
package com.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.prineVex.model.SingerInfo;

public class VideoSingerListItemView extends BaseLinearLayout {
	
	public TextView mName;
	
	RelativeLayout mLayoutAll;
	
	public VideoSingerListItemView(Context context) {
		super(context);
	}
	
	public VideoSingerListItemView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.video_singerlist_item_view;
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
	
	public void setData(SingerInfo sInfo){
		
		// A null singer leaves the previous text in place.
		if (sInfo==null) {
			return;
		}
		mName.setText(sInfo.name);
	}

}
