/*
 * Pages through one of three category lists chosen by mType. Hot and sorts entries come from
 * SongControl requests; singer categories come from two resource arrays. Each page becomes
 * numbered item rows in mLayoutContainer, and a click posts an EventBus event that VideoMainView
 * turns into the next panel. Page changes arrive through requestNextPageData, and focus goes to
 * the first row when the panel's visibility changes or a first page loads.
 */
package com.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.MelsaVio.BaseNextListview;
import com.zalraren.ktv.R;
import com.control.SongControl;
import com.model.entity.TopicNewInfo;
import com.model.entity.VideoHotInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.prineVex.model.SingerSortInfo;
import com.video.EventBus.EventShowSingerList;
import com.video.EventBus.EventShowSongListRecommend;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//歌手分类、视频分类、排行榜
public class VideoSortsListView extends BaseNextListview {

	/**
	 * Zero until setType is called; for any value other than hot, sorts or singer sorts,
	 * requestListData loads nothing.
	 */
	int mType = 0;
	
	TextView mTitleTv;
	
	View mClickView;
	
	View mCurView;
	
	/**
	 * Parallel to mTypeList: entry i of the names pairs with entry i of the types, and the singer
	 * sorts pages read indexes 0 to 9.
	 */
	String[] mNameList;
	
	int[] mTypeList;

	public VideoSortsListView(Context context) {
		super(context);
	}
	
