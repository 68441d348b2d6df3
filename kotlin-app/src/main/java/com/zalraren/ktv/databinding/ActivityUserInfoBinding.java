/*
 * Declares typed references to the user info screen's views and its click-handler variable, which
 * is typed as UserInfoActivity itself rather than as a listener interface. A concrete subclass
 * maps the sixteen views once and hands them to the protected constructor, which stores each in a
 * public final field. The static inflate and bind overloads reach ViewDataBinding with
 * R.layout.activity_user_info and supply the default binding component when none is given.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.zalraren.ktv.activity.UserInfoActivity;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
    /**
     * Set through setOnClick and null until then; because its type is the activity class, only a
     * UserInfoActivity can be bound as the handler.
     */
    @Nullable
    @Bindable
    protected UserInfoActivity mOnClick;
  // views

    @NonNull public final com.zalraren.ktv.view.BorderTextView btvLogin;
    /**
     * Non-null and fixed after construction. Each comes from the subclass's cast of a mapped slot,
     * so a type change in the layout shows up as a ClassCastException when the binding is built.
     */
    @NonNull public final com.dorrenor.rclayout.RCImageView ivAvatar;
    @NonNull public final com.dorrenor.view.PxLinearLayout llVipDesc;
    @NonNull public final com.dorrenor.rclayout.RCRelativeLayout rlLeft;
    @NonNull public final com.zalraren.ktv.view.BorderTextView tvStartVip;
    @NonNull public final TextView tvUserStatus;
    @NonNull public final TextView tvVipDesc;
    @NonNull public final com.zalraren.ktv.view.DiscolorationTextView userDesc;
    @NonNull public final android.widget.ImageView userOneGround;
    @NonNull public final android.widget.ImageView userTwoGround;
    /**
     * Six rows share UserBottomSingleView and differ only by id, so swapping two of them would
     * still compile.
     */
    @NonNull public final com.zalraren.ktv.ui.view.user.UserBottomSingleView viewClearCache;
    @NonNull public final com.zalraren.ktv.ui.view.user.UserBottomSingleView viewInstruction;
    @NonNull public final com.zalraren.ktv.ui.view.user.UserBottomSingleView viewLanguage;
    @NonNull public final com.zalraren.ktv.ui.view.user.UserBottomSingleView viewPicture;
    @NonNull public final com.zalraren.ktv.ui.view.user.UserBottomSingleView viewQuestion;
    @NonNull public final com.zalraren.ktv.ui.view.user.UserBottomSingleView viewUpgrade;

    /**
     * Parameters are in alphabetical field order, and a subclass must pass the views in that
     * order.
     */
    protected ActivityUserInfoBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull com.zalraren.ktv.view.BorderTextView btvLogin
        , @NonNull com.dorrenor.rclayout.RCImageView ivAvatar
        , @NonNull com.dorrenor.view.PxLinearLayout llVipDesc
        , @NonNull com.dorrenor.rclayout.RCRelativeLayout rlLeft
        , @NonNull com.zalraren.ktv.view.BorderTextView tvStartVip
        , @NonNull TextView tvUserStatus
        , @NonNull TextView tvVipDesc
        , @NonNull com.zalraren.ktv.view.DiscolorationTextView userDesc
        , @NonNull android.widget.ImageView userOneGround
        , @NonNull android.widget.ImageView userTwoGround
        , @NonNull com.zalraren.ktv.ui.view.user.UserBottomSingleView viewClearCache
        , @NonNull com.zalraren.ktv.ui.view.user.UserBottomSingleView viewInstruction
        , @NonNull com.zalraren.ktv.ui.view.user.UserBottomSingleView viewLanguage
        , @NonNull com.zalraren.ktv.ui.view.user.UserBottomSingleView viewPicture
        , @NonNull com.zalraren.ktv.ui.view.user.UserBottomSingleView viewQuestion
        , @NonNull com.zalraren.ktv.ui.view.user.UserBottomSingleView viewUpgrade
    ) {
        // _localFieldCount sizes the superclass's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btvLogin = btvLogin;
        this.ivAvatar = ivAvatar;
        this.llVipDesc = llVipDesc;
        this.rlLeft = rlLeft;
        this.tvStartVip = tvStartVip;
        this.tvUserStatus = tvUserStatus;
        this.tvVipDesc = tvVipDesc;
        this.userDesc = userDesc;
        this.userOneGround = userOneGround;
        this.userTwoGround = userTwoGround;
        this.viewClearCache = viewClearCache;
        this.viewInstruction = viewInstruction;
        this.viewLanguage = viewLanguage;
        this.viewPicture = viewPicture;
        this.viewQuestion = viewQuestion;
        this.viewUpgrade = viewUpgrade;
    }
    /**
     * The concrete class decides whether storing a new handler triggers a rebind.
     */
    public abstract void setOnClick(@Nullable com.zalraren.ktv.activity.UserInfoActivity OnClick);
    @Nullable
    public com.zalraren.ktv.activity.UserInfoActivity getOnClick() {
        return mOnClick;
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on the library building this layout's binding as this type.
        return (ActivityUserInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityUserInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_info, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_user_info layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityUserInfoBinding)bind(bindingComponent, view, R.layout.activity_user_info);
    }
}
