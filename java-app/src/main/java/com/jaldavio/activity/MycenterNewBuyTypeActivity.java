/*
 * Offers two payment choices with the dalu_pay and haiwai_pay images: the left tile opens
 * MycenterNewOwnBuyActivity with false and the right tile with true. Registered with EventBus from
 * initView until onDestroy, the screen finishes itself on payment-success, logout or close-video
 * events.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPaySuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MycenterNewBuyTypeActivity extends IdleBaseActivity implements View.OnClickListener{
	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, which Android requires for
	 * such a start.
	 */
	public static void startMe(Context mContext) {
		Intent intent = new Intent(mContext, MycenterNewBuyTypeActivity.class);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}

	@Override
	public int provideLayoutResId() {
		return R.layout.mycenter_vipbuytype_activity;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Both tiles use child views with the same id img, so each image is looked up inside its
		// own tile, not in the whole layout.
		view1_sort = findViewById(R.id.view1_sort);
		img_left = (ImageView) view1_sort.findViewById(R.id.img);
		img_left.setImageResource(R.drawable.dalu_pay);
		view1_sort.setOnClickListener(this);
		view2_sort = findViewById(R.id.view2_sort);
		img_right = (ImageView) view2_sort.findViewById(R.id.img);
		img_right.setImageResource(R.drawable.haiwai_pay);
		view2_sort.setOnClickListener(this);

		// Registered for shared destruction and for the event handlers below; onDestroy reverses
		// both.
		ActivityManagerApplication.addDestoryActivity(this);
		EventBus.getDefault().register(this);
	}

	View view1_sort;
	ImageView img_left;
	View view2_sort;
	ImageView img_right;
	@Override
	public void onClick(View v) {
		// Views with other ids are ignored; only the two tiles have this listener.
		int id = v.getId();
		if (id == R.id.view1_sort) {
			MycenterNewOwnBuyActivity.startMe(mContext, false);
		} else if (id == R.id.view2_sort) {
			MycenterNewOwnBuyActivity.startMe(mContext, true);
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}



	/**
	 * Unregisters from EventBus and the activity manager so the destroyed screen receives no more
	 * events.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityManagerApplication.DestoryActivity(this);
	}

	/**
	 * Closes the payment-choice screen once a payment succeeds.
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

	/**
	 * Closes this screen along with the video fragment.
	 */
	@Subscribe
	public void onEvent(EventCloseVideoFragment event) {
		finish();
	}
}
