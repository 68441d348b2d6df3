/*
 * Concrete binding for the phone-login layout. Mapping nine ids plus the root yields a ten-slot
 * array, whose views feed the superclass in constructor order. The dirty-flag field starts all
 * ones and is reset to 0x2 by the constructor's invalidateAll. It is cleared again by
 * executeBindings, which binds nothing else.
 */
package com.zalraren.ktv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class ActivityPhoneLoginBindingImpl extends ActivityPhoneLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_phone_login, 1);
        sViewsWithIds.put(R.id.ll_phone, 2);
        sViewsWithIds.put(R.id.btv_area_name, 3);
        sViewsWithIds.put(R.id.tv_phone, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.view_error, 6);
        sViewsWithIds.put(R.id.tv_key_board, 7);
        sViewsWithIds.put(R.id.btv_code, 8);
        sViewsWithIds.put(R.id.btv_password, 9);
    }
    @NonNull

    private final com.dorrenor.view.PxRelativeLayout rootLayout;

    public ActivityPhoneLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is one root plus nine mapped views. The highest index used below is 9, so 10 is
        // the smallest size that fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass: slot 3 (btv_area_name) comes first and slot
        // 1 (view_phone_login) last. If a cast does not match, construction stops with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.zalraren.ktv.view.BorderTextView) bindings[3]
            , (com.zalraren.ktv.view.BorderTextView) bindings[8]
            , (com.zalraren.ktv.view.BorderTextView) bindings[9]
            , (com.dorrenor.view.PxLinearLayout) bindings[2]
            , (com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.zalraren.ktv.ui.view.login.LoginErrorView) bindings[6]
            , (android.view.View) bindings[5]
            , (com.zalraren.ktv.ui.view.login.LoginTopView) bindings[1]
            );
        // The root must be a PxRelativeLayout, because the cast at slot 0 requires it.
        this.rootLayout = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding once the old layout tag is cleared, so the view can be
        // mapped back to this binding.
        setRootTag(root);
        // Sets the flags to 0x2 over the all-ones initializer value and schedules a rebind, so
        // hasPendingBindings is true until that rebind runs.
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
        // Variable id 2 is the only one this layout knows. A listener of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        // Stored for getOnClick alone. No flag changes and no rebind is requested.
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
        // There are zero observable local fields, so no change can reach this method with anything
        // to handle.
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
