/*
 * Concrete binding for the picture-quality layout. Its constructor maps nine id-bearing views plus
 * the root into ten slots and passes them to the superclass in parameter order. It then tags the
 * root and marks the binding dirty. Later rebinds do nothing but clear the flag, because no
 * expression sets view state.
 */
package com.zalraren.ktv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class ActivityPictureQualityBindingImpl extends ActivityPictureQualityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.ll_picture_quality_switch, 3);
        sViewsWithIds.put(R.id.ll_left, 4);
        sViewsWithIds.put(R.id.rb_left, 5);
        sViewsWithIds.put(R.id.ll_right, 6);
        sViewsWithIds.put(R.id.rb_right, 7);
        sViewsWithIds.put(R.id.btv_config, 8);
        sViewsWithIds.put(R.id.btv_exit, 9);
    }
    @NonNull

    private final com.dorrenor.view.PxRelativeLayout rootLayout;

    public ActivityPictureQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 10 covers the root plus nine ids. Adding an id to the map means raising this
        // number as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPictureQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 (btv_config) comes first and slot 1 (tv_title) last, matching the superclass
        // parameters. The radio buttons at slots 5 and 7 must be the app's own RadioButton class,
        // or the cast fails.
        super(bindingComponent, root, 0
            , (com.zalraren.ktv.view.BorderTextView) bindings[8]
            , (com.zalraren.ktv.view.BorderTextView) bindings[9]
            , (com.zalraren.ktv.view.BorderRelativeLayout) bindings[4]
            , (com.dorrenor.view.PxLinearLayout) bindings[3]
            , (com.zalraren.ktv.view.BorderRelativeLayout) bindings[6]
            , (com.zalraren.ktv.view.RadioButton) bindings[5]
            , (com.zalraren.ktv.view.RadioButton) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Binds this object to the root view after its layout tag is cleared, so the binding can
        // be retrieved from the root.
        setRootTag(root);
        // Overwrites the initial all-ones flags with 0x2 and requests the first rebind.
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
        // Returns true only for id 2 and false for every other id, leaving the listener untouched
        // in that case.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        // A plain store for getOnClick. It marks no dirty bit and schedules no rebind, since no
        // view reads the listener.
        this.mOnClick = OnClick;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags to zero, so hasPendingBindings answers false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
