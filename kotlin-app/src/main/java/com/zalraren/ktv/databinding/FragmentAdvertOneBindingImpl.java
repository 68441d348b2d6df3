/*
 * Concrete binding for fragment_advert_one, whose only mapped view is its root relative layout,
 * held in slot 0 of a one-entry bindings array. It accepts two variables, a holder and a click
 * listener, through setVariable or the typed setters, and stores each in the parent's protected
 * fields without marking anything dirty. invalidateAll sets a nonzero flag and requests a rebind,
 * and executeBindings only resets the flag to zero.
 */
package com.zalraren.ktv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class FragmentAdvertOneBindingImpl extends FragmentAdvertOneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final com.dorrenor.view.PxRelativeLayout mboundView0;

    public FragmentAdvertOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentAdvertOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the holder and id 2 the listener; any other id leaves both fields untouched
        // and returns false.
        if (1 == variableId) {
            setHolder((com.zalraren.ktv.ui.fragment.advert.AdvertOneFragment) variable);
        }
        else if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHolder(@Nullable com.zalraren.ktv.ui.fragment.advert.AdvertOneFragment Holder) {
        // Stores the reference without a rebind request, so this call by itself does not lead to
        // executeBindings running.
        this.mHolder = Holder;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the local field count passed
        // to the parent is 0.
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
