/*
 * Subclass of MediaController that adds no behaviour: both constructors and setAnchorView pass
 * straight through to the platform class.
 */
package com.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

public class MymediaController extends MediaController {
    private View mView;
    public MymediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
    }

    public MymediaController(Context context) {
        super(context);
    }


}
