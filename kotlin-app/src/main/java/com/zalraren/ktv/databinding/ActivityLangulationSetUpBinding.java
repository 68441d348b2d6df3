/*
 * Exposes the activity_langulation_set_up layout as a binding with ten named views and one
 * bindable click listener. The views are three BorderRelativeLayout rows, a custom RadioButton for
 * each, two BorderTextViews and two plain TextViews. The static factories all reach
 * ViewDataBinding with this layout's id. ActivityLangulationSetUpBindingImpl supplies the views
 * from its bindings array and implements the setter.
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
import com.zalraren.ktv.view.BorderRelativeLayout;
import com.zalraren.ktv.view.BorderTextView;
import com.zalraren.ktv.view.RadioButton;
import com.dorrenor.interfaces.OnClickListener;

public abstract class ActivityLangulationSetUpBinding extends ViewDataBinding {
  /**
   * The subclass fills the three rows from slots 3, 5 and 7. Each row's slot sits directly before
   * its radio button's slot, 4, 6 or 8.
   */
  @NonNull
  public final BorderRelativeLayout llChina;

  @NonNull
  public final BorderRelativeLayout llEnglish;

  @NonNull
  public final BorderRelativeLayout llTraditional;

  /**
   * This is com.zalraren.ktv.view.RadioButton, not android.widget.RadioButton, so platform
   * RadioButton and RadioGroup behaviour cannot be assumed.
   */
  @NonNull
  public final RadioButton rbChina;

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioButton rbTraditional;

  /**
   * tvConfig and tvExit are BorderTextViews, while tvDesc and tvTitle are plain TextViews.
   */
  @NonNull
  public final BorderTextView tvConfig;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final BorderTextView tvExit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until the subclass's setOnClick assigns it; storing a value triggers no rebind.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Parameter order differs from slot order: llChina comes first but sits in slot 3, and tvTitle
   * comes last but sits in slot 1. The subclass's casts line them up. Because several arguments
   * share a type, a swap between, say, rbChina and rbEnglish would still compile.
   */
  protected ActivityLangulationSetUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BorderRelativeLayout llChina, BorderRelativeLayout llEnglish,
      BorderRelativeLayout llTraditional, RadioButton rbChina, RadioButton rbEnglish,
      RadioButton rbTraditional, BorderTextView tvConfig, TextView tvDesc, BorderTextView tvExit,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llChina = llChina;
    this.llEnglish = llEnglish;
    this.llTraditional = llTraditional;
    this.rbChina = rbChina;
    this.rbEnglish = rbEnglish;
    this.rbTraditional = rbTraditional;
    this.tvConfig = tvConfig;
    this.tvDesc = tvDesc;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityLangulationSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With a non-null root and attachToRoot true, the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLangulationSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLangulationSetUpBinding>inflateInternal(inflater, R.layout.activity_langulation_set_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLangulationSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the view is returned detached with unresolved layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLangulationSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLangulationSetUpBinding>inflateInternal(inflater, R.layout.activity_langulation_set_up, null, false, component);
  }

  public static ActivityLangulationSetUpBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_langulation_set_up layout, and the result
    // is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLangulationSetUpBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLangulationSetUpBinding)bind(component, view, R.layout.activity_langulation_set_up);
  }
}
