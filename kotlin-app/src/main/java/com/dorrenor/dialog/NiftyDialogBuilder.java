/*
 * A no-title, transparent dialog whose content is a single FrameLayout, inside which setCustomView
 * swaps the one child. On every show, the chosen Effectstype, or Slidetop when none is set, plays
 * on that panel. getInstance caches the last builder and its context in weak references. It reuses
 * the builder only while both are still alive and the context is the very same object.
 */
package com.dorrenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/** A dialog holding one custom view that enters with an Effectstype animation. */
public class NiftyDialogBuilder extends Dialog {
    /**
     * Weak references, so neither the cached builder nor its context is kept from being collected;
     * a collected builder is rebuilt on the next call.
     */
    private static WeakReference<NiftyDialogBuilder> sInstance;
    private static WeakReference<Context> sContext;
    private final FrameLayout mCustomPanel;
    private Effectstype mEffect;
    /**
     * Stays -1 until withDuration is called; Effectstype.start plays a negative value as its
     * absolute value.
     */
    private int mDuration = -1;

    public NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCustomPanel = new FrameLayout(context);
        setContentView(mCustomPanel);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener reads mEffect and mDuration at show time, so withEffect and withDuration
        // calls made after construction still apply.
        setOnShowListener(d -> (mEffect == null ? Effectstype.Slidetop : mEffect).start(mCustomPanel, mDuration));
    }

    /** One builder per context. */
    public static NiftyDialogBuilder getInstance(Context context) {
        NiftyDialogBuilder instance = sInstance == null ? null : sInstance.get();
        Context current = sContext == null ? null : sContext.get();
        // Compared by identity: a different context object always gets a new builder, which then
        // replaces the cached one.
        if (instance == null || current != context) {
            instance = new NiftyDialogBuilder(context);
            sInstance = new WeakReference<>(instance);
            sContext = new WeakReference<>(context);
        }
        return instance;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        mEffect = type;
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder setCustomView(View view, Context context) {
        mCustomPanel.removeAllViews();
        if (view != null) {
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw IllegalStateException.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            mCustomPanel.addView(view);
        }
        return this;
    }
}
