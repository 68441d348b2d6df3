/*
 * Dialog content that lets the user pick one of three play settings with radio buttons and saves
 * the choice to PlayLIstController on OK. initView checks the button that matches the stored
 * setting before it attaches the change listener, so only a user change sets mCheckId. OK saves
 * that choice, calls the optional DialogOnClickListener and then dismisses; cancel only dismisses.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class PlaysettingDialogView extends BaseLinearLayout implements
		View.OnClickListener {
	TextView mBtnOk;
	TextView mBtnCancle;
	CustomDialog mDialog;
	DialogOnClickListener mListener;
	private RadioGroup radioGroup;
    /**
     * Id of the radio button the user last chose; 0 means no change since the view was built.
     */
    private int mCheckId;

	public PlaysettingDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlaysettingDialogView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.playsetting_dialog;
	}

	@Override
	public void initView(Context context) {
		mBtnOk = (TextView) findViewById(R.id.btn_ok);
		mBtnCancle = (TextView) findViewById(R.id.btn_cancle);
		mBtnOk.setOnClickListener(this);
		mBtnCancle.setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.randiogroup);
		int type=PlayLIstController.getInstance().getSettingType();
		setChecked(type);
        // The listener is attached after setChecked so that the initial check does not count as a
        // user choice.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCheckId = checkedId;
            }
        });
	}

	@Override
	public void initData(Context context) {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {
		if (v == mBtnOk) {
			 // With no change nothing is saved, but onOk still fires.
			 if(mCheckId != 0){
			   saveChecked();	
			 }		
			if (mListener != null) {
				mListener.onOk();
			}
			dismissDialog();					
		} else if (v == mBtnCancle) {
			dismissDialog();
		}
	}

	public void setDialog(CustomDialog dialog) {
		mDialog = dialog;
	}

	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public void setOnclickListener(DialogOnClickListener listener) {
		mListener = listener;
	}

	public interface DialogOnClickListener {
		public void onOk();
	}
    /**
     * Types 0, 1 and 2 map to radioButton0, radioButton1 and radioButton2; any other value checks
     * nothing here.
     */
    private void setChecked(int type){
       if(type == 0){
		   radioGroup.check(R.id.radioButton0);
	   }
       if(type == 1){
            radioGroup.check(R.id.radioButton1);
       }
        if(type == 2){
            radioGroup.check(R.id.radioButton2);
        }
	}
	private void saveChecked(){
		// Maps the chosen button id back to its play type, the inverse of setChecked.
		if(mCheckId == R.id.radioButton0){
			PlayLIstController.getInstance().setPlayType(0);
		}
		if(mCheckId == R.id.radioButton1){
			PlayLIstController.getInstance().setPlayType(1);
		}
		if(mCheckId == R.id.radioButton2){
			PlayLIstController.getInstance().setPlayType(2);
		}

	}
}
