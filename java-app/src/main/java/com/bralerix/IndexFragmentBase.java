/*
 * Requests the topic list for the tab type a subclass reports through getType(), then binds each
 * returned topic to a fixed screen slot and opens a screen chosen by the topic's type when that
 * slot is clicked. Subclasses supply the type, slot count, focus-down ids and the goLeft/goRight
 * hooks. requestTopic drives the flow: its callback calls setData, and each click listener calls
 * openNewView. setData reads mImageList and mViewList by the same index, so both lists must hold
 * the slots in the same order, with mViewList at least as long as mImageList.
 */
package com.bralerix;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.activity.MovieActivity;
import com.activity.SongListOfMusciMagazineActivity1;
import com.activity.SongListOfMusciMagazineActivity2;
import com.quanovo.MusicMagazineActivity;
import com.quanovo.SpecialActivity;
import com.zalraren.ktv.R;
import com.control.SongControl;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.TopicNewInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.ui.fragment.BaseFragment;
import com.store.StoreActivity;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;

import java.util.ArrayList;

public abstract class IndexFragmentBase extends BaseFragment implements View.OnFocusChangeListener{

	
	/**
	 * Slot view ids in on-screen order; a subclass may replace the whole array with its own list.
	 */
	public int [] mIdList = new int[]{R.id.view1,R.id.view2,R.id.view3,R.id.view4,R.id.view5,R.id.view6,R.id.view7,R.id.view8,R.id.view9,R.id.view10};
	public ArrayList<View> mViewList = new ArrayList<View>();
	public ArrayList<ImageView> mImageList = new ArrayList<ImageView>();
	
	public View mCurView = null;
	public View beforeView = null;
	 
	@Override
	public void initView(View rootView) {
		// The dimension resource is truncated to whole pixels by the int cast.
		margin = (int) mContext.getResources().getDimension(R.dimen.item_w1_m_l);
	}
	
	public abstract int getMaxSize();
	
	/**
	 * Static, so every fragment instance shares this one value.
	 */
	public static int mId = R.string.index_id1;
	public abstract int getType();
	
	public abstract int [] getNextFocusDownIds();
	
	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
	}
	
	/**
	 * Only the last index needs the margin; with size 10, only i == 9 returns true.
	 */
	public boolean isneetMagin(int i, int size){
		if(i == size - 1){
			return true;
		}
		return false;
	}
	
	public void setid(View view,int index){
		
	}
	
	// Opens the screen that matches the topic's type
	public void openNewView(final TopicNewInfo newInfo){
		int type = newInfo.type;
		String title = newInfo.name;
		String topicsid = newInfo.topicsid;
		String haschild = newInfo.haschild;
		String code = newInfo.code;
		if(getType() == 1){
			// The store opens only when all three hold: tab type 1, code "3" and topic type 13.
			if (code.equals("3")){
				if (type == 13){
					StoreActivity.startMe(mContext);
				}
			}
		}
		if(getType() == 1 || getType() == 0){
		}
		// Each type check is a separate if, so at most one of types 5 to 9 matches; any other type
		// opens nothing here.
		if (type == 5){
			SpecialActivity.startMe(mContext, title, topicsid);
		}
		if (type == 6){
			MovieActivity.startMe(mContext, title, topicsid);
		}
		if (type == 7){
			// A haschild value other than "true" or "false" opens no screen.
			if(haschild.equals("true")){
				MusicMagazineActivity.startMe(mContext, title, topicsid);
			}else if(haschild.equals("false")){
				SongListOfMusciMagazineActivity1.startMe(mContext, topicsid);
			}
			
		}
		
		if(type == 8){
			MyUtil.ToLiveVideo(title, topicsid, mContext);
		}
		
		if(type == 9){
			SongListOfMusciMagazineActivity2.startMe(mContext, topicsid);
		}
		
		
	}
	
	public int margin;
	
	public void requestTopic(){
		
		// While offline, the method returns before the loading view is shown, so nothing has to be
		// hidden.
		if(!NetBroadcastReceiver.Is_Internet){
			return;
		}
		showLoadingView();
		// The current time serves as the request tag and is stored in mRequestTag.
		mRequestTag = System.currentTimeMillis();
		SongControl.getInstance().requestTopicNew(mRequestTag, getType(), new APICallback() {
			
			@Override
			public void onSuccess(Object result, long requestTag) {
				@SuppressWarnings("unchecked")
				ArrayList<TopicNewInfo> list = (ArrayList<TopicNewInfo>) result;
				// A null result leaves the slots as they are, but the loading view is still
				// hidden.
				if(list != null) {
					setData(list);
				}
				hideLoadingView();
			}
			
			@Override
			public void onFailed(APIStatus status, long requestTag) {
				hideLoadingView();
			}
		});
	}
	
	public long mRequestTag;
	
	// Binds each slot to the topic whose code equals the slot index
	public void setData(ArrayList<TopicNewInfo> list) {
		final int max = mImageList.size();
		final int listSize = list.size();
		// The loop bound is the number of image slots, not getMaxSize().
		for(int i = 0 ; i < max ; i ++) {
			final ImageView img = mImageList.get(i);
			final View view = mViewList.get(i);
			// Slots 0 and 4 get fixed right-focus targets before the subclass hook runs.
			if(i == 0){
				view.setNextFocusRightId(R.id.view2);
			}
			if(i == 4){
				view.setNextFocusRightId(R.id.view6);
			}
			setid(view,i);
			
			for(int j = 0 ; j < listSize ; j ++) {
				final TopicNewInfo topicNewInfo = list.get(j);
				// The topic code is compared as text with the slot index, so code "0" fills slot
				// 0. The break keeps the first match, and a slot with no match keeps its previous
				// image and listener.
				if(topicNewInfo.code.equals(i+"")) {
					ImageLoader.getInstance().displayImage(topicNewInfo.moduleimg, img);
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							openNewView(topicNewInfo);
						}
					});
					break;
				}
			}
		}
	}
	
	private float getDimension(int id){
		return getResources().getDimension(id);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
	
	public void goLeft(){};
	public void goRight(){};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Returns false, so key events are never consumed here.
		return false;
	}
	
}
