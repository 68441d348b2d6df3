/*
 * Binding for the activity_more_application layout. It exposes a RecyclerView and an
 * ApplicationCenterTopView and holds a bindable OnClickListener. Instances come from the static
 * inflate or bind methods. The overloads without a component pass DataBindingUtil's default to the
 * deprecated ones, which call ViewDataBinding with R.layout.activity_more_application. The
 * subclass maps the views and supplies them to the constructor, and it also implements setOnClick.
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

public abstract class ActivityMoreApplicationBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.zalraren.ktv.ui.view.application.ApplicationCenterTopView viewTop;

  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityMoreApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.zalraren.ktv.ui.view.application.ApplicationCenterTopView viewTop) {
    // The parent constructor runs first, so the two view fields are still unset while
    // ViewDataBinding initialises.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.viewTop = viewTop;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityMoreApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters when given; attachToRoot decides whether the inflated view
    // is also added to it.
    return ViewDataBinding.<ActivityMoreApplicationBinding>inflateInternal(inflater, R.layout.activity_more_application, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoreApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityMoreApplicationBinding>inflateInternal(inflater, R.layout.activity_more_application, null, false, component);
  }

  public static ActivityMoreApplicationBinding bind(@NonNull View view) {
    // Uses the default component, which may be null, for a view inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMoreApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding attached to the view or creates one; the cast requires a view inflated
    // from activity_more_application.
    return (ActivityMoreApplicationBinding)bind(component, view, R.layout.activity_more_application);
  }
}
