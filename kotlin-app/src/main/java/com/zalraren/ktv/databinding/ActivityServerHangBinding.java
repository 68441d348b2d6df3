/*
 * Holds typed references to the logo image and the two text views of the activity_server_hang
 * layout. Instances come either from inflating that layout or from binding a view already inflated
 * from it. Each inflate and bind overload ends in the data binding library, which builds the
 * concrete subclass and passes the three views into the protected constructor.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public abstract class ActivityServerHangBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * _localFieldCount sizes the set of observable fields the subclass watches. The three views
   * arrive already looked up and cast by the caller.
   */
  protected ActivityServerHangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, TextView tvTitle, TextView tvTitleDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  @NonNull
  public static ActivityServerHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServerHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServerHangBinding>inflateInternal(inflater, R.layout.activity_server_hang, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServerHangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServerHangBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding registered for activity_server_hang on this view, and the
    // cast narrows its ViewDataBinding result to this type.
    return (ActivityServerHangBinding)bind(component, view, R.layout.activity_server_hang);
  }
}
