/*
 * Shows one of three help images, chosen by an "imgPoint" extra from 1 to 3, and lets the
 * directional keys step between them. initView gathers the three image views into imgViews,
 * initData shows the requested one, and onKeyDown moves the shared imgPoint index and shows only
 * the matching image.
 */
package com.quanovo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;

import java.util.ArrayList;

public class UserHelpActivity extends IdleBaseActivity{
	private ImageView imageView1,imageView2,imageView3;
	private int imgPoint;
	
	private ArrayList<View> imgViews;
	
	/**
	 * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
	 * context, such as a service or the application.
	 */
	public static void startMe(Context context,int img) {
		Intent intent = new Intent(context, UserHelpActivity.class);
		intent.putExtra("imgPoint", img);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Falls back to the first image when the extra is absent; a value outside 1 to 3 changes
		// no visibility here. Reads the image fields, so initView must run first.
		int intent_imgPoint = getIntent().getIntExtra("imgPoint", 1);
		imgPoint = intent_imgPoint;
		if (intent_imgPoint == 1) {
			imageView1.setVisibility(View.VISIBLE);
		}else if (intent_imgPoint==2) {
			imageView2.setVisibility(View.VISIBLE);
		}else if (intent_imgPoint==3) {
			imageView3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public int provideLayoutResId() {
		return R.layout.userhelp_activity;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Paired with the DestoryActivity call in onDestroy.
		ActivityManagerApplication.addDestoryActivity(this);
		imgViews = new ArrayList<View>();
		imageView1 = (ImageView) findViewById(R.id.img1);
		imageView2 = (ImageView) findViewById(R.id.img2);
		imageView3 = (ImageView) findViewById(R.id.img3);
		imgViews.add(imageView1);
		imgViews.add(imageView2);
		imgViews.add(imageView3);
	}
	
	@Override
	public void onDestroy() {
    	super.onDestroy();
    	ActivityManagerApplication.DestoryActivity(this);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cycle through the three help images, wrapping around at either end
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode==KeyEvent.KEYCODE_DPAD_UP) {
			// Wraps backwards: from 1, imgPoint is set to 4 and then decremented to 3.
			if (imgPoint == 1) {
				imgPoint=4;
			}
			imgPoint--;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
			// Wraps forwards: from 3, imgPoint is set to 0 and then incremented to 1.
			if (imgPoint == 3) {
				imgPoint=0;
			}
			imgPoint++;
		}
		// Runs for every key, so other keys reapply the current image; each branch still passes
		// the event to super.
		if (imgPoint == 3) {
			imgViews.get(0).setVisibility(View.GONE);
			imgViews.get(1).setVisibility(View.GONE);
			imgViews.get(2).setVisibility(View.VISIBLE);
			return super.onKeyDown(keyCode, event);
		}else if(imgPoint == 2){
			imgViews.get(0).setVisibility(View.GONE);
			imgViews.get(1).setVisibility(View.VISIBLE);
			imgViews.get(2).setVisibility(View.GONE);
			return super.onKeyDown(keyCode, event);
		}else if(imgPoint == 1){
			imgViews.get(0).setVisibility(View.VISIBLE);
			imgViews.get(1).setVisibility(View.GONE);
			imgViews.get(2).setVisibility(View.GONE);
			return super.onKeyDown(keyCode, event);
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
}
