/*
 * A paged song-list view that serves three lists: the local wait queue from PlayLIstController,
 * the played list fetched with NetUtil, and the favorites list fetched with CommonInterface.
 * setType picks which of these requestNextPageData loads. Each load shows the loading view, stamps
 * mRequestTag and hands the page to handerSuccess. It also posts EventSongInfo with list code 1, 2
 * or 3 and updates the matching static page counter in SelectedFragment. The view listens on
 * EventBus while it is attached, and reloads the wait page when a song is deleted or moved to the
 * front.
 */
package com.zensaTra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.quarevex.SelectedFragment;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.ToolClass;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.model.entity.SongSearchInfo;
import com.model.request.SingerSearchParam;
import com.model.result.SongSearchResult;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventSongDel;
import com.jaldavio.EventBus.EventSongFirst;
import com.jaldavio.EventBus.EventSongInfo;
import com.jaldavio.EventBus.EventSongUnFav;
import com.jaldavio.EventBus.EventWipeCache;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.NetUtil;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.utils.FileControl;
import com.utils.InterfaceStitchingutil;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SongNextListViewWait extends SongNextListView implements View.OnClickListener {
	/**
	 * Static, so every instance shares it: once any constructor sees a 1920x1080x240 screen it
	 * becomes 8 for the rest of the process, and later instances pass 8 to setPageSize as well.
	 */
	static int PAGE_SIZE = 6;
	/**
	 * These five fields hold the arguments of the latest requestFavSongList call, because the
	 * shared reqInterface callback receives only the action and response, not the request's
	 * arguments.
	 */
	boolean isNext;

	int page;
	APICallback callback;
	int position;
	int Page;
	/**
	 * -1 means unset: getSongListItemType then falls back to TYPE_WAIT, but requestNextPageData
	 * loads only when mType equals one of its three list types.
	 */
	private int mType = -1;

	public SongNextListViewWait(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (AndroidUtils.is1920x1080x240()) {
			PAGE_SIZE = 8;
		}
		setPageSize(PAGE_SIZE);
		setIsShowSystemLoading(true);
		EventBus.getDefault().register(this);
	}

	@Override
	public int getBtnLeftId(){
		return R.id.menu2;
	}
	public SongNextListViewWait(Context context) {
		super(context);
		if (AndroidUtils.is1920x1080x240()) {
			PAGE_SIZE = 8;
		}
		setPageSize(PAGE_SIZE);
		setIsShowSystemLoading(true);
		EventBus.getDefault().register(this);
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor registers, but onDetachedFromWindow unregisters, so a view attached
		// again must register again; the isRegistered guard avoids registering twice, which
		// EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering before super.onDetachedFromWindow stops delete or move-to-first events
		// from reloading a view that is leaving the window.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Runs synchronously against the in-memory wait queue, and returns the page it finally showed,
	 * which can be the previous page or null.
	 */
	public SongSearchInfo requestSongList(boolean isNext, int page, final APICallback callback, final int finalMPosition1, final int finalMPage1) {
		showLoadingView();
		// Only a load that is not a next-page step makes the next button unfocusable before the
		// results arrive.
		if (isNext == false) {
			mBtnNext.setFocusable(false);
		}
		// The timestamp tags this load for handerSuccess.
		mRequestTag = System.currentTimeMillis();
		SongSearchInfo songListPage = PlayLIstController.getInstance().getPlaySongListPage(page, mPageSize);
		if (songListPage != null) {
			PlayLIstController.getInstance().setPlaySongListCurrentpage(songListPage.data);
			SelectedFragment.Current_page1 = page;
		} else {
			// Example: page 4 is empty and Current_page1 is 3, so Current_page1 becomes 3, page 3
			// is loaded and reported. If Current_page1 is 1, nothing changes and null reaches the
			// event and handerSuccess.
			if (SelectedFragment.Current_page1 != 1) {
				SelectedFragment.Current_page1 = page - 1;
				songListPage = PlayLIstController.getInstance().getPlaySongListPage(page - 1, mPageSize);
				page=page-1; // 当前页没有数据且不在第一页时，回退到上一页
			}
		}
		// List code 1 marks the wait queue; the played list posts 2 and the favorites list posts
		// 3.
		EventBus.getDefault().post(new EventSongInfo(songListPage, 1));
		handerSuccess(isNext, mRequestTag, page, songListPage, callback);
		return songListPage;
	}


	/**
	 * One shared callback for every favorites request; it reads page, isNext, callback, position
	 * and Page as the latest requestFavSongList left them.
	 */
	ReqInterface reqInterface = new ReqInterface() {
		@Override
		public void dispose(String action, Object data, Object message) {
			switch (action) {
				case "收藏列表":
					// The response JSON is parsed with DataFactory. An empty page moves
					// Current_page3 back one, unless it is already 1; a non-empty page sets it to
					// the requested page.
					SongSearchInfo songPlayedListinfo = DataFactory.getInstanceByJson(data.toString(), SongSearchInfo.class);
					if (songPlayedListinfo.data.size() == 0) {
						if (SelectedFragment.Current_page3 != 1) {
							SelectedFragment.Current_page3 = page - 1;
						}
					} else {
						SelectedFragment.Current_page3 = page;
					}
					handerSuccess(isNext, mRequestTag, page, songPlayedListinfo, callback);
					EventBus.getDefault().post(new EventSongInfo(songPlayedListinfo, 3));
					FavoriteController.getInstance().setFavoriteList(songPlayedListinfo.data);
					try {
						// A nonzero Page triggers the follow-up requestFavdelf and requestplay
						// calls with the stored position. requestNextPageData passes 0, so plain
						// paging never triggers them, and any exception they throw is only logged.
						if (Page != 0) {
							requestFavdelf(position, Page);
							requestplay(position, Page);
						}
					} catch (Exception e) {
						KtvLg.e(e);
					}

					break;
			}
		}

		@Override
		public void fail(String action, Object code, Object message) {
			switch (action) {
				case "收藏列表":
					// On failure, an empty SongSearchInfo goes to handerSuccess, the EventSongInfo
					// listeners and FavoriteController, so the favorites list is replaced rather
					// than left stale.
					handerSuccess(isNext, mRequestTag, page, new SongSearchInfo(), callback);
					EventBus.getDefault().post(new EventSongInfo(new SongSearchInfo(), 3));

					SongSearchInfo songSearchInfo = new SongSearchInfo();
					FavoriteController.getInstance().setFavoriteList(songSearchInfo.data);
					hideLoadingView();
					break;
			}
		}
	};

	/**
	 * 收藏接口
	 */
	public void FAVORITES(int mCurPage) {
		// PAGE_SIZE goes as per_page, with the page and the logged-in uid; the reply comes back to
		// reqInterface under the same action label that its switch matches.
		CommonInterface.FAVORITES("收藏列表", CommonInterface.ArrayStringJSON("per_page", PAGE_SIZE + "", "page", mCurPage + "", "uid", LoginControl.getInstance().getUidDate()), reqInterface);
	}

	/**
	 * Every argument is stored in a field before the request, because the response is handled in
	 * reqInterface, which has no access to these parameters.
	 */
	public void requestFavSongList(boolean isNext, final int page, final APICallback callback, final int finalMPosition1, final int finalMPage1) {
		showLoadingView();
		this.isNext = isNext;
		this.page = page;
		this.callback = callback;
		this.position = finalMPosition1;
		this.Page = finalMPage1;

		if (isNext == false) {
			mBtnNext.setFocusable(false);
		}
		mRequestTag = System.currentTimeMillis();
		FAVORITES(page);

	}

	@Override
	public int getSongListItemType() {

		if (mType != -1) {
			return mType;
		} else {
			return SongListItemView.TYPE_WAIT;
		}
	}

	@Override
	public void requestNextPageData(int page) {
		// Wait loads pass -1 for position and page, while played and favorites loads pass 0; in
		// each case no follow-up play or delete action runs.
		if (mType == SongListItemView.TYPE_WAIT) {
			requestSongList(true, page, null, -1, -1);
		}
		if (mType == SongListItemView.TYPE_FINASH) {
			requestPlayedSongList(true, page, null, 0, 0);
		}
		if (mType == SongListItemView.TYPE_FAV) {
			requestFavSongList(true, page, null, 0, 0);
		}
	}

	public void requestPlayedListDelecctAll() {
		showLoadingView();
		CommonInterface.CLEARPLAYSONGS("清空已播列表的歌曲", new ReqInterface() {
			@Override
			public void dispose(String action, Object resultObject, Object requestObject) {
				// A successful clear posts EventPlayedSongChange so listeners can reload; a
				// failure only hides the loading view and shows no message.
				EventBus.getDefault().post(new EventPlayedSongChange());
				hideLoadingView();
				ToastUtils.show("清空成功");
			}

			@Override
			public void fail(String action, Object resultObject, Object requestObject) {
				hideLoadingView();
			}
		});
	}


	public void requestFavListDelecctAll() {
		showLoadingView();
		CommonInterface.CLEARFAVORITES("收藏列表的清空", new ReqInterface() {
			@Override
			public void dispose(String s, Object o, Object o2) {
				// A successful clear also deletes every file under the download root directory,
				// empties the FavoriteController list, removes all download tasks and calls
				// ToolClass.deleteAll. Only after these steps does it post EventWipeCache.
				FileControl.deleteAllFiles(new File(FileDirManager.getRootPath()));
				EventBus.getDefault().post(new EventFavSongChange());
				FavoriteController.getInstance().clearFavoriteArrayList();
				Download.removeAllDownloadTask();
				hideLoadingView();
				ToolClass.deleteAll();
				ToastUtils.show("清空成功");

				EventBus.getDefault().post(new EventWipeCache());

			}

			@Override
			public void fail(String s, Object o, Object o2) {
				hideLoadingView();
			}
		});
	}

	public void requestPlayedSongList(boolean isNext, final int page, final APICallback callback, final int finalMPosition1, final int finalMPage1) {
		showLoadingView();
		if (isNext == false) {
			mBtnNext.setFocusable(false);
		}
		mRequestTag = System.currentTimeMillis();
		SingerSearchParam param = new SingerSearchParam();
		param.per_page = PAGE_SIZE;
		param.page = page;
		param.uid = LoginControl.getInstance().getUidDate();
		// The signature and the timestamp field both use mRequestTag, so the signed value and the
		// sent timestamp are the same number.
		param.signature = InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), mRequestTag);
		param.timestamp = mRequestTag;
		NetUtil.get(Contants.URL_SONG_LIST_PLAY, param, SongSearchResult.class, new APICallback() {
			@Override
			public void onFailed(APIStatus code) {
				hideLoadingView();
			}

			@Override
			public void onSuccess(Object object) {
				SongSearchInfo songPlayedListinfo = (SongSearchInfo) object;
				// The Current_page2 rule matches the favorites one: an empty page steps back one
				// unless the counter is 1, and otherwise the counter takes the requested page.
				if (songPlayedListinfo.data.size() == 0) {
					if (SelectedFragment.Current_page2 != 1) {
						SelectedFragment.Current_page2 = page - 1;
					}
				} else {
					SelectedFragment.Current_page2 = page;
				}
				handerSuccess(isNext, mRequestTag, page, songPlayedListinfo, callback);
				EventBus.getDefault().post(new EventSongInfo(songPlayedListinfo, 2));
				PlayLIstController.getInstance().setPlayedSongList(songPlayedListinfo.data);

			}
		});
	}

	/**
	 * Same request as requestPlayedSongList; the difference is the step after success. When
	 * finalMPage1 is not -1, it then calls requestplay with the given position and page, and
	 * silently drops any exception from that call.
	 */
	public void requestPlayedSongList1(boolean isNext, final int page, final APICallback callback, final int finalMPosition1, final int finalMPage1) {
		showLoadingView();
		if (isNext == false) {
			mBtnNext.setFocusable(false);
		}
		mRequestTag = System.currentTimeMillis();
		SingerSearchParam param = new SingerSearchParam();
		param.per_page = PAGE_SIZE;
		param.page = page;
		param.uid = LoginControl.getInstance().getUidDate();
		param.signature = InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), mRequestTag);
		param.timestamp = mRequestTag;
		NetUtil.get(Contants.URL_SONG_LIST_PLAY, param, SongSearchResult.class, new APICallback() {
			@Override
			public void onFailed(APIStatus code) {
				hideLoadingView();
			}

			@Override
			public void onSuccess(Object object) {
				SongSearchInfo songPlayedListinfo = (SongSearchInfo) object;
				if (songPlayedListinfo.data.size() == 0) {
					if (SelectedFragment.Current_page2 != 1) {
						SelectedFragment.Current_page2 = page - 1;
					}
				} else {
					SelectedFragment.Current_page2 = page;
				}
				handerSuccess(isNext, mRequestTag, page, songPlayedListinfo, callback);
				EventBus.getDefault().post(new EventSongInfo(songPlayedListinfo, 2));
				PlayLIstController.getInstance().setPlayedSongList(songPlayedListinfo.data);
				try {
					if (finalMPage1 != -1) {
						requestplay(finalMPosition1, finalMPage1);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Subscribe
	public void onEvent(EventSongDel eventSongDel) {
		// Only events whose mType matches this view's list are handled. requestSongList has
		// already fallen back one page on its own, so null here means the queue had no page left
		// to show.
		if (eventSongDel != null && (eventSongDel.mType == mType)) {
			SongSearchInfo requestSongList = requestSongList(true, mCurPage, null, -1, -1);
			if (requestSongList == null) {
				// 当前页没有数据时，则查看上一页
				if (mCurPage > 1) {
					requestSongList(true, mCurPage - 1, null, -1, -1);
					requestDelWaitFocus(eventSongDel.mPositon, true);
				} else {
					// At the first page with nothing left, focus moves to the empty view's search
					// button so keypad focus is not lost.
					View viewById = getEmptyView().findViewById(R.id.btn_gotosearch);
					viewById.requestFocus();
				}
			} else {
				requestDelWaitFocus(eventSongDel.mPositon, false);
			}
		}
	}


	@Subscribe
	public void onEvent(EventSongFirst eventSongFirst) {
		if (eventSongFirst != null && (eventSongFirst.mType == mType)) {
			// Mirrors the delete handler, but the moved song is re-focused through requestFirstf
			// with the event's position and page in both non-empty branches.
			SongSearchInfo requestSongList = requestSongList(true, mCurPage, null, -1, -1);
			if (requestSongList == null) {
				// 当前页没有数据时，则查看上一页
				if (mCurPage > 1) {
					requestSongList(true, mCurPage - 1, null, -1, -1);
					requestFirstf(eventSongFirst.mPositon, eventSongFirst.mPage);
				} else {
					View viewById = getEmptyView().findViewById(R.id.btn_gotosearch);
					viewById.requestFocus();
				}
			} else {
				requestFirstf(eventSongFirst.mPositon, eventSongFirst.mPage);

			}
		}
	}

	@Subscribe
	public void onEvent(EventSongUnFav eventSongUnFav) {
	}


}
