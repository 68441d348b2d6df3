/*
 * Provides the four views of the activity_clear_cache layout as public final fields, plus a
 * bindable click listener whose setter a subclass implements. The inflate and bind factories
 * without a component fill in DataBindingUtil's default component. They then delegate to
 * deprecated overloads that hand the layout id to the library. The constructor keeps whatever
 * views the subclass passes in.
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

public abstract class ActivityClearCacheBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvMemory;

  @NonNull
  public final android.widget.TextView tvMemoryDesc;

  @NonNull
  public final com.zalraren.ktv.view.BorderTextView viewClear;

  @NonNull
  public final com.zalraren.ktv.view.BorderTextView viewExit;

  /**
   * Assigned by the subclass setOnClick and returned by getOnClick; it is null until a listener is
   * set.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityClearCacheBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvMemory, android.widget.TextView tvMemoryDesc, com.zalraren.ktv.view.BorderTextView viewClear, com.zalraren.ktv.view.BorderTextView viewExit) {
    // _localFieldCount is how many observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMemory = tvMemory;
    this.tvMemoryDesc = tvMemoryDesc;
    this.viewClear = viewClear;
    this.viewExit = viewExit;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the view is added to root; if false, root only lends layout
    // parameters.
    return ViewDataBinding.<ActivityClearCacheBinding>inflateInternal(inflater, R.layout.activity_clear_cache, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller adds the returned root view.
    return ViewDataBinding.<ActivityClearCacheBinding>inflateInternal(inflater, R.layout.activity_clear_cache, null, false, component);
  }

  public static ActivityClearCacheBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClearCacheBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on view and casts it to this type.
    return (ActivityClearCacheBinding)bind(component, view, R.layout.activity_clear_cache);
  }
}
