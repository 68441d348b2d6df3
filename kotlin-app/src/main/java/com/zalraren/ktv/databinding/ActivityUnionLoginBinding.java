/*
 * Declares typed references to the union login layout's views and the click-handler variable it
 * carries. A concrete subclass resolves the twenty views once and passes them to the protected
 * constructor, which stores each in a public final field that stays fixed for the binding's life.
 * The static inflate and bind overloads all lead to ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_union_login, filling in the default binding component when none is given.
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
import com.dorrenor.interfaces.OnClickListener;

public abstract class ActivityUnionLoginBinding extends ViewDataBinding {
    @Nullable
    @Bindable
    protected OnClickListener mOnClick;
  // views

    @NonNull public final android.widget.ImageView ivArrowOne;
    /**
     * Each view field is non-null and assigned once in the constructor. The subclass casts each
     * one from the mapped array, so a layout whose view at that id has another type fails with
     * ClassCastException when the binding is built.
     */
    @NonNull public final android.widget.ImageView ivArrowThree;
    @NonNull public final android.widget.ImageView ivArrowTwo;
    @NonNull public final android.widget.ImageView ivFour;
    @NonNull public final android.widget.ImageView ivOne;
    @NonNull public final android.widget.ImageView ivTitle;
    @NonNull public final android.widget.ImageView ivTwo;
    /**
     * Three fields share this layout type and differ only by id: rlPhoneInput, rlPhoneLogin and
     * rlWeChat.
     */
    @NonNull public final com.zalraren.ktv.view.BorderScanRcRelativeLayout rlPhoneInput;
    @NonNull public final com.zalraren.ktv.view.BorderScanRcRelativeLayout rlPhoneLogin;
    @NonNull public final com.zalraren.ktv.view.BorderScanRcRelativeLayout rlWeChat;
    @NonNull public final com.zalraren.ktv.view.BorderTextView tvContact;
    @NonNull public final com.zalraren.ktv.view.DiscolorationTextView tvLoginDesc;
    @NonNull public final com.zalraren.ktv.view.BorderTextView tvLookAgreement;
    @NonNull public final TextView tvOne;
    @NonNull public final TextView tvPhoneContact;
    @NonNull public final TextView tvPhoneDesc;
    @NonNull public final TextView tvRecommend;
    @NonNull public final com.zalraren.ktv.ui.view.login.WeChatCameraLoginView viewCameraLogin;
    @NonNull public final android.view.View viewLine;
    @NonNull public final com.zalraren.ktv.ui.view.login.LoginPhoneView viewPhoneLogin;

    /**
     * Parameters come in the alphabetical order of the field names, not the order the views appear
     * in the layout. A subclass must pass them in this order, because two swapped ImageViews would
     * still compile.
     */
    protected ActivityUnionLoginBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView ivArrowOne
        , @NonNull android.widget.ImageView ivArrowThree
        , @NonNull android.widget.ImageView ivArrowTwo
        , @NonNull android.widget.ImageView ivFour
        , @NonNull android.widget.ImageView ivOne
        , @NonNull android.widget.ImageView ivTitle
        , @NonNull android.widget.ImageView ivTwo
        , @NonNull com.zalraren.ktv.view.BorderScanRcRelativeLayout rlPhoneInput
        , @NonNull com.zalraren.ktv.view.BorderScanRcRelativeLayout rlPhoneLogin
        , @NonNull com.zalraren.ktv.view.BorderScanRcRelativeLayout rlWeChat
        , @NonNull com.zalraren.ktv.view.BorderTextView tvContact
        , @NonNull com.zalraren.ktv.view.DiscolorationTextView tvLoginDesc
        , @NonNull com.zalraren.ktv.view.BorderTextView tvLookAgreement
        , @NonNull TextView tvOne
        , @NonNull TextView tvPhoneContact
        , @NonNull TextView tvPhoneDesc
        , @NonNull TextView tvRecommend
        , @NonNull com.zalraren.ktv.ui.view.login.WeChatCameraLoginView viewCameraLogin
        , @NonNull android.view.View viewLine
        , @NonNull com.zalraren.ktv.ui.view.login.LoginPhoneView viewPhoneLogin
    ) {
        // _localFieldCount sizes the superclass's table of observed fields; the concrete subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrowOne = ivArrowOne;
        this.ivArrowThree = ivArrowThree;
        this.ivArrowTwo = ivArrowTwo;
        this.ivFour = ivFour;
        this.ivOne = ivOne;
        this.ivTitle = ivTitle;
        this.ivTwo = ivTwo;
        this.rlPhoneInput = rlPhoneInput;
        this.rlPhoneLogin = rlPhoneLogin;
        this.rlWeChat = rlWeChat;
        this.tvContact = tvContact;
        this.tvLoginDesc = tvLoginDesc;
        this.tvLookAgreement = tvLookAgreement;
        this.tvOne = tvOne;
        this.tvPhoneContact = tvPhoneContact;
        this.tvPhoneDesc = tvPhoneDesc;
        this.tvRecommend = tvRecommend;
        this.viewCameraLogin = viewCameraLogin;
        this.viewLine = viewLine;
        this.viewPhoneLogin = viewPhoneLogin;
    }
    /**
     * Implemented by the concrete class, which decides whether setting the handler triggers a
     * rebind.
     */
    public abstract void setOnClick(@Nullable OnClickListener OnClick);
    @Nullable
    public OnClickListener getOnClick() {
        return mOnClick;
    }
    @NonNull
    public static ActivityUnionLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUnionLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding that the library creates for
        // R.layout.activity_union_login being of this type.
        return (ActivityUnionLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_union_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUnionLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUnionLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false, so the inflated layout is returned
        // detached.
        return (ActivityUnionLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_union_login, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityUnionLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUnionLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated activity_union_login layout.
        return (ActivityUnionLoginBinding)bind(bindingComponent, view, R.layout.activity_union_login);
    }
}
