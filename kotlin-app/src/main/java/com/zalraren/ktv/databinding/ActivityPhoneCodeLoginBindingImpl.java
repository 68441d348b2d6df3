/*
 * Concrete binding for the phone-code login layout. Its constructor pulls the six id-mapped views
 * plus the root out of the inflated tree and fills the superclass fields. After that, the library
 * drives invalidateAll, hasPendingBindings and executeBindings through a single dirty-flag field.
 * The click listener is stored but not applied to any view here.
 */
package com.zalraren.ktv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class ActivityPhoneCodeLoginBindingImpl extends ActivityPhoneCodeLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_phone_login, 1);
        sViewsWithIds.put(R.id.view_code, 2);
        sViewsWithIds.put(R.id.view_error, 3);
        sViewsWithIds.put(R.id.tv_key_board, 4);
        sViewsWithIds.put(R.id.btv_code, 5);
        sViewsWithIds.put(R.id.btv_password, 6);
    }
    @NonNull

    private final com.dorrenor.view.PxRelativeLayout rootLayout;

    public ActivityPhoneCodeLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots are needed: six id-mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneCodeLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so slot 5 (btv_code) goes first and
        // slot 1 last. A view of another class under one of these ids would fail its cast here.
        super(bindingComponent, root, 0
            , (com.zalraren.ktv.view.BorderTextView) bindings[5]
            , (com.zalraren.ktv.view.BorderTextView) bindings[6]
            , (com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView) bindings[4]
            , (com.zalraren.ktv.ui.view.login.LoginCodeView) bindings[2]
            , (com.zalraren.ktv.ui.view.login.LoginErrorView) bindings[3]
            , (com.zalraren.ktv.ui.view.login.LoginTopView) bindings[1]
            );
        this.rootLayout = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Removes the root's layout tag and then tags the root with this binding, so the binding
        // can later be found from the view.
        setRootTag(root);
        // Runs after the field initializer, replacing the all-ones value with 0x2 and asking the
        // library to rebind.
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
        // Any id other than 2 returns false and leaves the binding unchanged.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        // Just keeps the listener for getOnClick. No bit is marked dirty because no view reads it.
        this.mOnClick = OnClick;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so finishing a rebind means only clearing the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
