package com.alvilor.view.ViewFlowRotation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The store's banner; the logic is in com.pc.chui.widget.viewflow.ViewFlow.
 */
public class ViewFlow extends com.pc.chui.widget.viewflow.ViewFlow {
    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
