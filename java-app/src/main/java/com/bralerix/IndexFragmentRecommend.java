/*
 * Recommend tab: topic type 3 with 7 slots. Left and right post EventThree2Two and EventThree2Four
 * for tab switching. It swaps in a slot id list whose first slot is view1_recom, and it reserves a
 * margin for the last two slots instead of only the last.
 */
package com.bralerix;

import android.os.Bundle;
import android.view.View;

import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventThree2Four;
import com.jaldavio.EventBus.EventThree2Two;

import org.greenrobot.eventbus.EventBus;

public class IndexFragmentRecommend extends IndexFragmentBase {
	/**
	 * Same as the base slot list except that the first slot is view1_recom.
	 */
	public int [] msortIdList = new int[]{R.id.view1_recom,R.id.view2,R.id.view3,R.id.view4,R.id.view5,R.id.view6,R.id.view7,R.id.view8,R.id.view9,R.id.view10};
	@Override
	public int[] getNextFocusDownIds() {
		return new int[]{R.id.view1_recom,R.id.view4,R.id.view5,R.id.view7};
	}
	
	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
		
	}
	
	@Override
	public int getMaxSize() {
		
		return 7;
	}
	
	@Override
	public int getType() {
		return 3;
	}
	
	@Override
	public void goRight() {
		EventBus.getDefault().post(new EventThree2Four());
	}
	
	@Override
	public void goLeft() {
		EventBus.getDefault().post(new EventThree2Two());
	}
	
	@Override
	public void initView(View rootView) {
		// Replaces the inherited slot array by reference before the base initView reads the margin
		// dimension.
		mIdList = msortIdList;
		super.initView(rootView);
	}
	@Override
	public void initListener() {

	}

	
	@Override
	public void onCreateView(View rootView) {
		
	}
	@Override
	public boolean isneetMagin(int i, int size) {
		// With size 7, indices 5 and 6 return true, so the last two slots get the margin.
		if (i >= size - 2){
			return true;
		}
		return false;
	}
	@Override
	public int provideLayoutResId() {
		return R.layout.index_fragment_recommend;
	}
	
}
