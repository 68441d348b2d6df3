/*
 * A pop-up chooser for a T9 key. setData splits a comma-separated list onto the right, top, left
 * and bottom buttons, shows the view and focuses the middle key. A choice can come from a button
 * click, a D-pad key or an EventkeyBoardKeydown event. It appends that entry to the TextView from
 * setEditTv, reports the whole text through GetSelectKeyInterface, hides the view and returns
 * focus to the key that opened it. The view registers with EventBus in initView and unregisters on
 * detach.
 */
package com.pelvivex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pelvivex.view.eventbus.EventkeyBoardKeydown;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KeyboardT9ShowView extends BaseLinearLayout implements View.OnClickListener{

    /**
     * Entries from the last setData; index 0 is right, 1 is top, 2 is left and 3 is bottom.
     */
    private String[] mDataList;
    private TextView mKeyL;
    private TextView mKeyR;
    private TextView mKeyT;
    private TextView mKeyB;
    private TextView mKeyM;
	public GetSelectKeyInterface MySelectKey;
    private TextView mEditText;
    private View mClickView;

    /**
     * Leaves the button blank when there is no target TextView, no data, or too few entries; for
     * example "a,b" leaves left and bottom empty.
     */
    private void setBtnText(TextView tv, int position) {
        if(mEditText == null || mDataList == null || position >= mDataList.length){
            tv.setText("");
        }else{
            tv.setText(mDataList[position]);
        }
    }

    public KeyboardT9ShowView(Context context) {
        super(context);
    }

    public KeyboardT9ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        EventBus.getDefault().register(this);
        mKeyL = findViewById(R.id.key_l);
        mKeyL.setOnClickListener(this);
        mKeyR = findViewById(R.id.key_r);
        mKeyR.setOnClickListener(this);
        mKeyT = findViewById(R.id.key_t);
        mKeyT.setOnClickListener(this);
        mKeyB = findViewById(R.id.key_b);
        mKeyB.setOnClickListener(this);
        // mKeyM gets no click listener; it only holds focus while the pop-up is shown.
        mKeyM = findViewById(R.id.key_m);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.keyboard_t9_show_view;
    }
	
	public void setOnGetSelectKeyInterface(GetSelectKeyInterface MySelectKey) {
        this.MySelectKey = MySelectKey;
    }
//声明接口
    public interface GetSelectKeyInterface {
        public void GetSelectKey(String string);
    }

    public void setEditTv(TextView editText) {
        mEditText = editText;
    }

    public void setData(String dataStr, View v) {
        // Empty data or a null source view returns at once, leaving the data, visibility and focus
        // unchanged.
        if(TextUtils.isEmpty(dataStr) || v == null) {
            return;
        }
        mClickView = v;
        // For example "a,b,c" puts a on the right, b on top, c on the left, and leaves bottom
        // blank.
        mDataList = dataStr.split(",");
        setBtnText(mKeyR, 0);
        setBtnText(mKeyT, 1);
        setBtnText(mKeyL, 2);
        setBtnText(mKeyB, 3);
        setVisibility(VISIBLE);
        mKeyM.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Same index mapping as onKeyDown and onEvent: right 0, top 1, left 2, bottom 3.
        if(v == mKeyR) {
            setSelectKey(0);
        }else if(v == mKeyT){
            setSelectKey(1);
        }else if(v == mKeyL){
            setSelectKey(2);
        }else if(v == mKeyB){
            setSelectKey(3);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();//ensures your classes are unregistered, preventing potential memory leaks.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventkeyBoardKeydown event) {
        // Codes 19, 20, 21 and 22 pick the same positions that onKeyDown gives up, down, left and
        // right; any other code does nothing.
        if(event.KeyEvent==19){
            setSelectKey(1);

        }
        if(event.KeyEvent==20){
            setSelectKey(3);
        }
        if(event.KeyEvent==21){
            setSelectKey(2);
        }if(event.KeyEvent==22){
            setSelectKey(0);
             }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The four D-pad keys are consumed here; other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
            setSelectKey(1);
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
            setSelectKey(3);
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            setSelectKey(2);
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            setSelectKey(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A position past the entries appends nothing, but the view still hides and restores focus. A
     * valid choice needs MySelectKey to be set.
     */
    public void setSelectKey(int position) {
        if(mEditText != null && mDataList != null && position < mDataList.length){
            mEditText.getText().toString();
            Log.e("mDataList[index]",mDataList[position]);
            mEditText.setText(mEditText.getText().toString()+mDataList[position]);
            MySelectKey.GetSelectKey(""+mEditText.getText().toString());
        }
        setVisibility(GONE);
        // Returns focus to the key that was passed to setData.
        if(mClickView != null) mClickView.requestFocus();
    }
}
