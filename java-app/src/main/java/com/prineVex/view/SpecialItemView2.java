package com.prineVex.view;

import android.content.Context;

/**
 * Topic cell of the second level of the topic tree.
 */
public class SpecialItemView2 extends SpecialItemView1 {
    public SpecialItemView2(Context context) {
        super(context);
    }
}
