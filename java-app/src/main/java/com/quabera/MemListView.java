/*
 * A ListView subclass that keeps the Context it was built with; each of its three constructors
 * passes its arguments to ListView unchanged and stores that context.
 */
package com.quabera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MemListView extends ListView {
    private Context context;
    public MemListView(Context context) {
        super(context);
        this.context=context;
    }

    public MemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public MemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }
}
