/*
 * A centred LinearLayout holding one TextView with the internet_view_text string, built in code
 * through its single Context constructor.
 */
package com.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;

/** Dialog body telling that the network is down. */
public class InternetView extends LinearLayout {
    public InternetView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(R.string.internet_view_text);
        addView(text);
    }
}
