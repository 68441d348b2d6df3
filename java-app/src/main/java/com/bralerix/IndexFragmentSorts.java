/*
 * Sorts tab: topic type 2 with 9 slots. Left and right post EventTwo2One and EventTwo2Three. Its
 * empty initView replaces the base one, so the base margin is never read and stays 0, and
 * msortIdList is not installed into mIdList.
 */
package com.bralerix;

import android.os.Bundle;
import android.view.View;

import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventTwo2One;
import com.jaldavio.EventBus.EventTwo2Three;

import org.greenrobot.eventbus.EventBus;

public class IndexFragmentSorts extends IndexFragmentBase {
	/**
	 * Same as the base slot list except that the first slot is view1_sort.
	 */
	public int [] msortIdList = new int[]{R.id.view1_sort,R.id.view2,R.id.view3,R.id.view4,R.id.view5,R.id.view6,R.id.view7,R.id.view8,R.id.view9,R.id.view10};
	
	@Override
	public int[] getNextFocusDownIds() {
		return new int[]{R.id.view1_sort,R.id.view4,R.id.view5,R.id.view7,R.id.view8,R.id.view9};
	}
	
	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
		
	}
	
	@Override
	public int getMaxSize() {
		
		return 9;
	}
	
	@Override
	public int getType() {
		return 2;
	}
	
	@Override
	public void goRight() {
		EventBus.getDefault().post(new EventTwo2Three());
	}
	
	@Override
	public void goLeft() {
		EventBus.getDefault().post(new EventTwo2One());
	}
	
	@Override
	public void initListener() {

	}

	/**
	 * Does not call super, so the margin dimension lookup in the base initView is skipped.
	 */
	@Override
	public void initView(View rootView) {

	}
	
	@Override
	public void onCreateView(View rootView) {
		
	}
	@Override
	public int provideLayoutResId() {
		return R.layout.index_fragment_sorts;
	}
	
}
