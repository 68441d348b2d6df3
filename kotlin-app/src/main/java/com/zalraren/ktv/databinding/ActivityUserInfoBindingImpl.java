/*
 * Concrete user info binding. Construction maps the root's tree into a 17-slot array, passes
 * sixteen id-mapped views to the superclass in its parameter order and keeps the root layout
 * privately. The activity set as onClick is only stored and no view is written during binding, so
 * the rebind cycle is a pending flag that invalidateAll raises and executeBindings clears.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.dorrenor.view.PxRelativeLayout;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 16; slot 0 is the root, hence the 17 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_left, 1);
        sViewsWithIds.put(R.id.user_one_ground, 2);
        sViewsWithIds.put(R.id.tv_user_status, 3);
        sViewsWithIds.put(R.id.user_desc, 4);
        sViewsWithIds.put(R.id.btv_login, 5);
        sViewsWithIds.put(R.id.iv_avatar, 6);
        sViewsWithIds.put(R.id.user_two_ground, 7);
        sViewsWithIds.put(R.id.tv_vip_desc, 8);
        sViewsWithIds.put(R.id.ll_vip_desc, 9);
        sViewsWithIds.put(R.id.tv_start_vip, 10);
        sViewsWithIds.put(R.id.view_clear_cache, 11);
        sViewsWithIds.put(R.id.view_picture, 12);
        sViewsWithIds.put(R.id.view_question, 13);
        sViewsWithIds.put(R.id.view_instruction, 14);
        sViewsWithIds.put(R.id.view_upgrade, 15);
        sViewsWithIds.put(R.id.view_language, 16);
    }
    /**
     * Starts with every bit set, so the binding is pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final PxRelativeLayout mboundView0;

    public ActivityUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the alphabetical parameter order, not slot order: btvLogin takes slot 5
        // (R.id.btv_login) and rlLeft takes slot 1 (R.id.rl_left).
        super(bindingComponent, root, 0
            , (com.zalraren.ktv.view.BorderTextView) bindings[5]
            , (com.dorrenor.rclayout.RCImageView) bindings[6]
            , (com.dorrenor.view.PxLinearLayout) bindings[9]
            , (com.dorrenor.rclayout.RCRelativeLayout) bindings[1]
            , (com.zalraren.ktv.view.BorderTextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.zalraren.ktv.view.DiscolorationTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.zalraren.ktv.ui.view.user.UserBottomSingleView) bindings[11]
            , (com.zalraren.ktv.ui.view.user.UserBottomSingleView) bindings[14]
            , (com.zalraren.ktv.ui.view.user.UserBottomSingleView) bindings[16]
            , (com.zalraren.ktv.ui.view.user.UserBottomSingleView) bindings[12]
            , (com.zalraren.ktv.ui.view.user.UserBottomSingleView) bindings[13]
            , (com.zalraren.ktv.ui.view.user.UserBottomSingleView) bindings[15]
            );
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps hasPendingBindings true until the scheduled
                // executeBindings runs.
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
        // Only id 2 is accepted; any other id returns false, and a value for id 2 that is not a
        // UserInfoActivity throws ClassCastException.
        boolean variableSet = true;
            // variable id 2 is onClick
            if (2 == variableId) {
                setOnClick((com.zalraren.ktv.activity.UserInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity only; no dirty bit is set and no rebind is requested.
     */
    public void setOnClick(@Nullable com.zalraren.ktv.activity.UserInfoActivity OnClick) {
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes are never handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags; binding writes to no view.
            mDirtyFlags = 0L;
        }
    }

}
