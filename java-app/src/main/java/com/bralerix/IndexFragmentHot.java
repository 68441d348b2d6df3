/*
 * Hot tab: topic type 1 with 10 slots. Type 1 is the only tab type for which openNewView can open
 * the store. Pressing right posts EventOne2Tow, and goLeft does nothing, so this tab has no left
 * neighbour.
 */
package com.bralerix;

import android.view.View;

import com.zalraren.ktv.R;
import com.model.entity.TopicInfo;
import com.jaldavio.EventBus.EventOne2Tow;

import org.greenrobot.eventbus.EventBus;

public class IndexFragmentHot extends IndexFragmentBase {

	/**
	 * Overload taking a single TopicInfo, separate from the list-based setData it inherits; its
	 * body is empty.
	 */
	public void setData(TopicInfo topicInfo) {
		
	}
	
	@Override
	public int[] getNextFocusDownIds() {
		return new int[]{R.id.view1,R.id.view3,R.id.view4,R.id.view5,R.id.view8,R.id.view9,R.id.view10};
	}
	
	@Override
	public void setid(View view, int i) {
		
	}
	
	
	@Override
	public void goRight() {
		// Posted on the default EventBus; whichever subscriber handles EventOne2Tow performs the
		// switch.
		EventBus.getDefault().post(new EventOne2Tow());
	}
	
	@Override
	public int getMaxSize() {
		
		return 10;
	}
	@Override
	public int getType() {
		return 1;
	}
	
	@Override
	public void goLeft() {
		
	}
	
	@Override
	public void initListener() {

	}

	
	@Override
	public void onCreateView(View rootView) {
		
	}
	
	@Override
	public int provideLayoutResId() {
		return R.layout.index_fragment_hot;
	}
	
}
