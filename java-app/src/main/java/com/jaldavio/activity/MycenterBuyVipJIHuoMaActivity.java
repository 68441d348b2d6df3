/*
 * Shows an entry screen for activation-code redemption, where tapping its single text view opens
 * MycenterJIHuoMaActivity. Registered with EventBus between initView and onDestroy, it finishes
 * itself on payment-success or logout events.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPaySuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MycenterBuyVipJIHuoMaActivity extends IdleBaseActivity {
	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android needs that
	 * flag to start an activity from a non-Activity context.
	 */
	public static void startMe(Context mContext) {
		Intent intent = new Intent(mContext, MycenterBuyVipJIHuoMaActivity.class);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}

	@Override
	public int provideLayoutResId() {
		return R.layout.mycenter_vipbuyjihuoma_activity;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Registered for shared destruction and for EventBus; onDestroy undoes both.
		ActivityManagerApplication.addDestoryActivity(this);
		EventBus.getDefault().register(this);
		// Kept so the click listener can pass this activity to startMe.
		context = MycenterBuyVipJIHuoMaActivity.this;
		tv_tv_jihuoma = (TextView) findViewById(R.id.tv_tv_jihuoma);
		tv_tv_jihuoma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MycenterJIHuoMaActivity.startMe(context);
			}
		});
	}

	TextView tv_tv_jihuoma;
	Context context;
	@Override
	public void initListener() {

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityManagerApplication.DestoryActivity(this);
	}

	/**
	 * Closes this screen once any payment succeeds.
	 */
	@Override
	@Subscribe
	public void onEvent(EventPaySuccess event) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onEvent(EventLoginOut event) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
