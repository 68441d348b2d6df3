/*
 * Concrete binding for activity_handler_video_detail. Its constructor maps the root into a
 * one-slot array and leaves mDirtyFlags non-zero, so a first rebind is pending. executeBindings
 * resets the flags without touching any view, and every read or write of the flags holds the
 * instance lock.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityHandlerVideoDetailBindingImpl extends ActivityHandlerVideoDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id map, only the root is bound, and it lands in slot 0.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityHandlerVideoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityHandlerVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dorrenor.view.PxRelativeLayout) bindings[0]
            );
        // By this point the field initializer has set mDirtyFlags to all ones. The root's tag is
        // cleared, this binding is recorded on the root, and invalidateAll narrows the flags to
        // 0x2.
        this.rlLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true for any non-zero flags. That covers the whole span from construction,
            // at 0x2, until executeBindings writes 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is recognised, and it must be an OnClickListener or the cast throws.
        // Other ids return false and leave state as it was.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        // Plain assignment: it neither sets a dirty bit nor calls requestRebind.
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