	public VideoSortsListView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.video_singer_sorts_view;
	}

	@Override
	public void initView(Context context) {
		super.initView(context);
		mTitleTv = (TextView)findViewById(R.id.title_tv);
		
		mNameList = getResources().getStringArray(R.array.singer_sort_name);
		mTypeList = getResources().getIntArray(R.array.singer_sort_type);
	}

	@Override
	public boolean canBack(){
		if(getVisibility()==View.VISIBLE){
			return true;//进一步向上层处理
		}
		return false;
	}
	
	public void requestLastFocus(){
		if(mClickView!=null){
			mClickView.requestFocus();
		}
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData(Context context) {
		
	}
	
	public void setTitleTv(int titleRid){
		mTitleTv.setText(titleRid);
	}

	public void setType(int type){
		mType = type;
	}
	
	/**
	 * position indexes the list passed to setData for the current page, and the cast assumes that
	 * list matches mType: TopicNewInfo for hot and sorts, SingerSortInfo for singer sorts.
	 */
	public void goToSongList(final int position, final Object data){
		
		if (mType==VideoMainView.TYPE_HOT||mType==VideoMainView.TYPE_SORTS) {
			ArrayList<TopicNewInfo> sList = (ArrayList<TopicNewInfo>)data;
			EventBus.getDefault().post(new EventShowSongListRecommend(mType, sList.get(position)));			
		}
		if (mType==VideoMainView.TYPE_SINGER_SORTS) {
			ArrayList<SingerSortInfo> sList = (ArrayList<SingerSortInfo>)data;
			EventShowSingerList sEvent = new EventShowSingerList();
			sEvent.setFormType(mType);
			sEvent.setSingerSortInfo(sList.get(position));
			EventBus.getDefault().post(sEvent);		
		}
	}
	
	public void requestListData(boolean isNextPage, final int curPage,APICallback apiCallback) {
		//更新数据
		if(!isNextPage){
			mLayoutContainer.removeAllViews();
			resetData();
		}
			
		if(mType==VideoMainView.TYPE_HOT){
			showLoadingView();
			// Timestamp tag of the latest request; each callback drops responses with a different
			// tag, so a slower earlier request cannot overwrite a newer one.
			mRequestTag = System.currentTimeMillis();
			SongControl.getInstance().requestVideoHot(mRequestTag, curPage, mPageSize, new APICallback() {
				
				@Override
				public void onSuccess(Object object, long tag) {
					super.onSuccess(object, tag);
					if (mRequestTag!=tag)
						return;
					VideoHotInfo bInfo = (VideoHotInfo)object;
					if (bInfo!=null&&bInfo.data!=null&&bInfo.data.size()>0) {
						ArrayList<String> nameList = new ArrayList<String>();
						ArrayList<String> nameId = new ArrayList<String>();
						for (int i = 0; i < bInfo.data.size(); i++) {
							nameList.add(bInfo.data.get(i).name);
						}
						// A null or empty response skips this block, keeping the old rows and only
						// hiding the loading view.
						updateBtnState(curPage, bInfo.last_page);
						setData(nameList, bInfo.data);
						// Focus moves only on a first load, not when paging.
						if (!isNextPage)
							mCurView.requestFocus();
					}
					hideLoadingView();
				}
				
				@Override
				public void onFailed(APIStatus status, long tag) {
					if (mRequestTag!=tag)
						return;
					super.onFailed(status);
					hideLoadingView();
				}
				
			});
		}
		if(mType==VideoMainView.TYPE_SORTS){
			showLoadingView();
			mRequestTag = System.currentTimeMillis();
			SongControl.getInstance().requestVideoSort(mRequestTag, curPage, mPageSize, new APICallback() {
				
				@Override
				public void onSuccess(Object object, long tag) {
					super.onSuccess(object, tag);
					if (mRequestTag!=tag)
						return;
					VideoHotInfo bInfo = (VideoHotInfo)object;
					if (bInfo!=null&&bInfo.data!=null&&bInfo.data.size()>0) {
						ArrayList<String> nameList = new ArrayList<String>();
						for (int i = 0; i < bInfo.data.size(); i++) {
							nameList.add(bInfo.data.get(i).name);
						}
						updateBtnState(curPage, bInfo.last_page);
						setData(nameList, bInfo.data);
						if (!isNextPage)
							mCurView.requestFocus();
					}
					hideLoadingView();
				}
				
				@Override
				public void onFailed(APIStatus status, long tag) {
					if (mRequestTag!=tag)
						return;
					super.onFailed(status);
					hideLoadingView();
				}
				
			});
		}
		// Singer categories are local: page 1 holds array entries 0 to 4, page 2 holds entries 5
		// to 9, and the page count is fixed at 2. Any other page yields empty lists, which setData
		// ignores.
		if(mType==VideoMainView.TYPE_SINGER_SORTS){
			ArrayList<SingerSortInfo> bInfo = new ArrayList<SingerSortInfo>();
			ArrayList<String> resNameList = new ArrayList<String>();
			if(curPage==1){
				for (int i = 0; i < 5; i++) {
					SingerSortInfo sInfo = new SingerSortInfo();
					sInfo.name = mNameList[i];
					sInfo.type = mTypeList[i];
					resNameList.add(sInfo.name);
					bInfo.add(sInfo);
				}
			}else if(curPage==2){
				for (int i = 5; i < 10; i++) {
					SingerSortInfo sInfo = new SingerSortInfo();
					sInfo.name = mNameList[i];
					sInfo.type = mTypeList[i];
					resNameList.add(sInfo.name);
					bInfo.add(sInfo);
				}
			}
			updateBtnState(curPage, 2);
			setData(resNameList, bInfo);
		}
	}

	public void setData(ArrayList<String> nameList, final Object data){
		// Empty input keeps the current rows.
		if (nameList==null||nameList.size()<=0) {
			return;
		}
		mLayoutContainer.removeAllViews();
		int size = nameList.size();
		for (int i = 0; i < size; i++) {
			// Null names are skipped, but rows keep the original index i, so a click still maps to
			// the matching entry in data and the row numbers stay aligned.
			final int postion = i;
			String name = nameList.get(i);
			if (name==null) {
				continue;
			}
			VideoSortsListItemView rv = new VideoSortsListItemView(mContext);
			rv.setData(name, i, mCurPage, mPageSize);
			mLayoutContainer.addView(rv);
			// Only the first row becomes the focus target used after loads and visibility changes.
			if (i == 0)
				mCurView = rv.mLayoutAll;
			rv.setItemClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					goToSongList(postion, data);
				}
			});
		}
		
		
	}
	
	@Override
	public void requestNextPageData(int pageNum) {
		// Passing true keeps the current rows until the next page arrives.
		requestListData(true, pageNum, null);
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Any visibility change asks focus for the first row when one exists; showView relies on
		// this when it pushes the panel.
		super.setVisibility(visibility);
		if(mCurView!=null)
			mCurView.requestFocus();
	}
}
