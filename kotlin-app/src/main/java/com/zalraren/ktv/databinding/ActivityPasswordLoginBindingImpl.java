/*
 * Connects the password-login layout to code. The public constructor has the data binding library
 * walk the inflated view tree into an eight-slot array, and the private constructor passes those
 * views on to the superclass fields and keeps the root. The dirty-flag methods let the library
 * schedule a rebind and then finish it. No binding expression reads the stored click listener, so
 * a rebind only clears the pending flag.
 */
package com.zalraren.ktv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class ActivityPasswordLoginBindingImpl extends ActivityPasswordLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_phone, 1);
        sViewsWithIds.put(R.id.ll_phone, 2);
        sViewsWithIds.put(R.id.tv_password, 3);
        sViewsWithIds.put(R.id.view_line, 4);
        sViewsWithIds.put(R.id.view_error, 5);
        sViewsWithIds.put(R.id.view_tv_key_board, 6);
        sViewsWithIds.put(R.id.btv_login, 7);
    }
    @NonNull

    private final com.dorrenor.view.PxRelativeLayout rootLayout;

    public ActivityPasswordLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array length: one root plus seven id-mapped views. A count below 8 would
        // leave slot 7 outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPasswordLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in its own parameter order, not in slot order, so
        // bindings[7] comes first. Each cast throws ClassCastException if the layout declares a
        // different view class for that id.
        super(bindingComponent, root, 0
            , (com.zalraren.ktv.view.BorderTextView) bindings[7]
            , (com.dorrenor.view.PxLinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.zalraren.ktv.ui.view.login.LoginErrorView) bindings[5]
            , (android.view.View) bindings[4]
            , (com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView) bindings[6]
            );
        this.rootLayout = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        // Clears the tag that the layout put on the root. setRootTag then attaches this binding to
        // the root view, so a later lookup from that view finds it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so the all-ones start value of mDirtyFlags is
        // already replaced here by 0x2, and a rebind is requested straight away.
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
        // Only variable id 2 is accepted. Any other id returns false, which tells the caller that
        // the variable does not exist in this layout.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        // Only stores the listener for getOnClick. It sets no dirty bit, since executeBindings
        // writes nothing to any view.
        this.mOnClick = OnClick;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
