package com.prineVex.view;

import android.content.Context;

/**
 * Topic cell of the music-magazine grid.
 */
public class SpecialItemViewMusicMagazine extends SpecialItemView1 {
    public SpecialItemViewMusicMagazine(Context context) {
        super(context);
    }
}
