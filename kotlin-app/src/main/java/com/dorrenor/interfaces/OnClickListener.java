package com.dorrenor.interfaces;

import android.view.View;

/** Click handler that layouts bind as their "onClick" variable. */
public interface OnClickListener {
    void onClick(View view);
}
