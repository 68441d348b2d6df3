/*
 * Exposes the scroll view and root linear layout of R.layout.activity_variety_more, together with
 * one bindable click listener. The static inflate and bind overloads create the binding, either
 * from a LayoutInflater or from an existing view. The overloads without a component argument
 * forward to the deprecated ones, passing the default DataBindingComponent. setOnClick is left to
 * the Impl subclass; getOnClick reads the protected field here.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.dorrenor.interfaces.OnClickListener;

public abstract class ActivityVarietyMoreBinding extends ViewDataBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final com.dorrenor.view.PxLinearLayout viewRoot;

  /**
   * Stays null until setOnClick stores a value, and is returned as is by getOnClick.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Stores both views exactly as the subclass passes them. The base class receives the component,
   * root and observable-field count.
   */
  protected ActivityVarietyMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.core.widget.NestedScrollView scrollView,
      com.dorrenor.view.PxLinearLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.viewRoot = viewRoot;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * root gives the inflated views their layout params. The tree is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityVarietyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVarietyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVarietyMoreBinding>inflateInternal(inflater, R.layout.activity_variety_more, root, attachToRoot, component);
  }

  /**
   * Same layout with no parent and no attachment, for callers that add the root themselves.
   */
  @NonNull
  public static ActivityVarietyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVarietyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVarietyMoreBinding>inflateInternal(inflater, R.layout.activity_variety_more, null, false, component);
  }

  /**
   * Reuses the binding already stored on the view's tag, or builds one for a view inflated from
   * this layout.
   */
  public static ActivityVarietyMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVarietyMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVarietyMoreBinding)bind(component, view, R.layout.activity_variety_more);
  }
}
