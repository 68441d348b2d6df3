/*
 * Concrete union login binding. On construction it walks the root's view tree once into a 21-slot
 * array, passes twenty id-mapped views to the superclass and keeps the root layout privately. The
 * onClick variable is only stored and no expression writes to a view, so the rebind cycle reduces
 * to setting and clearing a pending flag.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.dorrenor.interfaces.OnClickListener;
import com.dorrenor.view.PxRelativeLayout;

public class ActivityUnionLoginBindingImpl extends ActivityUnionLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 20 hold the ids the superclass exposes; slot 0 is the root, which gives the 21
     * passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_title, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.rl_we_chat, 3);
        sViewsWithIds.put(R.id.iv_one, 4);
        sViewsWithIds.put(R.id.tv_one, 5);
        sViewsWithIds.put(R.id.tv_login_desc, 6);
        sViewsWithIds.put(R.id.tv_recommend, 7);
        sViewsWithIds.put(R.id.iv_arrow_one, 8);
        sViewsWithIds.put(R.id.rl_phone_login, 9);
        sViewsWithIds.put(R.id.iv_two, 10);
        sViewsWithIds.put(R.id.iv_arrow_two, 11);
        sViewsWithIds.put(R.id.rl_phone_input, 12);
        sViewsWithIds.put(R.id.iv_four, 13);
        sViewsWithIds.put(R.id.iv_arrow_three, 14);
        sViewsWithIds.put(R.id.tv_contact, 15);
        sViewsWithIds.put(R.id.tv_look_agreement, 16);
        sViewsWithIds.put(R.id.view_phone_login, 17);
        sViewsWithIds.put(R.id.view_camera_login, 18);
        sViewsWithIds.put(R.id.tv_phone_desc, 19);
        sViewsWithIds.put(R.id.tv_phone_contact, 20);
    }
    /**
     * All bits are set at the start, so a binding is pending from construction; the methods read
     * and write it only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final PxRelativeLayout mboundView0;

    public ActivityUnionLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityUnionLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order: ivArrowOne gets slot 8,
        // which sViewsWithIds assigns to R.id.iv_arrow_one, and ivArrowThree gets slot 14, for
        // R.id.iv_arrow_three.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (com.zalraren.ktv.view.BorderScanRcRelativeLayout) bindings[12]
            , (com.zalraren.ktv.view.BorderScanRcRelativeLayout) bindings[9]
            , (com.zalraren.ktv.view.BorderScanRcRelativeLayout) bindings[3]
            , (com.zalraren.ktv.view.BorderTextView) bindings[15]
            , (com.zalraren.ktv.view.DiscolorationTextView) bindings[6]
            , (com.zalraren.ktv.view.BorderTextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (com.zalraren.ktv.ui.view.login.WeChatCameraLoginView) bindings[18]
            , (android.view.View) bindings[2]
            , (com.zalraren.ktv.ui.view.login.LoginPhoneView) bindings[17]
            );
        // The root sits in slot 0, outside sViewsWithIds.
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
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
        // Returns false for any id other than 2, telling the caller the variable does not belong
        // to this layout. A value for id 2 that is not an OnClickListener throws
        // ClassCastException.
        boolean variableSet = true;
            // variable id 2 is onClick
            if (2 == variableId) {
                setOnClick((OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener only; it sets no dirty bit and requests no rebind.
     */
    public void setOnClick(@Nullable OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step; no view is written.
            mDirtyFlags = 0L;
        }
    }

}
