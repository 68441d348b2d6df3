/*
 * Concrete binding for the camera sing layout, whose root view is itself the rlLayout field.
 * Construction maps one view and passes it to the parent as rlLayout. It then stores this binding
 * in the root's tag and calls invalidateAll, so a first binding pass is scheduled. mDirtyFlags is
 * read and written under synchronized(this); hasPendingBindings checks it and executeBindings
 * clears it.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
public class ActivityHandlerCameraSingBindingImpl extends ActivityHandlerCameraSingBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings sees no included layouts and no id-only views and collects
        // only the root.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityHandlerCameraSingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root that becomes rlLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityHandlerCameraSingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dorrenor.view.PxRelativeLayout) bindings[0]
            );
        // rlLayout is the root here, so its tag is cleared before setRootTag stores the binding on
        // the same view.
        this.rlLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the lock, then asks for a rebind that will run
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // Id 2 maps to onClick; any other id returns false and leaves the binding unchanged.
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags; no view value depends on mOnClick.
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones until the first executeBindings, so the binding reads as pending from creation.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
