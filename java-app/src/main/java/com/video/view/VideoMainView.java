/*
 * Hosts a TV-style video song menu in which the main button panel and three list panels (song
 * list, sorts list, singer list) share one layout, and only the top of a back stack is visible.
 * Clicks on the four menu buttons push a list panel. EventBus events posted by those panels push
 * the next panel. The back key pops one level and restores focus. The view registers with the
 * default EventBus when its layout is built and unregisters when detached, and the close buttons
 * post an event asking for the video fragment to close.
 */
package com.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalraren.ktv.R;
import com.model.entity.TopicNewInfo;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.prineVex.model.SingerSortInfo;
import com.utils.MyUtil;
import com.video.EventBus.EventShowSingerList;
import com.video.EventBus.EventShowSongListPinyin;
import com.video.EventBus.EventShowSongListRecommend;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoMainView extends BaseLinearLayout implements View.OnClickListener{
	
	/**
	 * Form type codes handed to the list panels through setType and carried back in events, so a
	 * panel knows which menu opened it.
	 */
	public static final int TYPE_PINYIN = 1; //首字
	public static final int TYPE_HOT = 2; //热门
	public static final int TYPE_SORTS = 3; //分类
	public static final int TYPE_SINGER_SORTS = 4; //歌手分类
	public static final int TYPE_SONG_WAIT = 5;
	
	RelativeLayout mBtnPinyin;
	RelativeLayout mBtnHot;
	RelativeLayout mBtnSorts;
	RelativeLayout mBtnSinger;
	
	/**
	 * Back stack of panels; index 0 is always mLayoutMain, because it is added first and
	 * updateViewBack never pops below size 1, and only the last entry is visible.
	 */
	ArrayList<View> mViewList;
	
	/**
	 * Last clicked view; updateViewBack gives it focus again when the stack returns to the main
	 * panel.
	 */
	View mClickView;
	
	LinearLayout mLayoutMain;
	
	SongListViewVideo mSongListView; //歌曲列表
	
	ImageView mCodeImg;
	
	VideoSortsListView mSortsListView;
	
	SingerListViewVideo mVideoSingerListView;


	private ImageView closeFragment,closeFragment1,closeFragment2,closeFragment3;


	public VideoMainView(Context context) {
		super(context);
		
	}
	
	public VideoMainView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.video_main_view;
	}
	
	@Override
	public void initView(Context context) {
		// Registered before any child panel can post, so their events reach the onEvent handlers
		// below; paired with unregister in onDetachedFromWindow.
		EventBus.getDefault().register(this);
		
		mCodeImg = (ImageView)findViewById(R.id.code_img);
		
		mBtnPinyin = (RelativeLayout)findViewById(R.id.btn_pinyin);
		mBtnHot = (RelativeLayout)findViewById(R.id.btn_hot);
		mBtnSorts = (RelativeLayout)findViewById(R.id.btn_sorts);
		mBtnSinger = (RelativeLayout)findViewById(R.id.btn_singer);
		closeFragment=(ImageView)findViewById(R.id.btn_close);
		// On this one channel the top-level close button is hidden and gets no listener, while the
		// close buttons inside the list panels still work.
		if(MyUtil.getChannel().equals("baiyunlu")){
			closeFragment.setVisibility(View.INVISIBLE);
		}else{
			closeFragment.setOnClickListener(VideoMainView.this);
		}
		mBtnPinyin.setOnClickListener(this);
		mBtnHot.setOnClickListener(this);
		mBtnSorts.setOnClickListener(this);
		mBtnSinger.setOnClickListener(this);
		
		mLayoutMain = (LinearLayout)findViewById(R.id.layout_main);
		
		mSongListView = (SongListViewVideo)findViewById(R.id.layout_song_list);
		// Each list panel's layout has its own btn_close, so looking it up inside the panel keeps
		// it apart from the main panel's button.
		closeFragment1=mSongListView.findViewById(R.id.btn_close);
		closeFragment1.setOnClickListener(VideoMainView.this);
		mSortsListView = (VideoSortsListView)findViewById(R.id.layout_sort_list);

		closeFragment2=mSortsListView.findViewById(R.id.btn_close);
		closeFragment2.setOnClickListener(VideoMainView.this);

		mVideoSingerListView = (SingerListViewVideo)findViewById(R.id.layout_singer_list);
		closeFragment3=mVideoSingerListView.findViewById(R.id.btn_close);
		closeFragment3.setOnClickListener(VideoMainView.this);
		// The stack starts with only the main panel.
		mViewList = new ArrayList<>();
		mViewList.add(mLayoutMain);
		
		requestCurFocus();
	}

	/**
	 * Pushes curView, then walks the stack from the top, showing only the last entry and hiding
	 * the rest; pushing a panel already on the stack adds a second entry that needs its own back
	 * press.
	 */
	public void showView(View curView){
		mViewList.add(curView);
		if(mViewList!=null&&mViewList.size()>0) {
			for (int i = mViewList.size() - 1; i >= 0; i--) {
				if (i == mViewList.size() - 1) {
					mViewList.get(i).setVisibility(View.VISIBLE);
				}else{
					mViewList.get(i).setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Pops one level: hides the top, shows the entry below, removes the top, then restores focus
	 * on the revealed panel. Example: the stack [main, sorts, songs] becomes [main, sorts] and the
	 * sorts panel refocuses its last clicked item. With only the main panel left it does nothing.
	 */
	public void updateViewBack(){
		if(mViewList!=null&&mViewList.size()>1){
			View curView = mViewList.get(mViewList.size()-2);
			mViewList.get(mViewList.size()-1).setVisibility(View.GONE);
			curView.setVisibility(View.VISIBLE);
			mViewList.remove(mViewList.size()-1);
			if(curView==mLayoutMain){
				//返回后恢复点击按钮的焦点
				if(mClickView!=null)
					mClickView.requestFocus();
			}else if(curView==mSortsListView){
				if(mSortsListView!=null)
					mSortsListView.requestLastFocus();
			}else if(curView==mVideoSingerListView){
				if(mVideoSingerListView!=null)
					mVideoSingerListView.requestLastFocus();
			}
		}
	}
	
	@Override
	public void initListener() {
		
		
	}

	/**
	 * Returns true when back was handled here. A song or singer panel first offers back to its
	 * keyboard through canBackKeyboard; only if that declines and the panel's canBack agrees is
	 * the panel popped. False leaves back to the caller, as when only the main panel is shown.
	 */
	@Override
	public boolean canBack(){
		//向上逐级处理返回键
		int size = mViewList.size();
		if(size>0){
			View curView = mViewList.get(size-1);
			if(curView instanceof SongListViewVideo){
				if(((SongListViewVideo)curView).canBackKeyboard())
					return true;
				if(((SongListViewVideo)curView).canBack()){
					updateViewBack();
					return true;
				}
			}
			if(curView instanceof VideoSortsListView){
				VideoSortsListView sortsListView = (VideoSortsListView)curView;
				if(sortsListView.canBack()){
					updateViewBack();
					return true;
				}
			}
			if(curView instanceof SingerListViewVideo){
				if(((SingerListViewVideo)curView).canBackKeyboard())
					return true;
				if(((SingerListViewVideo)curView).canBack()){
					updateViewBack();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Forwards a key to the T9 view of the top panel when it is a song or singer list; true means
	 * the key was consumed, and any other panel gives false.
	 */
	public boolean canBack2(int keyCode, KeyEvent event){
		//把按键交给当前页面的T9键盘处理
		int size = mViewList.size();
		if(size>0){
			View curView = mViewList.get(size-1);
			if(curView instanceof SongListViewVideo){
				if(((SongListViewVideo)curView).mT9View.onKeyDown(keyCode,event))
					return true;
			}
			if(curView instanceof SingerListViewVideo){
				if(((SingerListViewVideo)curView).mT9View.onKeyDown(keyCode,event))
					return true;
			}
		}
		return false;
	}
	
	@Override
	public void initData(Context context) {
		
	}

	/**
	 * Default focus target when the menu first appears.
	 */
	public void requestCurFocus(){
		mBtnPinyin.requestFocus();
	}
	
	@Override
	public void onClick(View v) {
		// Recorded for every click, close buttons included, so updateViewBack can return focus to
		// it.
		mClickView = v;
		if (v == mBtnPinyin) {
			showSongListViewPinyin(TYPE_PINYIN,getResources().getString(R.string.video_menu_item_title_pinyin));
		} else if (v == mBtnHot) {
			showSortsListView(TYPE_HOT,R.string.video_menu_item_title_hot);
		} else if (v == mBtnSorts) {
			showSortsListView(TYPE_SORTS,R.string.video_menu_item_title_sorts);
		} else if (v == mBtnSinger) {
			showSortsListView(TYPE_SINGER_SORTS,R.string.video_menu_item_title_singer);
		} else if(v==closeFragment||v==closeFragment1||v==closeFragment2||v==closeFragment3){
			 // Closing the fragment is left to whichever subscriber handles this event.
			 EventBus.getDefault().post(new EventCloseVideoFragment());
		}

	}
	
	//跳转到点歌列表页面
	/**
	 * 1首字，2热门，3分类，4歌手分类
	 */
	public void showSongListViewPinyin(int formType, String title){
		showView(mSongListView);
		mSongListView.setTitleTv(title);
		mSongListView.setType(formType);
		// Asks for page 1 of the song list with no singer filter.
		mSongListView.requestSongList(false,1, null, null, null, null, null,"null",0);
		mSongListView.requestCurFocusKey1();
	}

	/**
	 * 1首字，2热门，3分类，4歌手分类
	 */
	public void showSongListViewSinger(int formType, String siner){
		showView(mSongListView);
		mSongListView.setTitleTv(siner);
		mSongListView.setType(formType);
		// Same request as the pinyin entry, except that the singer name is passed as a filter and
		// also used as the title.
		mSongListView.requestSongList(false,1, siner, null, null, null, null,"null",0);
		mSongListView.requestCurFocusKey1();
	}
	
	/**
	 * 1首字，2热门，3分类，4歌手分类
	 */
	public void showSongListViewRecommend(int formType, String title, String tid){
		showView(mSongListView);
		mSongListView.setTitleTv(title);
		mSongListView.setType(formType);
		// Cleared before the recommend request; unlike the other song list entries, no key focus
		// is requested here.
		mSongListView.isHasFirst = false;
		mSongListView.requestNewSongListRecommend(false, 1, tid,null);
	}

	/**
	 * 1首字，2热门，3分类，4歌手分类
	 */
	public void showSortsListView(int formType, int titleRid){
		// Data is requested before the panel is pushed; for singer sorts the list is built
		// synchronously, so the setVisibility call inside showView can focus the first row at
		// once.
		mSortsListView.setTitleTv(titleRid);
		mSortsListView.setType(formType);
		mSortsListView.requestListData(false, 1, null);
		showView(mSortsListView);
	}

	/**
	 * 1首字，2热门，3分类，4歌手分类
	 */
	public void showSingerListView(int formType, int singerType, String title){
		showView(mVideoSingerListView);
		mVideoSingerListView.setType(formType);
		mVideoSingerListView.setTitleTv(title);
		mVideoSingerListView.setSingerType(singerType);
		// Loads page 1 of the chosen singer category.
		mVideoSingerListView.requestSingerListData(false, 1, "", null,"null");
	}
	
	@Subscribe
	public void onEvent(EventShowSongListPinyin event) {
		showSongListViewSinger(event.mFormType, event.mSinerInfo.name);
	}
	
	@Subscribe
	public void onEvent(EventShowSingerList event) {
		SingerSortInfo sInfo = event.mSingerSortInfo;
		showSingerListView(event.mFormType, sInfo.type, sInfo.name);
	}
	
	@Subscribe
	public void onEvent(EventShowSongListRecommend event) {
		TopicNewInfo tInfo = event.mTopicNewInfo;
		showSongListViewRecommend(event.mFormType, tInfo.name, tInfo.topicsid);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering here drops the default bus's reference to this view, so it no longer
		// receives events.
		EventBus.getDefault().unregister(this);
		Log.e("onDetachedFromWindow", "onDetachedFromWindow");
	}

}
