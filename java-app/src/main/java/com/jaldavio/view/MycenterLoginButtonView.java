/*
 * LinearLayout-based view whose three constructors pass their arguments to BaseLinearLayout and
 * keep the Context in a field. Every initialization hook and the click handler have empty bodies,
 * and getLayoutResId returns 0 instead of a layout resource, so nothing is inflated or wired here.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pc.chui.ui.layout.BaseLinearLayout;

public class MycenterLoginButtonView extends BaseLinearLayout implements View.OnClickListener {
	Context context;

	public MycenterLoginButtonView(Context context) {
		super(context);
		this.context = context;
	}

	public MycenterLoginButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MycenterLoginButtonView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context,attrs,defStyleAttr);
		this.context = context;
	}

	@Override
	protected void initView(Context context) {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected int getLayoutResId() {
		return 0;
	}

	@Override
	protected void initData(Context context) {

	}

	@Override
	public void onClick(View view) {

	}

}
