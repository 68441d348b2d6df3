/*
 * Provides a song search screen where the user types on an on-screen English or numeric keyboard,
 * or picks a hot word, and results appear in a paged song list. initView binds both keyboards to
 * the same search text view and sets mContext, which setData needs. initData loads hot words and
 * setData lays them out in a grid. A search button click or a hot word click goes through
 * requestSearchData, which shows the song list and hides the hot words on success. The back key
 * unwinds these layers one at a time, and mClickHotView lets it return focus to the hot word that
 * started the search.
 */
package com.pelvivex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.SongControl;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pelvivex.view.KeyboardEnglishView;
import com.pelvivex.view.KeyboardNumView;
import com.zensaTra.view.SongNextListView;
import com.quabera.HotItemView;
import com.quabera.SingerSortView;

import java.util.ArrayList;

public class PinyinFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Number of songs per page in the result list.
	 */
	public static final int PAGE_SIZE = 6;
	
	/**
	 * Set to the hot word view that started the latest search, or null when the search button
	 * started it; onKeyDown reads it to decide where focus returns.
	 */
	View mClickHotView;
	
	/**
	 * Together with ROW_SIZE this caps the grid at 5 rows of 2, so setData shows at most 10 hot
	 * words and ignores the rest.
	 */
	private static final int COL_SIZE = 2;
	private static final int ROW_SIZE = 5;
	
	/** 输入的字符串 */ 
	private TextView mSearchEditText;
	
	private KeyboardEnglishView mKeyboardEnglishView;
	
	private KeyboardNumView mKeyboardNumView;
	
	/** 语音按钮 */
	private TextView mBtnVoice;
	
	/** 搜索按钮 */
	private TextView mBtnSearch;
	
	/** 删除按钮 */
	private TextView mBtnDel;
	
	/** 清空按钮 */
	private TextView mBtnClear;
	
	/** 热词 */
	private LinearLayout mLayoutHotword;
	
	/**
	 * Holds the hot word rows; setData clears it before refilling.
	 */
	public LinearLayout mLayoutContainer;
	
	/** 单曲列表 */
	private SongNextListView mSongNextListView;

	private Context mContext;
	
	@Override
	public int provideLayoutResId() {
		return R.layout.fragment_pinyin;
	}

	@Override
	public void onCreateView(View rootView) {
	}

	
	/** 是否包含数字  true 包含  false  不包含 */
	public  static  boolean isNumeric(String str){
		// Walks from the last character back and returns true on the first digit, so any digit
		// counts: "abc1" gives true, "abc" and "" give false, and a null argument throws
		// NullPointerException.
		int length = str.length();  
		while (--length>=0) {    
			if (Character.isDigit(str.charAt(length))) {      
				return true;    
			}  
		}  
		return false;
	}
	
	/**   热词*/
	public HotItemView getHotWordItemView(String pHotWord) {
		// Copied to a final local so the anonymous listener below can capture it.
		final String hotWord = pHotWord;
		HotItemView hotItemView = new HotItemView(mContext);
		hotItemView.setData(pHotWord);
		hotItemView.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickHotView = v;
				// Hot words are always sent as the keyword argument, never as pinyin.
				requestSearchData(null, hotWord);
			}
		});
		return hotItemView;
	}
	
	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
		requestHotWordData();
	}

	@Override
	public void initListener() {
		mBtnVoice.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mBtnDel.setOnClickListener(this);
		mBtnClear.setOnClickListener(this);
	}

	@Override
	public void initView(View rootView) {
		// getHotWordItemView builds views with this context, so it must be set before setData
		// runs.
		mContext = getActivity();
		mSearchEditText = (TextView) rootView.findViewById(R.id.search_edit);
		mKeyboardEnglishView = (KeyboardEnglishView) rootView.findViewById(R.id.keyboard_english_view);
		mKeyboardEnglishView.setEditTv(mSearchEditText);
		// The English keyboard's number key shows the numeric keyboard and moves focus to it.
		mKeyboardEnglishView.setOnNumClickListener(new KeyboardEnglishView.OnNumClickListener() {
			@Override
			public void onClick() {
				mKeyboardNumView.setVisibility(View.VISIBLE);
				mKeyboardNumView.requestCurFocus();
			}
		});
		mKeyboardNumView = (KeyboardNumView) rootView.findViewById(R.id.keyboard_num_view);
		mKeyboardNumView.setEditTv(mSearchEditText);
		// Returns focus to the English keyboard without hiding the numeric one; only the back key
		// hides it.
		mKeyboardNumView.setOnNumClickListener(new KeyboardEnglishView.OnNumClickListener() {
			@Override
			public void onClick() {
				if (mKeyboardEnglishView != null) {
					mKeyboardEnglishView.requestCurFocus();
				}
			}
		});
		mBtnVoice = (TextView) rootView.findViewById(R.id.btn_voice);
		// Down from the voice button starts on the hot word area; a successful search points it at
		// the result list instead.
		mBtnVoice.setNextFocusDownId(R.id.hot_layout_all);
		mBtnSearch = (TextView) rootView.findViewById(R.id.btn_search);
		mBtnDel = (TextView) rootView.findViewById(R.id.btn_del);
		mBtnClear = (TextView) rootView.findViewById(R.id.btn_clear);
		mLayoutHotword = (LinearLayout) rootView.findViewById(R.id.layout_hot_word);
		mSongNextListView = (SongNextListView) rootView.findViewById(R.id.songlist_view);
		mSongNextListView.setPageSize(PAGE_SIZE);
		mSongNextListView.setIsShowSystemLoading(true);
		mSongNextListView.setItemDownId(R.id.select_song);
		mLoadView = findViewById(R.id.layout_load_view);
		mLayoutContainer = (LinearLayout) rootView.findViewById(R.id.layout_container);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnSearch) {
			String content = mSearchEditText.getText().toString();
			
			// Text containing any digit is searched as a keyword, anything else as pinyin; for
			// example "zh3" goes as a keyword and "zh" as pinyin.
			if (isNumeric(content)) {
				// Clearing this makes the back key return focus to the search button rather than a
				// hot word.
				mClickHotView = null;
				requestSearchData(null, content);
			} else {
				mClickHotView = null;
				requestSearchData(content, null);
			}
			
		} else if (v == mBtnDel) {
			String content = mSearchEditText.getText().toString();
			// Removes one trailing character; empty text is left alone.
			if (!TextUtils.isEmpty(content)) {
				content = content.substring(0, content.length() - 1);
				mSearchEditText.setText(content);
			}
		} else if (v == mBtnClear) {
			mSearchEditText.setText("");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in layers: first close the numeric keyboard, then go from the result
		// list back to the hot words. Only when neither applies does the base class get the key.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (mKeyboardNumView != null && mKeyboardNumView.getVisibility() == View.VISIBLE) {
				mKeyboardNumView.setVisibility(View.GONE);
				mKeyboardEnglishView.requestCurFocus();
				return true;
			} else if (mLayoutHotword.getVisibility() == View.GONE && mSongNextListView.getVisibility() == View.VISIBLE) {
				mSongNextListView.setVisibility(View.GONE);
				mLayoutHotword.setVisibility(View.VISIBLE);
				if (mClickHotView != null) {
					mClickHotView.requestFocus();
					// Undoes the redirect made by a successful search so down from the voice
					// button reaches the hot words again.
					mBtnVoice.setNextFocusDownId(R.id.hot_layout_all);
				} else {
					mBtnSearch.requestFocus();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 获取热词列表 */
	public void requestHotWordData() {
		showLoadingView();
		SongControl.getInstance().requestHotKeyword(new APICallback() {
			
			@Override
			public void onSuccess(Object obj) {
				ArrayList<String> entity = (ArrayList<String>) obj;
				// A null result keeps any hot words already shown, but the loading view is still
				// hidden.
				if (entity != null) {
					setData(entity);
				}
				hideLoadingView();
			}
			
			@Override
			public void onFailed(APIStatus status) {
				hideLoadingView();
			}
		});
	}
	
	/** 请求后台搜索数据 */
	public void requestSearchData(String pinyin, String keyword) {
		// Stops with a toast when both are empty; clicking search with empty text sends ("", null)
		// and ends here.
		if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(keyword)) {
			ToastUtils.show(R.string.search_empty_tip);
			return;
		}
		// Clears the previous results before the new request fills the list.
		mSongNextListView.resetData();
		mSongNextListView.setLeftId(R.id.menu2);
		mSongNextListView.setVisibility(View.VISIBLE);
		mSongNextListView.mBtnUp.setNextFocusLeftId(R.id.menu2);
		mSongNextListView.requestSongList(false, 1, null, null, pinyin,keyword, 
			new APICallback() {
				@Override
				public void onSuccess(Object pEntity) {
					super.onSuccess(pEntity);
					// The hot words are hidden only on success, so onKeyDown's list-to-hot-word
					// branch applies only after a successful search.
					mLayoutHotword.setVisibility(View.GONE);
					// Falls back to btn_add, then switches to the real add button of the first row
					// when one exists.
					mBtnVoice.setNextFocusDownId(R.id.btn_add);
					mSongNextListView.requetFirstFocus();
					if (mSongNextListView.mFirstItemView != null) {
						mBtnVoice.setNextFocusDownId(mSongNextListView.mFirstItemView.mBtnAdd.getId());
					}
					SongSearchInfo songSearchEntity = (SongSearchInfo) pEntity;
					// With no songs there is nothing to focus in the list, so focus returns to the
					// search button.
					if (songSearchEntity == null || songSearchEntity.data == null || songSearchEntity.data.size() == 0) {
						mBtnSearch.requestFocus();
					}
				}

				@Override
				public void onFailed(APIStatus status) {
				}
			} , null, 0);
	}
	
	/** 设置热词 */
	public void setData(ArrayList<String> list) {
		// A null or empty list leaves the current grid unchanged.
		if (list != null && list.size() > 0) {
			mLayoutContainer.removeAllViews();
			int size = list.size();
			// All ROW_SIZE rows are added even when words run out: with 3 words, row 0 holds two,
			// row 1 holds one and rows 2 to 4 are empty.
			for (int a = 0; a < ROW_SIZE; a++) {
				LinearLayout layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params);
				for (int b = 0; b < COL_SIZE; b++) {
					int pos = a * COL_SIZE + b;
					if (pos >= size) {
						break;
					}
					HotItemView view = getHotWordItemView(list.get(pos));
					// Offsetting the id by position gives each hot word item a distinct id.
					view.mLayoutAll.setId(SingerSortView.sItemId + pos);
					layout.addView(view);
					// Only items in the last row link down to the select_song view.
					if (a == (ROW_SIZE - 1)) {
						view.mLayoutAll.setNextFocusDownId(R.id.select_song);
					}
				}
				mLayoutContainer.addView(layout);
			}
		}
	}
}
