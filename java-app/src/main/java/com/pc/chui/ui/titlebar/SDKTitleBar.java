/*
 * A LinearLayout that forwards clicks on itself to an ISDKTitleBar.
 */
package com.pc.chui.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A title bar row; its clicks go to the listener. */
public class SDKTitleBar extends LinearLayout {
    private ISDKTitleBar listener;

    public SDKTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Only onTitleClicked is called here. A click before a listener is set, or after null
            // is set, does nothing.
            if (listener != null) listener.onTitleClicked();
        });
    }

    public void setSDKTitlebarListener(ISDKTitleBar listener) {
        this.listener = listener;
    }
}
