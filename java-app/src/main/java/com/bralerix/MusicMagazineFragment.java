/*
 * Keeps a stack of nested topic list views in one container, with only the top one visible. The
 * root list for the "topicsid" argument is pushed in initData, and Back pops levels until only the
 * root remains. EventSpecialInfo1/2 events lead to requestListData, which posts
 * EventSpecialInfoGo. Its handler either pushes another list level or opens a song-list screen.
 * The EventBus registration made in initView is removed in onDestroy.
 */
package com.bralerix;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.SongListOfMusciMagazineActivity1;
import com.activity.SongListOfMusciMagazineActivity2;
import com.zalraren.ktv.R;
import com.control.SortControl;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.SpecialSearchInfo;
import com.jaldavio.EventBus.EventSpecialInfo1;
import com.jaldavio.EventBus.EventSpecialInfo2;
import com.jaldavio.EventBus.EventSpecialInfoGo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.fragment.BaseFragment;
import com.prineVex.model.SpecialItemInfo;
import com.squareup.picasso.Picasso;
import com.utils.MyUtil;
import com.quabera.SpecialNextListViewMusicMagazine;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicMagazineFragment extends BaseFragment {
	String mTopicsid;
	RelativeLayout mLayoutContainer;
	ArrayList<View> mViewList = new ArrayList<View>();
	public ImageView mBgImg;
	@Override
    public void onCreateView(View rootView) {

    }

	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
		// The "topicsid" argument must have been supplied when the fragment was created.
		mTopicsid = getArguments().getString("topicsid");
		final SpecialNextListViewMusicMagazine mSpecialNextListView = new SpecialNextListViewMusicMagazine(mContext);
		mSpecialNextListView.setPageSize(SpecialNextListViewMusicMagazine.PAGE_SIZE);
		// Loads page 1 of the root topic; the callback only sets the background from
		// backgroundimg.
		mSpecialNextListView.requestListData(false, 1, mTopicsid, new APICallback() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				SpecialSearchInfo mSpecialI = (SpecialSearchInfo)result;
				ImageLoader.getInstance().displayImage(mSpecialI.backgroundimg, mBgImg);
				// Logs Picasso's cache snapshot; the background itself is loaded through
				// ImageLoader.
				Log.d("Picasso Stats", Picasso.with(mContext)
                        .getSnapshot().toString());
			}
		});
		int leftMargin = (int) mContext.getResources().getDimension(R.dimen.mycenter_buy_red_btn_h);
		int topMargin = (int) mContext.getResources().getDimension(R.dimen.video_main_m_t);
		int bottomMargin = (int) mContext.getResources().getDimension(R.dimen.music_songlist_m_b2);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Only the left and top margins are applied to the root list.
		params.setMargins(leftMargin, topMargin, 0, 0);
		addTitleAndView(mSpecialNextListView, params);
		
	}
	
	@Override
	public void initView(View rootView) {
		mLayoutContainer = (RelativeLayout) rootView.findViewById(R.id.layout_container);
		mBgImg = (ImageView) rootView.findViewById(R.id.bg_img);
		// The check avoids registering twice if initView runs again on the same instance.
		if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
	}
	
	@Override
    public void initListener() {

    }

    @Override
	public int provideLayoutResId() {
		return R.layout.fragment_music_magazine;
	}
 
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
 
	public void addTitleAndView(View child, ViewGroup.LayoutParams params) {
		// The view is added to the container and to mViewList in the same order, so the last list
		// entry is always the top of the stack.
		mLayoutContainer.addView(child, params);
		mViewList.add(child);
		updateViewVisableAdd();
	}
	// Only the most recently added view stays visible
	public void updateViewVisableAdd(){
		for(int i = 0; i < mViewList.size(); i ++) {
			final View child = mViewList.get(i);
			// With three views, indices 0 and 1 become invisible and index 2 becomes visible and
			// takes focus.
			if(i == mViewList.size() - 1) {
				child.setVisibility(View.VISIBLE);
				if(child instanceof SpecialNextListViewMusicMagazine){
					((SpecialNextListViewMusicMagazine) child).reuquestCurFocus();
				}
			}else {
				// INVISIBLE rather than GONE, so hidden levels keep their layout space.
				child.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void removeTitleAndView(){
		// Pops the top entry; the list must not be empty. onKeyDown calls this only while more
		// than one entry exists.
		View child = mViewList.get(mViewList.size() - 1);
		mLayoutContainer.removeView(child);
		mViewList.remove(child);
		updateViewVisableAdd();
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if(event.getAction() == KeyEvent.ACTION_DOWN) {
	            if(keyCode == KeyEvent.KEYCODE_BACK) {
	            	// The root level is never popped; Back with one entry falls through to super.
	            	if(mViewList.size() > 1){
	            		removeTitleAndView();
	            		return true;
	            	}
	            }
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	 
	 public void requestListData(final SpecialItemInfo info) {
			showLoadingView();
			// Asks for page 1 with 10 items for the item id, using request tag 0.
			SortControl.getInstance().requestSpecialList(0, 1, 10, info.id, new APICallback() {
				
				@Override
				public void onSuccess(Object result, long requestTag) {
					SpecialSearchInfo mSpecialI = (SpecialSearchInfo)result;
					// Child topics win over a song list; if both are null, no event is posted and
					// only the loading view is hidden.
					if(mSpecialI.childrens != null) {
						EventBus.getDefault().post(new EventSpecialInfoGo(info,false));
						
					}else if(mSpecialI.songlist != null) {
						EventBus.getDefault().post(new EventSpecialInfoGo(info,true));
					}
					hideLoadingView();
				}
				
				@Override
				public void onFailed(APIStatus status, long requestTag) {
					ToastUtils.show("请求失败");
					hideLoadingView();
				}
			});
		}
	
	 @Subscribe
	    public void onEvent(EventSpecialInfo1 info) {
		 requestListData(info.mInfo);
	    }
	 
	 @Subscribe
	    public void onEvent(EventSpecialInfo2 info) {
		 // Unlike EventSpecialInfo1, this event only triggers a request when the item id is
		 // non-empty.
		 if (!TextUtils.isEmpty(info.mInfo.id)){
			 requestListData(info.mInfo);
		 }
	    }
	 
	 @Subscribe
	    public void onEvent(EventSpecialInfoGo info) {
		 SpecialItemInfo mInfo = info.mInfo;
		 // false pushes a new list level for the item; true leaves the stack and opens a song-list
		 // screen.
		 if (!info.mIsSongList){
			 goToSpecial2(mInfo);
		 }else{
			 goToSongList(mInfo);
		 }
	        
	    }
	 
	 public void goToSongList(SpecialItemInfo mInfo){
		// sedmodule "1", "2" or "3" picks the target, and any other value opens the same screen as
		// "1". sedmodule must not be null.
		if(mInfo.sedmodule.equals("1")){
			SongListOfMusciMagazineActivity1.startMe(mContext, mInfo.id);
		}else if (mInfo.sedmodule.equals("2")){
			SongListOfMusciMagazineActivity2.startMe(mContext, mInfo.id);
		}else if(mInfo.sedmodule.equals("3")){
			MyUtil.ToLiveVideo("专辑进来视频预览界面", mInfo.id, mContext);
		}else{
			SongListOfMusciMagazineActivity1.startMe(mContext, mInfo.id);
		}
		
	 }
	 public void goToSpecial2(SpecialItemInfo mInfo){

			final SpecialNextListViewMusicMagazine mSpecialNextListView = new SpecialNextListViewMusicMagazine(mContext);
			mSpecialNextListView.setPageSize(SpecialNextListViewMusicMagazine.PAGE_SIZE);
			// No callback is passed, so a nested level never changes the background image.
			mSpecialNextListView.requestListData(false, 1, mInfo.id, null);
			mSpecialNextListView.isHasFirst = false;
			int leftMargin = (int) mContext.getResources().getDimension(R.dimen.special_music_m_l);
			int topMargin = (int) mContext.getResources().getDimension(R.dimen.special_music_m_t);
			int bottomMargin = (int) mContext.getResources().getDimension(R.dimen.music_songlist_m_b2);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Nested levels get margins on all four sides, unlike the root, which has only left
			// and top.
			params.setMargins(leftMargin, topMargin, leftMargin, bottomMargin);
			addTitleAndView(mSpecialNextListView, params);

	    }

}
