/*
 * Builds the activity_langulation_set_up binding by mapping eleven views into an array. It hands
 * ten of them to the base constructor and keeps the root PxRelativeLayout in a private field. The
 * click listener is the only variable, and no view reads it, so executeBindings just clears
 * mDirtyFlags under the instance lock.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.ktv.R;

public class ActivityLangulationSetUpBindingImpl extends ActivityLangulationSetUpBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to its slot in the bindings array. Slots run 1 to 10 because
        // slot 0 is taken by the root, which is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.ll_china, 3);
        sViewsWithIds.put(R.id.rb_china, 4);
        sViewsWithIds.put(R.id.ll_english, 5);
        sViewsWithIds.put(R.id.rb_english, 6);
        sViewsWithIds.put(R.id.ll_traditional, 7);
        sViewsWithIds.put(R.id.rb_traditional, 8);
        sViewsWithIds.put(R.id.tv_config, 9);
        sViewsWithIds.put(R.id.tv_exit, 10);
    }
    // views
    @NonNull
    private final com.dorrenor.view.PxRelativeLayout rootLayout;

    public ActivityLangulationSetUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots means the root plus the ten ids registered above. Adding a view needs both
        // a new put and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLangulationSetUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // tv_title, registered at slot 1, arrives as the last argument, tvTitle. If the layout
        // holds a view of a different type at any slot, its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.zalraren.ktv.view.BorderRelativeLayout) bindings[3]
            , (com.zalraren.ktv.view.BorderRelativeLayout) bindings[5]
            , (com.zalraren.ktv.view.BorderRelativeLayout) bindings[7]
            , (com.zalraren.ktv.view.RadioButton) bindings[4]
            , (com.zalraren.ktv.view.RadioButton) bindings[6]
            , (com.zalraren.ktv.view.RadioButton) bindings[8]
            , (com.zalraren.ktv.view.BorderTextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.zalraren.ktv.view.BorderTextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // The root is held only here and is not exposed by the base class; its tag is cleared once
        // mapping is done.
        this.rootLayout = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view, so a later bind on that root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones value left by the field initializer to 0x2.
                // hasPendingBindings therefore stays true until executeBindings writes 0.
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
        // Only id 2 is handled, and a non-listener value throws on the cast. Any other id returns
        // false with nothing changed.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        // Assignment only; no dirty bit is set and requestRebind is not called.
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
