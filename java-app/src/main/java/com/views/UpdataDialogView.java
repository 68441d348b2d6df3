/*
 * Update-confirmation layout shown inside a CustomDialog: cancel dismisses it, while ok, given
 * enough free storage, calls the owner's onOk, swaps the buttons for a progress bar and subscribes
 * to DownloadApk progress. Progress updates fill the bar and the percentage text, a negative value
 * brings the buttons back, and 100 closes the dialog.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.FileControl;
import com.utils.download.DownloadApk;

public class UpdataDialogView extends BaseLinearLayout implements View.OnClickListener{
	TextView ok,cancle;
	CustomDialog mDialog;
	DialogOnClickListener mListener;
	private ProgressBar updateProgressBar;
	private LinearLayout updateBar;
	private TextView updateValue;
	private LinearLayout updatebtn;
	public UpdataDialogView(Context context) {
		super(context);
	}

	public UpdataDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.updata_dialog_view;
	}

	@Override
	public void initData(Context context) {

	}

	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void initListener() {
		ok.setOnClickListener(this);
		cancle.setOnClickListener(this);

	}

	@Override
	public void initView(Context context) {

		// ok and cancle are found here, so initView has to run before initListener sets their
		// click handlers.
		ok = (TextView) findViewById(R.id.btn_ok);
		cancle = (TextView) findViewById(R.id.btn_cancle);
		updateProgressBar = (ProgressBar)findViewById(R.id.update_progressBar);
		updateBar=(LinearLayout)findViewById(R.id.update_bar_ll);
		updateValue=(TextView)findViewById(R.id.update_value);
		// The progress row starts hidden and the buttons shown; an ok click swaps them.
		updateBar.setVisibility(View.INVISIBLE);
		updatebtn=(LinearLayout)findViewById(R.id.update_btn_ll);
		updatebtn.setVisibility(View.VISIBLE);
		ok.setFocusable(true);
		ok.setClickable(true);
	}

	public void setDialog(CustomDialog dialog) {
		mDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			dismissDialog();
			break;

		case R.id.btn_ok:
			// Integer division by 1024 twice; a value of 104,857,600 gives exactly 100, which is
			// not enough, so the toast is shown.
			long mount = FileControl.getSDAvailableSize()/1024/1024;

			if(mount>100)
			{
				// mListener is used without a null check, so setOnclickListener must be called
				// before ok can be pressed.
				mListener.onOk();
				updatebtn.setVisibility(View.INVISIBLE);
				updateBar.setVisibility(View.VISIBLE);
				
				DownloadApk.setUpdateclickListener(new DownloadApk.setProgerssInterlistener() {
					
				
					@Override
					public void setMyProgress(final int progress) {
						if (progress < 0) {
							// The download failed: the buttons come back so that ok can try again.
							updatebtn.post(new Runnable() {

								@Override
								public void run() {
									updateBar.setVisibility(View.INVISIBLE);
									updatebtn.setVisibility(View.VISIBLE);
									ok.requestFocus();
								}
							});
							return;
						}
						// The text change is posted to the view's message queue rather than made
						// directly.
						updateValue.post(new Runnable() {
							
							@Override
							public void run() {
								updateValue.setText(progress+"%");
							}
						});
						updateProgressBar.setSecondaryProgress(progress);
						// Dismissing relies on setDialog having supplied the dialog; with none,
						// dismissDialog does nothing.
						if (progress==100)
						{
							dismissDialog();
						}					
					}
				});
			}
			else
			{
		
				ToastUtils.show( R.string.Less_memory_apk);
			}
			
			
			break;

	
		}

	}
	public interface DialogOnClickListener {
		void onOk();
	}
	public void setOnclickListener(DialogOnClickListener l)
	{
		mListener = l;
	}

}
