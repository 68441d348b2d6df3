/*
 * Hosts a ViewFlow carousel of ad URLs with a RadioGroup indicator; initView looks up both views,
 * so it must run before setData, which installs a GoodsAdapter, keeps the indicator in step with
 * each switch and starts the flow deep inside the adapter's endless range.
 */
package com.norsatra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.chui.widget.viewflow.ViewFlow;

import java.util.ArrayList;

public class GoodsVIewFLowView extends BaseLinearLayout {

	public ViewFlow viewFlow;
	public View viewFlowContain;
	private LinearLayout mLayoutContainer;
	private RadioGroup radioGroup;
	private ArrayList<String> mMovieData;

	public GoodsVIewFLowView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.movie_flow;
	}

	@Override
	public void initView(Context context) {
		viewFlow = (ViewFlow) findViewById(R.id.adViewPager);
		radioGroup = (RadioGroup) findViewById(R.id.indicator);
		viewFlowContain = findViewById(R.id.adv_layout);
	}

	@Override
	public void initData(Context context) {

	}

	@Override
	public void initListener() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( viewFlowContain
				.isFocusable() && event.getAction() == 58) {
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void setData(final ArrayList<String> adList) {
		// An empty list is ignored, leaving any earlier adapter in place.
		if (adList.size() > 0) {
			mMovieData = adList;
			viewFlow.setAdapter(new GoodsAdapter(adList, getContext()));
			viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

				@Override
				public void onSwitched(View view, int position) {
					try {
						if (radioGroup != null) {
							// Folds the endless position back to an ad index, e.g. position 3001
							// with three ads checks 1.
							radioGroup.check(position % adList.size());
						}
					} catch (Throwable e) {

					}
				}
			});
			viewFlow.setmSideBuffer(adList.size());
			ViewFlow.setIndicatorIcon1(radioGroup, adList.size(),
					getContext());
			// Starting at size times 1000, e.g. 3000 for three ads, lands on index 0 while leaving
			// room to scroll backwards.
			viewFlow.setSelection(adList.size() * 1000);// 设置初始位置

		}
	}
	

	public GoodsVIewFLowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoodsVIewFLowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
}
