/*
 * A SongListItemView row using the video layout; its two-argument context constructor can clear
 * the pay tip image.
 */
package com.zensaTra.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalraren.ktv.R;

public class SongListItemViewVideo extends SongListItemView {

    public SongListItemViewVideo(Context context, Boolean isImg) {
        super(context);
        // isImg is unboxed here, so passing null throws; false removes the pay tip image's bitmap.
        if (!isImg)
        {
            mPayImg.setImageBitmap(null);
        }
    }

    public SongListItemViewVideo(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_songlist_item_view;
    }

}
