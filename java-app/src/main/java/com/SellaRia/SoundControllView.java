/*
 * Drives a sound panel shown inside a CustomDialog, with three rows: music stream volume on a
 * 0–100 scale, a mic level, and a tone offset. The current values live in static fields, so every
 * instance shares them and they outlive any one panel. setDialog must run before the key methods
 * and setFocus, because they call mDialog.show(). The music row converts its percent to an
 * AudioManager stream index, the mic row forwards its level to a RecordThread, and the tone row
 * posts an EventSetAudio on EventBus. Each interaction reschedules handler message 0, which
 * dismisses the dialog after ten seconds of inactivity.
 */
package com.SellaRia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.jaldavio.EventBus.EventSetAudio;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.AudioManagerUtil;
import com.utils.MyUtil;
import com.views.CustomSeekBar;

import org.greenrobot.eventbus.EventBus;

public class SoundControllView extends BaseLinearLayout implements
		android.view.View.OnClickListener {

	public static final String KEY_VOL_BZ = "volbanzhou";
	public static final String KEY_VOL_MIC = "volmic";
	/**
	 * Music volume as a percent of the stream maximum; stays -1 until initData or
	 * getSaveVolBanzhou computes it.
	 */
	public static int volBanzhou = -1;
	public static int volmic = 0;
	/**
	 * Tone offset; the key handlers keep it between -12 and 12 inclusive.
	 */
	public static int progressRes = 0;
	/**
	 * Tone multiplier derived from progressRes in the tone listener; 1.0 means no change.
	 */
	public static float toneVol = 1.0f;

	private LinearLayout ctrView1, ctrView2, ctrView3;

	private SeekBar seekBar1, seekBar2;
	private TextView textView1, textView2;
	private TextView toneVolUp;
	private CustomSeekBar seekBar3;

	private AudioManager mAudioManager;
	private RecordThread recordThread;

	public CustomDialog mDialog;
	/**
	 * Idle time in milliseconds before the pending message 0 closes the dialog.
	 */
	private final int DISMISSTIME = 10 * 1000;
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (null != mDialog) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	};

	public void closeDialog() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/***
	 * 获取当前扬声器音量期望保存
	 * 
	 * @return
	 */
	public int getSaveVolBanzhou() {
		try {
			// Integer percent of the stream maximum, e.g. index 7 of 15 gives 700/15 = 46. A zero
			// maximum or a null mAudioManager throws, and the catch returns the last stored value
			// instead.
			volBanzhou = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
					* 100
					/ mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			return volBanzhou;
		} catch (Exception e) {
			e.printStackTrace();
			return volBanzhou;
		}
	}

	public SoundControllView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoundControllView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.soundctr;
	}

	@Override
	public void initView(Context context) {
		ctrView1 = (LinearLayout) this.findViewById(R.id.soundctrview1);
		seekBar1 = (SeekBar) this.findViewById(R.id.seekbarbanzhou);
		textView1 = (TextView) this.findViewById(R.id.banzhou_vol);
		ctrView2 = (LinearLayout) this.findViewById(R.id.soundctrview2);
		seekBar2 = (SeekBar) this.findViewById(R.id.seekbar_mic);
		textView2 = (TextView) this.findViewById(R.id.mic_vol);

		ctrView2.setOnClickListener(this);

		ctrView3 = (LinearLayout) this.findViewById(R.id.soundctrview3);
		seekBar3 = (CustomSeekBar) this.findViewById(R.id.seekbar_tone);
		toneVolUp = (TextView) this.findViewById(R.id.tone_vol_up);

		// When volume control is switched off, the music row is hidden and gets no click or focus
		// listeners.
		if (AudioManagerUtil.isCloseVolControl()) {
			ctrView1.setVisibility(View.GONE);
		} else {
			ctrView1.setVisibility(View.VISIBLE);
			ctrView1.requestFocus();
			ctrView1.requestFocusFromTouch();
			ctrView1.setOnClickListener(this);
			// On regaining focus the row re-syncs its label and bar from the shared static, which
			// the key methods may have changed.
			ctrView1.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						textView1.setText("" + volBanzhou);
						seekBar1.setProgress(volBanzhou);
					}
				}
			});
		}

		// This switch hides or shows ctrView3, the tone row.
		if (AudioManagerUtil.isCloseMicVolControl()) {
			ctrView3.setVisibility(View.GONE);
		} else {
			ctrView3.setVisibility(View.VISIBLE);
			ctrView3.setOnClickListener(this);
		}
	}

	@Override
	public void initData(Context context) {
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// mAudioManager is assigned here, so the music listener and the banzou key methods depend
		// on initData having run first.
		volBanzhou = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				* 100
				/ mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Mic level comes from preferences and defaults to 0 when nothing is stored.
		volmic = PreferencesManager.getInstance().getInt(KEY_VOL_MIC, 0);
		if (seekBar1 != null) {
			seekBar1.setProgress(volBanzhou);
		}
		seekBar2.setProgress(volmic);
	}

	@Override
	public void initListener() {
		if (seekBar1 != null) {
			seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar v) {
					// Dragging pauses the auto-dismiss in onStartTrackingTouch and restarts the
					// full ten seconds on release.
					myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
				}

				@Override
				public void onStartTrackingTouch(SeekBar v) {
					myHandler.removeMessages(0);
				}

				@Override
				public void onProgressChanged(SeekBar v, int progress,
						boolean fromUser) {
					KtvLg.i("SoundControll", "onProgressChanged " + progress);
					KtvLg.i("BaseConfig", "isSilent " + BaseConfig.isSilent);
					// Skips updates in silent ringer mode and at progress 0, so dragging to zero
					// leaves volBanzhou and the stream volume unchanged; isSilent is refreshed
					// from the ringer mode in setFocus.
					if (mAudioManager != null
							&& BaseConfig.isSilent != AudioManager.RINGER_MODE_SILENT
							&& progress > 0) {
						volBanzhou = progress;
						textView1.setText("" + volBanzhou);
						ctrView1.requestFocus();
						ctrView1.requestFocusFromTouch();

						int maxVolume = mAudioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						// Rounds down, so small percents can map to index 0, e.g. max 15 at 5%
						// gives 75/100 = 0.
						int vol = maxVolume * volBanzhou / 100;

						// Keeps any nonzero percent audible: that 0 becomes index 1.
						if (volBanzhou > 0 && vol == 0) {
							vol = 1;
						}

						KtvLg.d("SoundControll -> maxVolume:" + maxVolume
								+ " currentVolume:"
								+ mAudioManager
										.getStreamVolume(AudioManager.STREAM_MUSIC)
								+ " volBanzhou:" + volBanzhou + " vol:" + vol);
						ctrView1.setVisibility(View.VISIBLE);
						mAudioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC, vol, 0);
					}
				}
			});
		}

		seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				myHandler.removeMessages(0);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				volmic = progress;
				ctrView2.requestFocus();
				ctrView2.requestFocusFromTouch();
				if (recordThread != null) {
					// Converts to a fraction, e.g. progress 3 becomes 0.03; with no RecordThread
					// set only volmic changes.
					recordThread.setVol(progress / 100f);
				}
			}
		});

		seekBar3.setOnSeekBarChangeListener(new CustomSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(CustomSeekBar seekBar, double progress) {
				progressRes = (int) progress;
				ctrView3.requestFocus();
				ctrView3.requestFocusFromTouch();
				toneVolUp.setText(progressRes + "");
				// Raising and lowering use different slopes: +12 gives 1 + 0.72 = 1.72, -12 gives
				// 1 - 0.36 = 0.64.
				if (progressRes >= 0) {
					toneVol = (float) (1 + ((double) progressRes) * 0.06);
				} else {
					toneVol = (float) (1 + ((double) progressRes) * 0.03);
				}
				KtvLg.i("toneVolUp", "EventSetAudio -> progressRes:"+progressRes
						+" toneVol:"+toneVol);
				// Rounds the multiplier with MyUtil.formatFloat(toneVol, 2) before posting it on
				// EventBus.
				EventBus.getDefault().post(
						new EventSetAudio(MyUtil.formatFloat(toneVol, 2)));
			}

			@Override
			public void onProgressBefore() {
				myHandler.removeMessages(0);
			}

			@Override
			public void onProgressAfter() {
				myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
			}
		});
	}

	/**
	 * Steps whichever row has focus up by one, capped at 100 for music, 5 for mic and 12 for tone.
	 * Changing seekBar1 or seekBar2 fires its change listener, which applies the level.
	 */
	public void onVolKeyUp() {
		mDialog.show();

		if (ctrView1.isFocused()) {
			if (volBanzhou < 100) {
				volBanzhou = volBanzhou + 1;
				seekBar1.setProgress(volBanzhou);
				textView1.setText("" + volBanzhou);
			}
		}
		if (ctrView2.isFocused()) {
			if (volmic < 5) {
				volmic = volmic + 1;
				seekBar2.setProgress(volmic);
				textView2.setText("" + volmic);
			}
		}
		if (ctrView3.isFocused()) {
			if (progressRes < 12) {
				progressRes += 1;
				seekBar3.setProgress(progressRes);
			}
		}

		// Removing first and then reposting restarts the ten-second timer instead of stacking
		// dismiss messages.
		myHandler.removeMessages(0);
		myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
	}

	/**
	 * Mirror of onVolKeyUp, with floors of 0 for music and mic and -12 for tone.
	 */
	public void onVolkeyDown() {
		mDialog.show();
		if (ctrView1.isFocused()) {
			if (volBanzhou > 0) {
				volBanzhou = volBanzhou - 1;
				seekBar1.setProgress(volBanzhou);
				textView1.setText("" + volBanzhou);
			}

		}
		if (ctrView2.isFocused()) {
			if (volmic > 0) {
				volmic = volmic - 1;
				seekBar2.setProgress(volmic);
				textView2.setText("" + volmic);
			}
		}
		if (ctrView3.isFocused()) {
			if (progressRes > -12) {
				progressRes -= 1;
				seekBar3.setProgress(progressRes);
			}
		}

		myHandler.removeMessages(0);
		myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
	}

	/**
	 * Moves focus to the music row and steps it up regardless of which row was focused, then
	 * writes the stream volume directly with the same percent-to-index mapping as the seek bar
	 * listener.
	 */
	public void onVolKeyUpbanzou() {
		MyUtil.getChannel();

		ctrView1.requestFocus();

		if (volBanzhou < 100) {
			volBanzhou = volBanzhou + 1;
			seekBar1.setProgress(volBanzhou);
			textView1.setText("" + volBanzhou);
		}

		// 最低为1
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int vol = maxVolume * volBanzhou / 100;

		if (volBanzhou > 0 && vol == 0) {
			vol = 1;
		}

		KtvLg.d("SoundControll -> maxVolume:" + maxVolume + " volBanzhou:"
				+ volBanzhou + " vol:" + vol);
		ctrView1.setVisibility(View.VISIBLE);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);

		myHandler.removeMessages(0);
		myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
	}

	/**
	 * Steps music down by one. At volBanzhou 0 the index becomes 0, which the seek bar listener
	 * never writes because it ignores progress 0.
	 */
	public void onVolkeyDownbanzou() {

		ctrView1.requestFocus();

		MyUtil.getChannel();

		if (volBanzhou > 0) {
			volBanzhou = volBanzhou - 1;
			seekBar1.setProgress(volBanzhou);
			textView1.setText("" + volBanzhou);
		}

		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int vol = maxVolume * volBanzhou / 100;

		if (volBanzhou > 0 && vol == 0) {
			vol = 1;
		}
		
		KtvLg.d("SoundControll -> maxVolume:" + maxVolume + " volBanzhou:"
				+ volBanzhou + " vol:" + vol);
		ctrView1.setVisibility(View.VISIBLE);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);

		myHandler.removeMessages(0);
		myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
	}

	public void ondestory() {
		mAudioManager.unloadSoundEffects();
	}

	/**
	 * Routes D-pad left and right to the down and up methods and consumes them; any other key
	 * returns false so the dialog handles it normally.
	 */
	public void setDialog(final CustomDialog mDialog) {
		this.mDialog = mDialog;
		mDialog.setKeyDownListener(new android.content.DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {

				case KeyEvent.KEYCODE_DPAD_LEFT:

					onVolkeyDown();
					return true;
				case KeyEvent.KEYCODE_DPAD_RIGHT:

					onVolKeyUp();
					return true;

				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 跳转对应的项
	 * 
	 * @param index
	 *            1 banzou 2 mic 3 tone
	 */
	public void setFocus(int index) {
		// Caches the ringer mode so the music listener can skip changes while the device is
		// silent.
		if (null != mAudioManager) {
			BaseConfig.isSilent = mAudioManager.getRingerMode();
			KtvLg.i("BaseConfig", "getIsSilent " + BaseConfig.isSilent);
		}

		mDialog.show();
		KtvLg.i("SoundControlView", "setFocus " + index);
		textView1.setText("" + volBanzhou);
		KtvLg.i("SoundControlView", "volBanzhou " + volBanzhou);

		// Repeats the visibility and listener setup from initView so that a change to either
		// control switch takes effect each time the panel opens.
		if (AudioManagerUtil.isCloseVolControl()) {
			ctrView1.setVisibility(View.GONE);
		} else {
			ctrView1.setVisibility(View.VISIBLE);
			ctrView1.setOnClickListener(this);
			ctrView1.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						textView1.setText("" + volBanzhou);
						seekBar1.setProgress(volBanzhou);
					}
				}
			});
		}

		if (AudioManagerUtil.isCloseMicVolControl()) {
			ctrView3.setVisibility(View.GONE);
		} else {
			ctrView3.setVisibility(View.VISIBLE);
			ctrView3.setOnClickListener(this);
		}

		// Index 1 is music, 2 mic, 3 tone; a hidden row or any other index only shows the dialog
		// and restarts the timer.
		switch (index) {
		case 1:
			if (ctrView1.getVisibility() == View.VISIBLE) {
				ctrView1.setVisibility(View.VISIBLE);
				seekBar1.setProgress(volBanzhou);
				ctrView1.requestFocus();
			}
			break;
		case 2:
			if (ctrView2.getVisibility() == View.VISIBLE) {

				ctrView2.requestFocus();
			}
			break;
		case 3:
			if (ctrView3.getVisibility() == View.VISIBLE) {
				ctrView3.setVisibility(View.VISIBLE);
				seekBar3.setProgress(progressRes);
				toneVolUp.setText("" + progressRes);
				KtvLg.i("SoundControlView", "progressRes " + progressRes);
				ctrView3.requestFocus();
			}
			break;

		default:
			break;
		}

		myHandler.removeMessages(0);
		myHandler.sendEmptyMessageDelayed(0, DISMISSTIME);
	}

	@Override
	public void onClick(View View) {
		// A click hands focus to that row so later D-pad keys adjust it.
		if (View.getId() == ctrView1.getId()
				|| View.getId() == ctrView2.getId()
				|| View.getId() == ctrView3.getId()) {
			View.requestFocus();
			View.requestFocusFromTouch();
		}
	}

	public void setRecordThread(RecordThread recordThread) {
		this.recordThread = recordThread;
	}

}
