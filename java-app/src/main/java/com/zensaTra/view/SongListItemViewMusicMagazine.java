/*
 * A music magazine list row that shows a song name and either a pay tip image or a number text,
 * and plays the song at once on click when UserControl grants permission. initView looks up the
 * child views. setData binds a SongInfo and only then attaches the click and focus listeners, so a
 * row never given a song does not react. Focus toggles the highlight background, the name's
 * selected state and a voice icon.
 */
package com.zensaTra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.control.UserControl;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.zensaTra.model.SongInfo;

public class SongListItemViewMusicMagazine extends BaseLinearLayout implements View.OnClickListener {


    public RelativeLayout mLayoutAll;

    public TextView mSongName;

    int   mPositon;
    public ImageView mPayImg;
    public SongInfo mSongInfo;
    public  ImageView mImageVoice;

    public TextView mNumTv;
    /**
     * On gaining focus it shows the highlight background and the voice icon and selects the name.
     * On losing focus it hides the icon and clears the background to transparent.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mSongName.setSelected(true);
                mImageVoice.setVisibility(View.VISIBLE);
                mLayoutAll.setBackgroundResource(R.drawable.music_item_bg_p);
            } else {
                mSongName.setSelected(false);
                mImageVoice.setVisibility(View.GONE);
                mLayoutAll.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    };

    public SongListItemViewMusicMagazine(Context context) {
        super(context);
    }

    public SongListItemViewMusicMagazine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.songlist_item_view_music_magazine;
    }

    @Override
    public void initView(Context context) {
        mLayoutAll = (RelativeLayout) findViewById(R.id.all_layout);
        mPayImg=(ImageView)findViewById(R.id.tip_pay_img);
        mSongName = (TextView) findViewById(R.id.name);
        mImageVoice = (ImageView) findViewById(R.id.voice_img);
        mNumTv=(TextView)findViewById(R.id.num_tv);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
    // Only the row's outer layout triggers playback, and the permission check is given the song
    // bound by setData.
    if (v == mLayoutAll) {
            if (UserControl.getInstance().Is_Have_song_permissions(mContext,mSongInfo)) {
                PlayLIstController.getInstance().playSongAtOnce(mSongInfo,mContext);
            }
        }

    }

    public void setData(final SongInfo songInfo, final int positon, final int posttton, final int pageSize) {

        // A null song returns before the listeners are attached, leaving the row inert.
        if(null==songInfo)
        {
            return;
        }
        mPositon=positon;
        mSongInfo=songInfo;
        mSongName.setText(songInfo.name);
        // The pay tip image shows when isPay() is false, that is is_pay == 0; otherwise the number
        // text shows, though its text is not set here.
        if(!songInfo.isPay()){
            mPayImg.setVisibility(View.VISIBLE);
            mNumTv.setVisibility(View.GONE);
        }else{
            mPayImg.setVisibility(View.GONE);
            mNumTv.setVisibility(View.VISIBLE);

        }
        // Runs on every setData; setting the same listeners again just replaces the previous ones.
        setListener();
    }

    public void setListener() {
        mLayoutAll.setOnClickListener(this);
        mLayoutAll.setOnFocusChangeListener(focusChangeListener);
    }
}
