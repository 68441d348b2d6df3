/*
 * A song list row that keeps all of SongListItemView's behaviour and only swaps in the magazine
 * row layout through getLayoutResId.
 */
package com.zensaTra.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalraren.ktv.R;

public class MagazineSongListItem extends SongListItemView {

    public MagazineSongListItem(Context context) {
        super(context);
    }

    public MagazineSongListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
@Override
    public int getLayoutResId() {
        return R.layout.magazine_songlist_item_view;
    }

}
