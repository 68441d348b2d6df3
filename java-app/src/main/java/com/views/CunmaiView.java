/*
 * Inflates layout cunmai_dialog_view through BaseLinearLayout and adds nothing else. Its view,
 * data, listener and click hooks are empty, so nothing in the layout is wired to behaviour from
 * this class.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class CunmaiView extends BaseLinearLayout implements View.OnClickListener {

	public CunmaiView(Context context) {
		super(context);
	}

	public CunmaiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CunmaiView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.cunmai_dialog_view;
	}

	@Override
	public void initData(Context context) {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView(Context context) {
		
	}

	@Override
	public void onClick(View v) {
	}

}
