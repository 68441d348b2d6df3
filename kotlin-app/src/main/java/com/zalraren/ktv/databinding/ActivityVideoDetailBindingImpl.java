/*
 * Builds the video-detail binding from an inflated tree. mapBindings fills a 5-entry array from
 * the root and four id slots, and the private constructor casts entries 1 to 4 into the parent's
 * fields. With no variables or observable fields, the rebind cycle only sets and clears
 * mDirtyFlags: invalidateAll sets bit 0x1, hasPendingBindings tests it and executeBindings resets
 * it.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class ActivityVideoDetailBindingImpl extends ActivityVideoDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The root is slot 0, and these ids fill slots 1 to 4 in this order.
        sViewsWithIds.put(R.id.rl_root_video, 1);
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.view_video_loading, 3);
        sViewsWithIds.put(R.id.tv_exit_desc, 4);
    }
    /**
     * All ones, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.dorrenor.view.PxRelativeLayout mboundView0;

    public ActivityVideoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 entries: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rl_root_video sits in slot 1 and is cast separately from the root in slot 0. The exit
        // text reads slot 4 and the video view reads slot 2.
        super(bindingComponent, root, 0
            , (com.dorrenor.view.PxRelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.zalraren.ktv.widget.video.TVVideoView) bindings[2]
            , (com.zalraren.ktv.view.VideoLoadingView) bindings[3]
            );
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        // Clears the root tag that mapBindings used. setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x1 where the screens with a listener use 0x2. Either way, a non-zero
                // value means pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock, against the clear in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only marks the pass as done; no view is updated.
            mDirtyFlags = 0L;
        }
    }
}
