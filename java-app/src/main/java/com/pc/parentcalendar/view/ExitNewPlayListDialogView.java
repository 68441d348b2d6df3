/*
 * Dialog content view that lists songs and offers OK and cancel buttons. The owner passes the
 * hosting CustomDialog through setDialog and an OK callback through setOnclickListener. OK only
 * calls that callback, while cancel dismisses the dialog itself. adapterinit fills the list,
 * building the adapter on the first call and reusing it afterwards.
 */
package com.pc.parentcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.alvilor.adapter.SongItemAdapter1;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.zensaTra.model.SongInfo;

import java.util.List;

/**
 * 退出播放列表
 *
 */

public class ExitNewPlayListDialogView extends BaseLinearLayout implements View.OnClickListener {
    TextView mBtnOk;
    TextView mBtnCancle;
    ListView playlist;
    SongItemAdapter1 songAdapter;
    CustomDialog mDialog;

    public ExitNewPlayListDialogView(Context context) {
        super(context);
    }

    public ExitNewPlayListDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.exit_newplaylist_dialog;
    }

    @Override
    public void initView(Context context) {
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnCancle = (TextView) findViewById(R.id.btn_cancle);
        playlist = (ListView) findViewById(R.id.playlist);
        // The list is kept out of focus so key focus stays on the two buttons, starting on OK.
        playlist.setItemsCanFocus(false);
        playlist.setFocusable(false);
        playlist.setFocusableInTouchMode(false);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        mBtnOk.requestFocus();
    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public void initListener() {
    }

    /**
     * Null until setOnclickListener is called; while it is null, pressing OK does nothing.
     */
    DialogOnClickListener mListener;

    public void setOnclickListener(DialogOnClickListener callback) {
        this.mListener = callback;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnOk) {
            if (mListener != null)
                mListener.onOk();
        } else if (view == mBtnCancle) {
            dismissDialog();
        }
    }

    /**
     * 设置播放列表
     */
    public void adapterinit(List<SongInfo> list) {
        // The first call needs initView to have found the list already; later calls hand the new
        // list to the existing adapter instead of replacing it.
        if (songAdapter == null) {
            songAdapter = new SongItemAdapter1(list, mContext);
            playlist.setAdapter(songAdapter);
        } else {
            songAdapter.updateData(list);
        }
    }

    /**
     * 点击事件回调
     *
     */
    public interface DialogOnClickListener {
        // 确定按钮点击
        public void onOk();

    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        // Does nothing until setDialog has supplied a dialog.
        if (mDialog != null)
            mDialog.dismiss();
    }
    public void setDialog(CustomDialog dialog){
        this.mDialog=dialog;
    }
}
