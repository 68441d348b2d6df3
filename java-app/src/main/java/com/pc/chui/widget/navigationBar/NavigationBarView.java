/*
 * Builds a six-button radio tab bar, keeps the selected index in mCurrentIndex and reports each
 * selection to a TabSelectListener as a new and an old index. Checking a button drives selection:
 * the per-button listener unchecks the others and notifies, or puts the check back on the current
 * tab while locked. Focus changes are handled using the static sKeyCode, which this class reads
 * but never assigns, to pull focus back to a tab and click it. setNavigationBarSetting first
 * narrows MAX_SIZE and then applies icons, text, colours, sizes and layout, and it stores the
 * setting that the check listener later reads for text zoom. The constructor that takes attributes
 * registers with EventBus for EventMenu events, and detaching from the window unregisters.
 */
package com.pc.chui.widget.navigationBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.FontDisplayUtil;
import com.pc.BaseApplication;
import com.pc.chbase.utils.AndroidUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NavigationBarView extends LinearLayout implements RadioGroup.OnCheckedChangeListener,View.OnClickListener,
		View.OnFocusChangeListener, RadioButton.OnCheckedChangeListener {

	/**
	 * Number of active tabs. It starts at the array size and is narrowed by setMaxSize, and it
	 * bounds every loop over mBtnList.
	 */
	protected int MAX_SIZE = 6;

	protected TabSelectListener mTableChangeLister;

	public RadioButton[] mBtnList;
	
	/**
	 * Suppresses one tab-change notification in the RadioGroup callback, which clears the flag
	 * when it reads it.
	 */
	protected boolean mForNotUserChangeFlag;

	protected int mCurrentIndex;

	protected RelativeLayout mAllLayout;

	/**
	 * While true, a newly checked button is unchecked and the check returns to mCurrentIndex, so
	 * the selection cannot change.
	 */
	protected boolean mLocked;

	/**
	 * Slot width in pixels (display width divided by the tab count), used to work out the
	 * positions for the slide animation.
	 */
	protected int mItemWidth;

	/**
	 * NavigationBarView
	 * <p>
	 * @param context
	 * @param attrs
	 *
	 */
	public NavigationBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		EventBus.getDefault().register(this);
	}

	/**
	 * NavigationBarView
	 * <p>
	 * @param context
	 *
	 */
	public NavigationBarView(Context context) {
		super(context);
		init();
	}

	/**
	 * 底部动画（只创建，不启动）
	 * @param curPosition
	 * @param targetPosition
	 */
	public void changeAnimation(int curPosition ,int targetPosition){

		Animation animation ;
		// The translation runs on x only. For example, from tab 1 to tab 3 with 320 px slots it
		// goes from 320 to 960.
		animation  = new TranslateAnimation(curPosition,targetPosition,0f,0f);

		//设置动画终止时停留在最后一帧
		animation.setFillAfter(true);
		animation.setDuration(150);
	}



	/**
	 * Assigned only in setNavigationBarSetting. It must be set before any button is checked,
	 * because the check listener reads its text-zoom flag.
	 */
	NavigationBarSetting mSetting;
	/**
	 * Static, so it is shared by every instance. onFocusChange uses it to tell which key moved the
	 * focus.
	 */
	public static int sKeyCode;
	/**
	 * Makes index 4 move focus down to the view id carried by the event. It needs init to have
	 * filled the array.
	 */
	@Subscribe
	public void onEvent(EventMenu mEventMenu) {
		if (mBtnList != null) {
			mBtnList[4].setNextFocusDownId(mEventMenu.id);
		}

	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated children directly to this view, so the findViewById calls below
		// resolve to them.
		inflater.inflate(provideLayoutResId(), this, true);

		mAllLayout = (RelativeLayout) findViewById(R.id.main_bottom);
		

		mBtnList = new RadioButton[MAX_SIZE];
		mBtnList[0] = (RadioButton) findViewById(R.id.menu0);
		mBtnList[1] = (RadioButton) findViewById(R.id.menu1);
		mBtnList[2] = (RadioButton) findViewById(R.id.menu2);
		mBtnList[3] = (RadioButton) findViewById(R.id.menu3);
		mBtnList[4] = (RadioButton) findViewById(R.id.menu4);
		mBtnList[5] = (RadioButton) findViewById(R.id.menu5);
		
		
		for (int i = 0; i < MAX_SIZE; i++) {
			mBtnList[i].setOnCheckedChangeListener(this);
			mBtnList[i].setOnFocusChangeListener(this);
		}
		// Sizes the slots for all six tabs until setMaxSize narrows the count.
		setBottomImage(MAX_SIZE);
	}

	/**
	 * 根据按钮个数计算每一项的宽度
	 * @param maxSize
	 */
	public void setBottomImage(int maxSize){
		// Integer division. For example, a 1920 px display with 6 tabs gives 320, and with 4 tabs
		// it gives 480.
		mItemWidth = AndroidUtils.getDisplayWidth() / maxSize ;
	}


	public int provideLayoutResId() {
		return R.layout.sdk_navbar_view;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * @param index
	 */
	public void setCurrentTab(int index) {
		// The flag is read only by the RadioGroup callback. The per-button listener registered in
		// init still runs on this setChecked and notifies the listener.
		mForNotUserChangeFlag = true;
		mBtnList[index].setChecked(true);
		mForNotUserChangeFlag = false;
		mCurrentIndex = index;
	}

	/**
	 * @param lister
	 */
	public void setOnTableChangeListener(TabSelectListener lister) {
		mTableChangeLister = lister;
	}

	/**
	 * 选中第一个button
	 * @return void
	 */
	public void goToFirst() {
		mBtnList[0].setChecked(true);
	}
	
	@Override
	public void onClick(View v) {

	}

	/**
	 * 通知监听者切换到新的tab
	 * @param index
	 */
	private void changeTopbar(int index) {
		if (null != mTableChangeLister) {
			// Called before mCurrentIndex is updated, so the listener receives the previous index
			// as oldIndex.
			mTableChangeLister.onTabChange(index, mCurrentIndex);
		}
	}

	public interface TabSelectListener {
		void onTabChange(int newIndex, int oldIndex);
	}

	/**
	 * @param group
	 * @param checkedId
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (mForNotUserChangeFlag) {
			mForNotUserChangeFlag = false;
			return;
		}
		// getIndexFromId maps an unknown id to 0, so such an event is reported as a change to the
		// first tab.
		int index = getIndexFromId(checkedId);
		changeTopbar(index);
		mCurrentIndex = index;

	}

	/**
	 * 根据按钮id获取下标，未知id返回0
	 * @param checkedId
	 * @return int
	 */
	public int getIndexFromId(int checkedId) {
		int index = 0;
		if (checkedId == R.id.menu0) {
			index = 0;
		} else if (checkedId == R.id.menu1) {
			index = 1;
		} else if (checkedId == R.id.menu2) {
			index = 2;
		} else if (checkedId == R.id.menu3) {
			index = 3;
		} else if (checkedId == R.id.menu4) {
			index = 4;
		}else if (checkedId == R.id.menu5) {
			index = 5;
		}
		return index;
	}

	
	@Override
	public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
		// The maximum and minimum sizes are computed from the same sp value, converted to pixels
		// for the setTextSize calls below.
		int textMaxSize = FontDisplayUtil.getSpValue(getContext(), 19);
		int textMinSize = FontDisplayUtil.getSpValue(getContext(), 19);
		boolean intZoom = mSetting.mIsTextZoom;
		if (isChecked) {
			if (intZoom) {
				btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMaxSize);
			}
			if (!mLocked) {
				final int index = getIndexFromId(btnView.getId());
				changeTopbar(index);

				changeAnimation(mCurrentIndex*mItemWidth,mItemWidth*index);

				for (int i = 0; i < MAX_SIZE; i++) {
					if (i != index) {
						// Each setChecked(false) here calls this method again with isChecked
						// false, which only resets the text size.
						mBtnList[i].setChecked(false);
					}
				}
				mCurrentIndex = index;
			} else {
				// Undoes the user's check and restores the current tab, so mCurrentIndex and the
				// visible selection stay the same.
				btnView.setChecked(false);
				mBtnList[mCurrentIndex].setChecked(true);
			}

		} else {
			if (intZoom) {
				btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMinSize);
			}
		}

	}
	/**
	 * @param locked
	 */
	public void setLocked(boolean locked) {
		mLocked = locked;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Keys up, enter, centre and back pull focus back to the current tab and click it. Key up does
		// this even on focus loss.
		if (sKeyCode == KeyEvent.KEYCODE_DPAD_UP || (hasFocus && sKeyCode == KeyEvent.KEYCODE_ENTER) || (hasFocus && sKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (hasFocus && sKeyCode == KeyEvent.KEYCODE_BACK)) {
			mBtnList[mCurrentIndex].requestFocus();
			mBtnList[mCurrentIndex].performClick();
		} else {
			try {
				// On the last tab, mCurrentIndex + 1 falls outside the array (and on the first
				// tab, so does mCurrentIndex - 1 below). The exception is caught and printed, and
				// control falls through to the generic left/right click.
				if (hasFocus && sKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !mBtnList[mCurrentIndex + 1].hasFocus() && !mBtnList[mCurrentIndex].hasFocus()) {
					mBtnList[mCurrentIndex].requestFocus();
					mBtnList[mCurrentIndex].performClick();
					return;
				} else if (hasFocus && sKeyCode == KeyEvent.KEYCODE_DPAD_LEFT && !mBtnList[mCurrentIndex - 1].hasFocus() && !mBtnList[mCurrentIndex].hasFocus()) {
					mBtnList[mCurrentIndex].requestFocus();
					mBtnList[mCurrentIndex].performClick();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Moving focus with left or right also selects the newly focused tab.
			if ((sKeyCode == KeyEvent.KEYCODE_DPAD_LEFT || sKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && hasFocus) {
				v.performClick();
			}
		}

	}
	
	/**
	 * setTextColor
	 * @param color
	 * @return void
	 */
	public void setTextColor(int color){
		// Values of zero or below are treated as "no colour resource" and leave the text colours
		// unchanged.
		if(color<=0){
			return ;
		}
		for(int i=0;i<MAX_SIZE;i++){
			mBtnList[i].setTextColor(this.getResources().getColorStateList(color));
		}
	}
	/**
	 * setBgColor
	 * @param color
	 * @return void
	 */
	public void setBgColor(int color){
		for(int i=0;i<MAX_SIZE;i++){
			mBtnList[i].setElevation(365);
			mBtnList[i].setBackgroundResource(color);
		}
	}
	/**
	 * setIcon
	 * @param icon
	 * @return void
	 */
	public void setIcon(int[] icon){
		if(icon==null || icon.length<=0){
			return ;
		}
		for(int i=0;i<MAX_SIZE && i < icon.length;i++){
			//计算上下左右的值
			int center = AndroidUtils.getDisplayWidth()/MAX_SIZE - getResources().getDrawable(icon[i]).getIntrinsicWidth();
			int padding = center/2;
			Drawable drawable=getResources().getDrawable(icon[i]);
			drawable.setBounds(padding, 0, padding + drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
			mBtnList[i].setCompoundDrawables(drawable, null, null, null);
		}
	}
	/**
	 * setIconAndText
	 * @param icon
	 * @param text
	 * @return void
	 */
	public void setIconAndText(int[] icon,int[] text){
		if(icon==null || icon.length<=0){
			return ;
		}
		for(int i=0;i<MAX_SIZE && i < icon.length &&i < text.length;i++){
			String str=getResources().getString(text[i]);
			mBtnList[i].setText(text[i]);
			if(TextUtils.isEmpty(str) || TextUtils.isEmpty(str)){
				//计算上下左右的值
				int center = AndroidUtils.getDisplayWidth()/11 - getResources().getDrawable(icon[i]).getIntrinsicWidth();
				int padding = center/2;
				Drawable drawable=getResources().getDrawable(icon[i]);
				drawable.setBounds(padding, 0, padding + drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
				mBtnList[i].setCompoundDrawables(drawable, null, null, null);
			}else{
				// When the text is present, the icon is placed above the text at its intrinsic
				// size.
				mBtnList[i].setCompoundDrawablesWithIntrinsicBounds(0,icon[i], 0, 0);
			}
		}
	}
	/**
	 * setTextSize
	 * @param setting
	 * @return void
	 */
	public void setTextSize(NavigationBarSetting setting){
		if(setting.mTextSize<=0){
			return ;
		}
		int textSize=FontDisplayUtil.getSpValue(this.getContext(), setting.mTextSize);
		for(int i=0;i<MAX_SIZE ;i++){
			mBtnList[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}
	/**
	 * setNextLeftAndRightId
	 * @return void
	 */
	public void setNextLeftAndRightId(){
		for(int i=0;i<MAX_SIZE;i++){
			View temp = mBtnList[i];
			if(i == 0){
				// Points the first tab's left focus and the last tab's right focus at themselves,
				// so D-pad focus cannot leave the bar sideways.
				temp.setNextFocusLeftId(temp.getId());
			}
			if(i == MAX_SIZE -1){
				temp.setNextFocusRightId(temp.getId());
			}
		}
	}
	public void setLayoutHeightAndWidthAndMargin(NavigationBarSetting setting){
		// Casts to LinearLayout.LayoutParams, so the container's parent must be a LinearLayout.
		// Each setting value is a dimension resource id, and values of zero or below are skipped.
		LayoutParams btnLayoutParam = (LayoutParams) mAllLayout.getLayoutParams();
		if(setting.mLayoutH>0){
			btnLayoutParam.height = (int) BaseApplication.getAppContext().getResources().getDimension(setting.mLayoutH);
		}
		int l =0,r=0,t=0,b=0;
		if(setting.mLayoutMaginLR > 0 ){
			l = r = (int) BaseApplication.getAppContext().getResources().getDimension(setting.mLayoutMaginLR);
		}
		if(setting.mLayoutMaginT > 0){
			t = b = (int) BaseApplication.getAppContext().getResources().getDimension(setting.mLayoutMaginT);
		}
		// The bottom margin is always written as 0. Top, left and right come from the setting.
		btnLayoutParam.setMargins(l,t, r, 0);
		if(setting.mLayoutBg > 0){
			mAllLayout.setBackgroundResource(setting.mLayoutBg);
		}
		if(setting.mIsWeight){
			for(int i=0;i<MAX_SIZE;i++){
				LinearLayout.LayoutParams temp=(LayoutParams) mBtnList[i].getLayoutParams();
				temp.weight=1;
			}
		}
	}
	public void setHeightAndWidthAndMargin(int width, int height, int maginLR, int maginT){
		for(int i=0;i<MAX_SIZE;i++){
			// Each button's parameters are cast to LinearLayout.LayoutParams, so the buttons'
			// parent must be a LinearLayout.
			LinearLayout.LayoutParams btnLayoutParam = (LayoutParams) mBtnList[i].getLayoutParams();
			if(width>0){
				btnLayoutParam.width = (int) BaseApplication.getAppContext().getResources().getDimension(width);
			}
			if(height>0){
				btnLayoutParam.height = (int) BaseApplication.getAppContext().getResources().getDimension(height);
			}
			int l =0,r=0,t=0,b=0;
			if(maginLR > 0){
				l = r = (int) BaseApplication.getAppContext().getResources().getDimension(maginLR);
			}
			if(maginT > 0) {
				t = b = (int) BaseApplication.getAppContext().getResources().getDimension(maginT);
			}
			btnLayoutParam.setMargins(l,t, r, 0);
		}
	}
	public void setMaxSize(int maxSize){
		int count = mBtnList.length;
		for(int i=0;i<count;i++){
			// For example, maxSize 4 shows buttons 0 to 3 and hides 4 and 5. maxSize must not
			// exceed the six-element array, because later loops index up to MAX_SIZE.
			if(i<maxSize){
				mBtnList[i].setVisibility(View.VISIBLE);
			}else{
				mBtnList[i].setVisibility(View.GONE);
			}
		}
		MAX_SIZE = maxSize;
		setBottomImage(maxSize);
	}

	public void setNavigationBarSetting(NavigationBarSetting setting){
		if(setting==null){
			return ;
		}
		mSetting=setting;
		// Runs first so that MAX_SIZE bounds every following loop over the buttons.
		setMaxSize(setting.mSize);
		int[] resTextList = setting.mTextList;
		int[] resIconList = setting.mIconList;
		// Both arrays are needed for the icon-and-text layout. Otherwise only icons are applied,
		// and setIcon ignores a null list.
		if(resTextList!=null && resIconList!=null){
			setIconAndText(resIconList, resTextList);
		}else{
			setIcon(resIconList);
		}
		int[] resTextColorList = setting.mTextColorList;
		if(resTextColorList!=null){
			// A per-button colour list takes priority over the single colour.
			setTextColor(resTextColorList);
		}else{
			setTextColor(setting.mTextColor);
		}
		int[] resBgColorList = setting.mBgColorList;
		if(resBgColorList !=null){
			setBgColor(resBgColorList);
		}else{
			setBgColor(setting.mBgColor);
		}
		setTextSize(setting);
		setLayoutHeightAndWidthAndMargin(setting);
		setHeightAndWidthAndMargin(setting.mWidth,setting.mHeight,setting.mMaginLR,setting.mMaginT);
		// Runs last, after MAX_SIZE has been narrowed, so the last visible tab gets the right-edge
		// focus lock.
		setNextLeftAndRightId();
	}

	public void setBgColor(int[] bgColors) {
		if (bgColors == null || bgColors.length <= 0) {
			return;
		}
		for (int i = 0; i < MAX_SIZE && i < bgColors.length; i++) {
			mBtnList[i].setBackgroundResource(bgColors[i]);
		}
	}

	public void setTextColor(int[] textColors) {
		if (textColors == null || textColors.length <= 0) {
			return;
		}
		for (int i = 0; i < MAX_SIZE && i < textColors.length; i++) {
			mBtnList[i].setTextColor(this.getResources().getColorStateList(textColors[i]));
		}
	}

	public void setCurrentFocus(final int tab) {
		// Waits 100 ms and then acts only if the tab is still the current one and is not tab 0.
		// This skips the request if the selection changed while waiting.
		mBtnList[tab].postDelayed(new Runnable() {
			@Override
			public void run() {
				if (tab == mCurrentIndex && tab !=0) {
					mBtnList[tab].requestFocus();
					mBtnList[tab].requestFocusFromTouch();
				}
			}
		}, 100);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Balances the EventBus registration made by the constructor that takes attributes.
		EventBus.getDefault().unregister(this);
	}
}
