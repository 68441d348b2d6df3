package com.fouse;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Focusable tile container of the user-centre and package tiles.
 */
public class HomeItemContainerIndex extends HomeItemContainer {
    public HomeItemContainerIndex(Context context) {
        super(context);
    }

    public HomeItemContainerIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
