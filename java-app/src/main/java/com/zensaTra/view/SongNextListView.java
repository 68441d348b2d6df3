/*
 * A paged song list whose rows and paging buttons are wired for key-driven focus movement. Each
 * request method stores its search parameters, stamps a new time-based tag into mRequestTag and
 * calls SongControl or SortControl; the success handlers ignore any response whose tag is not the
 * latest, so a slower earlier request cannot overwrite a newer page. A matching response is
 * rebuilt into one item view per song in mLayoutContainer, the first row's button gets a fixed id
 * and the last row and paging buttons get next-focus targets. requestNextPageData replays
 * whichever request the stored fields point to, and the requestDel family moves focus to a
 * neighbouring row's button after a row changes.
 */
package com.zensaTra.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.MelsaVio.BaseNextListview;
import com.zalraren.ktv.R;
import com.control.SongControl;
import com.control.SortControl;
import com.model.entity.SongSearchInfo;
import com.model.entity.SongSearchRecommendInfo;
import com.jaldavio.EventBus.EventrequestSongListSpecial2;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.support.custom.SDKSupport;
import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SongNextListView extends BaseNextListview implements
		View.OnClickListener {
	/**
	 * Static, so every instance hands out the same ids; setData gives one of them to the first
	 * row's button according to the list type, and requestFirstf looks up mIdFirst the same way.
	 */
	public static int mIdFirst = R.string.songlist_id_first;
	public static int mIdFirst2 = R.string.songlist_id_first2;
	public static int mIdFirst3 = R.string.songlist_id_first3;
	public static int mIdFirst4 = R.string.songlist_id_first4;
	/**
	 * Set to the row at index 0 each time setData or setVideoData lays out a page; getFirstItemId
	 * reads it without a null check, so that call needs a page to have been laid out first.
	 */
	public SongListItemView mFirstItemView;
	public SongListItemView itemView;
	public SongSearchInfo mydataSource;
	public String mSearchSongNamePY;
	public String mSingerName;
	public String mSongNameLength;
	public String mRecommendId;
	public String mTopicsid;
	public String mTopicsid2;
	public String mNameLength;
	/**
	 * Only read when requestNextPageData replays a plain song search.
	 */
	private int mSingerType = 0;
	public boolean mIsShowSystemLoading;
	/**
	 * Makes the first row grab focus only on the first page-one layout; resetData clears it so the
	 * next fresh search can grab focus again.
	 */
	public boolean isHasFirst;
	public String mSongName;
	private boolean isMagazineView = false;
	private boolean isVideoFragment;
	/**
	 * Consulted only in setData; setVideoData requests focus on the first row without checking it.
	 */
	public boolean Is_need_first_requestFocus = true;
	public String MymatchName;

	public SongNextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SongNextListView(Context context) {
		super(context);
	}

	/**
	 * 获取第一个歌曲的添加歌曲列表按钮的id
	 * 
	 * @return
	 */
	public int getFirstItemId() {
		// Returns whatever id setData last assigned, e.g. mIdFirst4 for list type 0.
		return mFirstItemView.mBtnAdd.getId();
	}

	/**
	 * 处理服务器数据回调成功
	 * 
	 * @param isNext
	 * @param requestTag
	 * @param page
	 * @param result
	 * @param nextCallback
	 */
	public void handerSuccess(boolean isNext, long requestTag, int page,
			Object result, APICallback nextCallback) {
		// Each request overwrites mRequestTag with the current time, so a response carrying an
		// older tag is dropped here entirely, including the callbacks below.
		if (mRequestTag == requestTag) {
			SongSearchInfo data = (SongSearchInfo) result;
			if (data != null) {
				// Example: page 1 with an empty list shows the empty view; page 3 with an empty
				// list changes nothing, so the previous rows stay on screen.
				if (data.data != null && data.data.size() > 0) {
					int pageCount = data.last_page;
					updateBtnState(page, pageCount);
					// false means the last row always gets its down-focus wiring in this path.
					setData(data, false);
					showDataView();
				} else if (page == 1) {
					// 没有数据
					showEmptyView();
				}
			} else {
				// 没有数据
				if (page == 1) {
					showEmptyView();
				} else {
					// A null result on a later page clears the rows without showing the empty
					// view.
					mLayoutContainer.removeAllViews();
				}
			}
			// Runs for every matching response, even when data is null, before the listener set
			// through setNextCallBack is told.
			handerSuccessBase(isNext, data, nextCallback);
			if (mNextCallBack != null) {
				mNextCallBack.onSuccess(data);
			}
		}
	}

	/**
	 * 处理服务器数据回调成功
	 * 
	 * @param isNext
	 * @param requestTag
	 * @param page
	 * @param result
	 * @param nextCallback
	 */
	public void handerSuccessVideo(boolean isNext, long requestTag, int page,
								   Object result, APICallback nextCallback) {
		// Same flow as handerSuccess, but reads songlist and pagecount from the recommend result
		// and builds rows with setVideoData.
		if (mRequestTag == requestTag) {
			SongSearchRecommendInfo data = (SongSearchRecommendInfo) result;
			if (data != null) {
				if (data.songlist != null && data.songlist.size() > 0) {
					int pageCount = data.pagecount;
					// Paging buttons use pagecount here while setVideoData decides its focus
					// wiring from last_page.
					updateBtnState(page, pageCount);
					setVideoData(data);
					showDataView();
				} else if (page == 1) {
					// 没有数据
					showEmptyView();
				}
			} else {
				// 没有数据
				if (page == 1) {
					showEmptyView();
				} else {
					mLayoutContainer.removeAllViews();
				}
			}
			handerSuccessBase(isNext, data, nextCallback);
			if (mNextCallBack != null) {
				mNextCallBack.onSuccess(data);
			}
		}
	}

	public void setItemLeftId(int id) {
		mItemLeftId = id;
	}

	public void setItemDownId(int id) {
		mItemDwonId = id;
	}

	/**
	 * mItemLeftId is only applied in setVideoData for list type 0; mItemDwonId, when positive,
	 * becomes the down-focus target of the last row or the paging buttons.
	 */
	int mItemLeftId;
	int mItemDwonId;

	/**
	 * 显示加载视图
	 */
	@Override
	public void showLoadingView() {
		// show and hide branch on the same flag, so it should not change between them or the other
		// loading indicator would be hidden.
		if (mIsShowSystemLoading) {
			SDKSupport.showProgress(mContext);
		} else {
			super.showLoadingView();
		}
	}

	/**
	 * 隐藏加载视图
	 */
	@Override
	public void hideLoadingView() {
		if (mIsShowSystemLoading) {
			SDKSupport.hideProgress(mContext);
		} else {
			super.hideLoadingView();
		}
	}

	public void setIsShowSystemLoading(boolean isShowSystemLoading) {
		mIsShowSystemLoading = isShowSystemLoading;
	}

	/**
	 * 设置数据
	 * 
	 * @param noLastButton
	 */
	public void setData(SongSearchInfo data, boolean noLastButton) {
		// Stored before anything else so the last_page checks below read this page; data itself
		// must be non-null because its list is read on the next line.
		mydataSource = data;
		ArrayList<SongInfo> songListData = data.data;
		// The type chooses which first-row id is set and which row buttons keep focus at the ends;
		// subclasses change it by overriding getSongListItemType.
		int mListType = getSongListItemType();
		if (songListData != null && songListData.size() > 0) {
			// The container is cleared only when the new list has songs, so an empty list leaves
			// the old rows in place.
			mLayoutContainer.removeAllViews();
			int songCount = songListData.size();
			for (int i = 0; i < songCount; i++) {
				SongInfo songInfo = songListData.get(i);
				// A null entry is skipped but i still advances, so if the first or last entry is
				// null the first-row or last-row wiring for that position is not applied.
				if (songInfo == null) {
					continue;
				}
				// The magazine flag is checked first, so it wins when both it and the video flag
				// are set.
				if (isMagazineView){
					itemView = new MagazineSongListItem(mContext);
				} else if (isVideoFragment){
					itemView = new SongListItemViewVideo(mContext,false);
					// For type 1 the video row hides its already-selected and heart layout.
					if (mListType==1) {
						//不显示已点和红心
						itemView.findViewById(R.id.iv_already_layout).setVisibility(View.GONE);
					}

				} else {
					itemView = new SongListItemView(mContext);
				}
				itemView.setType(mListType);
				// 设置数据
				itemView.setData(songInfo, i, mCurPage, mPageSize);
				mLayoutContainer.addView(itemView);
				if (i==0) {
					mFirstItemView = itemView;
					// 特殊处理第一个布局按钮的ID
					if (mListType==0) {
						itemView.mBtnAdd.setId(mIdFirst4);
						if (mCurPage==1) {
							// The first row takes focus only on page 1, only once per reset, and
							// only when Is_need_first_requestFocus is true.
							if (!isHasFirst) {
								isHasFirst = true;
								if (Is_need_first_requestFocus) {
									itemView.mBtnAdd.requestFocus();
								}
							}
						}
					}
					if (mListType==1) {
						itemView.mBtnFirst.setId(mIdFirst);
					}
					if (mListType==2) {
						itemView.mBtnAdd.setId(mIdFirst2);
					}
					if (mListType==3) {
						itemView.mBtnAdd.setId(mIdFirst3);
					}
				}
				// 设置最后一个歌曲的焦点变化
				if (i == songCount - 1 && !noLastButton) {
					itemView.setLastBtnId();
					// Only a single-page result takes this branch; any multi-page result wires the
					// paging buttons instead.
					if(mCurPage==mydataSource.last_page && mydataSource.last_page==1){
						//此时只有一页数据
						if (mItemDwonId>0) {
							itemView.setLastBtnNextDownId(mItemDwonId);
						}else{
							//设置最后一个歌曲的添加歌曲列表的焦点向下
							itemView.setLastBtnNextDownId();
						}
						
					}else{
						//设置分页按钮的焦点向下
						if(mItemDwonId>0){
							// With a positive mItemDwonId both paging buttons send down focus to
							// that view.
							mBtnUp.setNextFocusDownId(mItemDwonId);
							mBtnNext.setNextFocusDownId(mItemDwonId);
						}
						// 设置最后一个歌曲的添加歌曲列表的焦点向下
						if(mCurPage>=mTotalPage){
							// 已经到了最后一页
							itemView.setLastBtnNextDownId(mBtnUp.getId());
						}else{
							// 不是最后一页
							itemView
							.setLastBtnNextDownId(mBtnNext.getId());
						}
					}
				}

				// 设置左右两端按钮的焦点停在自身
				if (mListType==1) {
					itemView.btn_downLoad.setNextFocusLeftId(itemView.btn_downLoad.getId());
					itemView.mBtnDelWait.setNextFocusRightId(itemView.mBtnDelWait.getId());
				}

				if (mListType==2) {
					itemView.btn_downLoad.setNextFocusLeftId(itemView.btn_downLoad.getId());
					itemView.mBtnFav.setNextFocusRightId(itemView.mBtnFav.getId());
				}
				if (mListType==3) {
					itemView.btn_downLoad.setNextFocusLeftId(itemView.btn_downLoad.getId());
					itemView.mBtnDelFav.setNextFocusRightId(itemView.mBtnDelFav.getId());
				}
				
			}
			// 设置分页按钮的焦点向上
			if (mListType==1) {
				mBtnNext.setNextFocusUpId(SongListItemView.mLastIdFirst);
				mBtnUp.setNextFocusUpId(SongListItemView.mLastIdFirst);
			}else{
				mBtnNext.setNextFocusUpId(SongListItemView.mLastIdADD);
				mBtnUp.setNextFocusUpId(SongListItemView.mLastIdADD);
			}
			// 设置上下分页按钮的左右焦点响应，除了分页按钮之外，其他按钮都是自己相应自己
			if (mListType==1 || mListType==2 || mListType==3|| isSpecialType()) {
				if(mydataSource.last_page>1){
					if (mCurPage==1) {
						mBtnNext.setNextFocusLeftId(mBtnNext.getId());
						mBtnNext.setNextFocusRightId(mBtnNext.getId());
					}else if(mCurPage==mydataSource.last_page){
						mBtnUp.setNextFocusLeftId(mBtnUp.getId());
						mBtnUp.setNextFocusRightId(mBtnUp.getId());
					}else{
						mBtnUp.setNextFocusLeftId(mBtnUp.getId());
						mBtnUp.setNextFocusRightId(mBtnNext.getId());
						
						mBtnNext.setNextFocusLeftId(mBtnUp.getId());
						mBtnNext.setNextFocusRightId(mBtnNext.getId());
					}
				}
				
			}
		}
	}
	// 设置数据
	public void setVideoData(SongSearchRecommendInfo data) {
		// Unlike setData this always builds video rows, never skips the last-row wiring, does not
		// update mydataSource and requests first-row focus without checking
		// Is_need_first_requestFocus.
		ArrayList<SongInfo> songListData = data.songlist;
		int songCount;
		int mListType = getSongListItemType();
		if (songListData != null && songListData.size() > 0) {
			mLayoutContainer.removeAllViews();
			songCount = songListData.size();
			for (int i = 0; i < songCount; i++) {
				SongInfo songInfo = songListData.get(i);
				if (songInfo == null) {
					continue;
				}

				SongListItemView songListItemView = new SongListItemViewVideo(mContext, true);
				songListItemView.setType(mListType);
				// 设置数据
				songListItemView.setData(songInfo, i, mCurPage, mPageSize);
				mLayoutContainer.addView(songListItemView);
				if (i==0) {
					mFirstItemView = songListItemView;
					// 特殊处理第一个布局按钮的ID
					if (mListType==0) {
						songListItemView.mBtnAdd.setId(mIdFirst4);
						if (mCurPage==1) {
							if (!isHasFirst) {
								isHasFirst = true;
								songListItemView.mBtnAdd.requestFocus();
							}
						}
					}
					if (mListType==1) {
						songListItemView.mBtnFirst.setId(mIdFirst);
					}
					if (mListType==2) {
						songListItemView.mBtnAdd.setId(mIdFirst2);
					}
					if (mListType==3) {
						songListItemView.mBtnAdd.setId(mIdFirst3);
					}
				}
				// 设置最后一个歌曲的焦点变化
				if (i==songCount-1) {
					songListItemView.setLastBtnId();
					if(mCurPage==data.last_page && data.last_page==1){
						//此时只有一页数据
						if (mItemDwonId>0) {
							songListItemView.setLastBtnNextDownId(mItemDwonId);
						}else{
							//设置最后一个歌曲的添加歌曲列表的焦点向下
							songListItemView.setLastBtnNextDownId();
						}
					}else{
						//设置分页按钮的焦点向下
						if (mItemDwonId>0) {
							mBtnUp.setNextFocusDownId(mItemDwonId);
							mBtnNext.setNextFocusDownId(mItemDwonId);
						}
						// 设置最后一个歌曲的添加歌曲列表的焦点向下
						if(mCurPage>=mTotalPage){
							// 已经到了最后一页
							songListItemView.setLastBtnNextDownId(mBtnUp.getId());
						}else{
							// 不是最后一页
							songListItemView.setLastBtnNextDownId(mBtnNext.getId());
						}
					}
				}
				// 设置添加按钮的焦点向左跳转的id
				if (mItemLeftId>0) {
					if (mListType==0) {
						songListItemView.mBtnAdd.setNextFocusLeftId(mItemLeftId);
						songListItemView.mBtnFav.setNextFocusRightId(songListItemView.mBtnFav.getId());
					}
				}
				// 设置左右两端按钮的焦点停在自身
				if (mListType==1) {
					songListItemView.btn_downLoad.setNextFocusLeftId(songListItemView.btn_downLoad.getId());
					songListItemView.mBtnDelWait.setNextFocusRightId(songListItemView.mBtnDelWait.getId());
				}
				if (mListType==2) {
					songListItemView.btn_downLoad.setNextFocusLeftId(songListItemView.btn_downLoad.getId());
					songListItemView.mBtnFav.setNextFocusRightId(songListItemView.mBtnFav.getId());
				}
				if (mListType==3) {
					songListItemView.btn_downLoad.setNextFocusLeftId(songListItemView.btn_downLoad.getId());
					songListItemView.mBtnDelFav.setNextFocusRightId(songListItemView.mBtnDelFav.getId());
				}
			}
			// 设置分页按钮的焦点向上
			if (mListType==1) {
				mBtnNext.setNextFocusUpId(SongListItemView.mLastIdFirst);
				mBtnUp.setNextFocusUpId(SongListItemView.mLastIdFirst);
			}else{
				mBtnNext.setNextFocusUpId(SongListItemView.mLastIdADD);
				mBtnUp.setNextFocusUpId(SongListItemView.mLastIdADD);
			}
			// 设置上下分页按钮的左右焦点响应，除了分页按钮之外，其他按钮都是自己相应自己
			if (mListType==1 || mListType==2 || mListType==3 || isSpecialType()) {
				if(data.last_page>1){
					if (mCurPage==1) {
						mBtnNext.setNextFocusLeftId(mBtnNext.getId());
						mBtnNext.setNextFocusRightId(mBtnNext.getId());
					}else if(mCurPage==data.last_page){
						mBtnUp.setNextFocusLeftId(mBtnUp.getId());
						mBtnUp.setNextFocusRightId(mBtnUp.getId());
					}else{
						mBtnUp.setNextFocusLeftId(mBtnUp.getId());
						mBtnUp.setNextFocusRightId(mBtnNext.getId());
						
						mBtnNext.setNextFocusLeftId(mBtnUp.getId());
						mBtnNext.setNextFocusRightId(mBtnNext.getId());
					}
				}
			}
		}
	}

	/**
	 * 重置数据
	 */
	@Override
	public void resetData() {
		// mRecommendId becomes "0" rather than empty so the parseInt checks in requestNextPageData
		// and getBtnLeftId still read a number; mSongName, MymatchName, mNameLength and
		// mSingerType keep their values.
		super.resetData();
		mSingerName = "";
		mSongNameLength = "";
		mSearchSongNamePY = "";
		mRecommendId = "0";
		isHasFirst = false;
		mTopicsid = "";
		mTopicsid2 = "";
	}

	public int getSongListItemType() {
		// Subclasses override this to switch every type-dependent id and focus branch in setData
		// and setVideoData.
		return SongListItemView.TYPE_NORMAL;
	}

	boolean isSpecialType;
	
	public boolean isSpecialType() {
		return isSpecialType;
	}

	public void setSpecialType(boolean isSpecialType) {
		this.isSpecialType = isSpecialType;
	}

	@Override
	public void requestNextPageData(int pageNum) {
		// Priority: a positive recommend id, then mTopicsid, then mTopicsid2, then a plain search.
		// Example: mRecommendId "5" replays the video recommend even if topic ids are set; "0"
		// with mTopicsid empty and mTopicsid2 "12" replays requestSongListSpecial2 with order type
		// "0".
		if (mRecommendId!=null) {
			if (Integer.parseInt(mRecommendId) > 0) {
				requestNewSongListRecommend(true, pageNum, mRecommendId, null);
			} else {
				if (!TextUtils.isEmpty(mTopicsid)) {
					requestSongListSpecial(true, pageNum, mTopicsid, null);
				} else if (!TextUtils.isEmpty(mTopicsid2)) {
					requestSongListSpecial2(true, pageNum, mTopicsid2,
							mNameLength, "0", null,MymatchName);
				} else {
					requestSongList(true, pageNum, mSingerName, mSongNameLength,
							mSearchSongNamePY, mSongName, null,MymatchName,mSingerType);
				}
			}
		}else{
			if (!TextUtils.isEmpty(mTopicsid)) {
				requestSongListSpecial(true, pageNum, mTopicsid, null);
			} else if (!TextUtils.isEmpty(mTopicsid2)) {
				requestSongListSpecial2(true, pageNum, mTopicsid2,
						mNameLength, "0", null,MymatchName);
			} else {
				requestSongList(true, pageNum, mSingerName, mSongNameLength,
						mSearchSongNamePY, mSongName, null,MymatchName,mSingerType);
			}
		}
		
		
	}

	APICallback mNextCallBack;

	public void setNextCallBack(APICallback callback) {
		mNextCallBack = callback;
	}

	/**
	 * 请求歌曲搜索列表
	 * 
	 * @param pageNum
	 * @param singerName
	 * @param songNameLength
	 * @param songNamePinyin
	 * @param songName
	 */
	public void requestSongList(final boolean isNext, final int pageNum,
			String singerName, String songNameLength, String songNamePinyin,
			String songName, final APICallback callback,final String mymatchName,
			final int mSingerType) {
		showLoadingView();
		// The Next button is made unfocusable on a fresh search, not when paging.
		if(!isNext){
			mBtnNext.setFocusable(false);
		}
		mRequestTag = System.currentTimeMillis();
		// Reset to "0" so later paging replays this search and not a recommend; mTopicsid and
		// mTopicsid2 are not cleared here, so if they are still set paging prefers them.
		mRecommendId = "0";
		mSingerName = singerName;
		mSongName = songName;
		mSongNameLength = songNameLength;
		mSearchSongNamePY = songNamePinyin;
		MymatchName = mymatchName;
		SongControl.getInstance().requestSongList(mRequestTag, pageNum,
				mPageSize,mSingerType, singerName, songNameLength, songNamePinyin,
				songName, new APICallback() {

					@Override
					public void onSuccess(Object result, long requestTag) {
						handerSuccess(isNext, requestTag, pageNum, result,
								callback);

					}

					@Override
					public void onFailed(APIStatus error, long requestTag) {
						handerFail(isNext, requestTag, error, callback);

					}
				},mymatchName);
	}

	/**
	 * 请求推荐歌曲列表
	 * 
	 * @param pageNum
	 * @param reCommendId
	 */
	public void requestSongListRecommend(final boolean isNext,
			final int pageNum, String reCommendId,
			final APICallback callback) {
		// The tag is stored before loading starts so only this request's response is accepted; its
		// result goes through handerSuccess as a SongSearchInfo.
		mRequestTag = System.currentTimeMillis();
		mRecommendId = reCommendId;
		showLoadingView();
		SongControl.getInstance().requestSongListRecommend(mRequestTag, pageNum,
				mPageSize, reCommendId, new APICallback() {

					@Override
					public void onSuccess(Object result, long requestTag) {
						handerSuccess(isNext, requestTag, pageNum, result,
								callback);
					}

					@Override
					public void onFailed(APIStatus error, long requestTag) {
						handerFail(isNext, requestTag, error, callback);
					}
				});
	}

	/**
	 * 请求推荐视频歌曲列表
	 * 
	 * @param pageNum
	 * @param reCommendId
	 */
	public void requestNewSongListRecommend(final boolean isNext,
			final int pageNum, String reCommendId,
			final APICallback callback) {
		// Same as requestSongListRecommend but fetched through the video recommend call and
		// handled by handerSuccessVideo, which expects a SongSearchRecommendInfo.
		mRequestTag = System.currentTimeMillis();
		mRecommendId = reCommendId;
		showLoadingView();
		SongControl.getInstance().requestVideoSongListRecommend(mRequestTag, pageNum,
				mPageSize, reCommendId, new APICallback() {

					@Override
					public void onSuccess(Object result, long requestTag) {
						handerSuccessVideo(isNext, requestTag, pageNum, result,
								callback);
					}

					@Override
					public void onFailed(APIStatus error, long requestTag) {
						handerFail(isNext, requestTag, error, callback);
					}
				});
	}


	/**
	 * 请求专题歌曲列表
	 * 
	 * @param pageNum
	 * @param topicid
	 */
	public void requestSongListSpecial(final boolean isNext,
			final int pageNum, final String topicid,
			final APICallback callback) {
		mRequestTag = System.currentTimeMillis();
		// Kept so requestNextPageData can replay this topic request when mRecommendId is not
		// positive.
		mTopicsid = topicid;
		showLoadingView();
		SortControl.getInstance().requestSpecialListSong(mRequestTag, pageNum,
				mPageSize, topicid, new APICallback() {

					@Override
					public void onSuccess(Object result, long requestTag) {
						handerSuccess(isNext, requestTag, pageNum, result,
								callback);
					}

					@Override
					public void onFailed(APIStatus error, long requestTag) {
						handerFail(isNext, requestTag, error, callback);
					}
				});
	}


	/**
	 * 请求分类搜索歌曲列表
	 * 
	 * @param pageNum
	 */
	public void requestSongListSpecial2(final boolean isNext,
			final int pageNum, final String topicid, String nameLength,
			String orderType, final APICallback callback,String matchname) {
		mRequestTag = System.currentTimeMillis();
		// The topic id, name length and match name are kept for paging; the order type is not
		// stored, and paging always passes "0".
		mTopicsid2 = topicid;
		mNameLength = nameLength;
		showLoadingView();
		MymatchName = matchname;
		SortControl.getInstance().requestSpecialListSong2(mRequestTag, pageNum,
				mPageSize, topicid, nameLength, orderType,
				new APICallback() {

					@Override
					public void onSuccess(Object result, long requestTag) {
						handerSuccess(isNext, requestTag, pageNum, result,
								callback);
						// Posted after every success callback from this request, including ones
						// handerSuccess drops for a stale tag.
						EventBus.getDefault().post(new EventrequestSongListSpecial2());
					}

					@Override
					public void onFailed(APIStatus error, long requestTag) {
						handerFail(isNext, requestTag, error, callback);
					}
				},matchname);
	}


	public void setSingerType(int singType) {
		mSingerType = singType;
	}

	public void setIsMagazineSongView(boolean isMagazineView){
		this.isMagazineView = isMagazineView;
	}

	/**
	 * 删除焦点的响应
	 */
	private void requestDel(int childViewIndex, boolean isLastButton,
			int mBtnDelId, int mLastDelId) {
		// Example with 5 rows: index 2 focuses row 2's normal button, index 4 focuses row 4's
		// last-row id, index 5 or isLastButton with 5 focuses row 4's last-row id; index 6 finds
		// nothing and focus is not moved.
		if (mLayoutContainer != null) {
			View containerView;
			View btn_del = null;
			int childCount = mLayoutContainer.getChildCount();
			if (isLastButton) {
				containerView = mLayoutContainer
						.getChildAt(childViewIndex - 1);
				if (containerView != null) {
					btn_del = containerView.findViewById(mLastDelId);
				}
			} else {
				if (childViewIndex < childCount) {
					containerView = mLayoutContainer.getChildAt(childViewIndex);
					if (null != containerView) {

						// The final row's buttons are searched by the last-row id because setData
						// called setLastBtnId on that row.
						if (childViewIndex == childCount - 1) {
							btn_del = containerView.findViewById(mLastDelId);
						} else {
							btn_del = containerView.findViewById(mBtnDelId);
						}
					} else {
						// Reached only if the child at an in-range index is null; it falls back to
						// the row before it.
						containerView = mLayoutContainer
								.getChildAt(childViewIndex - 1);
						if (containerView != null) {

							if (childViewIndex == childCount - 1) {
								btn_del = containerView.findViewById(mLastDelId);
							} else {
								btn_del = containerView.findViewById(mBtnDelId);
							}
						}
					}
				} else if (childViewIndex == childCount) {
					containerView = mLayoutContainer
							.getChildAt(childViewIndex - 1);
					if (containerView != null) {
						btn_del = containerView.findViewById(mLastDelId);
					}
				}

			}
			if (btn_del != null) {
				btn_del.requestFocus();
			}
		}
	}

	public void requestDelWaitFocus(int childViewIndex, boolean isLastButton) {
		// Pairs the normal wait-delete button id with SongListItemView's last-row id for the same
		// button.
		requestDel(childViewIndex, isLastButton, R.id.btn_del_wait,
				SongListItemView.mLastIdDelWait);
	}

	/**
	 * 待唱歌曲页面删除焦点的响应
	 */
	public void requestdelf(int REQUEST_REMOVE_FAVORITE, int localPositin) {
		if (mLayoutContainer != null) {
			int listId = mLayoutContainer.getChildCount();
			int pos = REQUEST_REMOVE_FAVORITE;
			// An index equal to the row count means the removed row was the last one, so focus
			// goes to the new last row; larger indexes do nothing.
			if (pos < listId)

				requestDelWaitFocus(pos, false);
			else if (pos == listId)
				requestDelWaitFocus(pos, true);
		}
	}

	public void requestplayFocus(int childViewIndex, boolean isLastButton) {
		requestDel(childViewIndex, isLastButton, R.id.btn_play,
				SongListItemView.mLastIdPLAY);
	}

	/**
	 * 播放焦点的响应
	 */
	public void requestplay(int REQUEST_PLAY, int localPositin) {
		if (mLayoutContainer != null) {
			int listId = mLayoutContainer.getChildCount();
			int pos = REQUEST_PLAY;
			// Same index rules as requestdelf, applied to the play button.
			if (pos < listId)

				requestplayFocus(pos, false);
			else if (pos == listId)
				requestplayFocus(pos, true);
		}
	}



	public void requestDelUnFavFocus(int childViewIndex, boolean isLastButton) {
		requestDel(childViewIndex, isLastButton, R.id.btn_del_fav,
				SongListItemView.mLastIdDelUnFav);
	}

	/**
	 * 删除收藏焦点的响应
	 */
	public void requestFavdelf(int REQUEST_PLAY, int localPositin) {
		if (mLayoutContainer != null) {
			int listId = mLayoutContainer.getChildCount();
			int pos = REQUEST_PLAY;
			// Same index rules as requestdelf, applied to the favourite-delete button.
			if (pos < listId)

				requestDelUnFavFocus(pos, false);
			else if (pos == listId)
				requestDelUnFavFocus(pos, true);
		}
	}

	/**
	 * 歌曲搜索列表页面添加歌曲焦点的响应
	 */
	public void requestFirstf(int REQUEST_PLAY1, int localPositin) {
		if (mLayoutContainer != null) {
			int listId = mLayoutContainer.getChildCount();
			int pos = REQUEST_PLAY1;
			if (pos < listId) {
				View containerView = mLayoutContainer.getChildAt(pos);
				if (containerView != null) {
					View btn_first = null;
					// Row 0 uses mIdFirst only when localPositin is 1; otherwise it is treated
					// like any other row. Example with 10 rows: index 9 uses mLastIdFirst, index 4
					// uses R.id.btn_first, index 10 does nothing.
					if (pos == 0
							&& localPositin == 1) {
						btn_first = containerView
								.findViewById(mIdFirst);
					} else if (pos == listId - 1) {
						btn_first = containerView
								.findViewById(SongListItemView.mLastIdFirst);
					} else {
						btn_first = containerView.findViewById(R.id.btn_first);
					}
					if (btn_first != null) {
						btn_first.requestFocus();
					}
				}
			}
		}
	}

	/**
	 * 请求第一个歌曲条目的添加按钮的焦点
	 */
	public void requetFirstFocus() {
		// Unlike getFirstItemId this is a no-op before any page has been laid out.
		if (mFirstItemView != null) {
			mFirstItemView.mBtnAdd.requestFocus();
		}
	}

	@Override
	public int getBtnLeftId() {
		// Returns 0 while a positive recommend id is active, otherwise R.id.key_1; a null or "0"
		// id takes the key_1 path.
		if (mRecommendId!=null && Integer.parseInt(mRecommendId) > 0){
			return 0;
		}
		return R.id.key_1;
	}

	public void setIsVideoFragment(boolean isVideoFragment) {
		this.isVideoFragment = isVideoFragment;
	}
}
