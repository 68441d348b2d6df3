/*
 * RecyclerView subclass with only the context constructor, so it can be built in code but not
 * inflated from XML.
 */
package com.alvilor.view.amplification;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class AmplificationRecyclerView extends RecyclerView {
    public AmplificationRecyclerView(Context context) {
        super(context);
    }
}
