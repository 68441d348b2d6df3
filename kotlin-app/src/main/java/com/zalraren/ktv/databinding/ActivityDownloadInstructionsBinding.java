/*
 * Binding for the activity_download_instructions layout, which exposes no child views, only a
 * bindable OnClickListener. Callers get an instance through the inflate overloads or bind. The
 * overloads without a component fill in DataBindingUtil's default and delegate to the deprecated
 * ones. Those call ViewDataBinding with R.layout.activity_download_instructions. The concrete
 * subclass implements setOnClick.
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

public abstract class ActivityDownloadInstructionsBinding extends ViewDataBinding {
  /**
   * Backing field for getOnClick, written by the subclass setter; null until one is set.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * There are no view fields, so only the component, root and observable-field count reach the
   * parent.
   */
  protected ActivityDownloadInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout parameters; attachToRoot decides whether the inflated
    // view is also added to it.
    return ViewDataBinding.<ActivityDownloadInstructionsBinding>inflateInternal(inflater, R.layout.activity_download_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to place the root view.
    return ViewDataBinding.<ActivityDownloadInstructionsBinding>inflateInternal(inflater, R.layout.activity_download_instructions, null, false, component);
  }

  public static ActivityDownloadInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view should come from
    // activity_download_instructions.
    return (ActivityDownloadInstructionsBinding)bind(component, view, R.layout.activity_download_instructions);
  }
}
