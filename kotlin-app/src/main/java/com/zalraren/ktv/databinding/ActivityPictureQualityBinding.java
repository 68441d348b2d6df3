/*
 * Declares the picture-quality binding. It holds nine views: a title, a description, a switch row
 * with two bordered options each carrying a radio button, and two bordered text buttons. It also
 * holds a bindable click listener. The static factories inflate R.layout.activity_picture_quality,
 * or bind one that already exists, through the data binding library. The listener is stored and
 * read through setOnClick and getOnClick.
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
import com.dorrenor.view.PxLinearLayout;

public abstract class ActivityPictureQualityBinding extends ViewDataBinding {
  @NonNull
  public final BorderTextView btvConfig;

  @NonNull
  public final BorderTextView btvExit;

  @NonNull
  public final BorderRelativeLayout llLeft;

  @NonNull
  public final PxLinearLayout llPictureQualitySwitch;

  @NonNull
  public final BorderRelativeLayout llRight;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds whatever setOnClick last received and is null before that. Only getOnClick reads it in
   * this class.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * The parameters follow the field order, not the layout order; the subclass handles the mapping.
   * The local field count tells the base class how many observables it watches.
   */
  protected ActivityPictureQualityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BorderTextView btvConfig, BorderTextView btvExit,
      BorderRelativeLayout llLeft, PxLinearLayout llPictureQualitySwitch,
      BorderRelativeLayout llRight, RadioButton rbLeft, RadioButton rbRight, TextView tvDesc,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvConfig = btvConfig;
    this.btvExit = btvExit;
    this.llLeft = llLeft;
    this.llPictureQualitySwitch = llPictureQualitySwitch;
    this.llRight = llRight;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the generated subclass, which decides whether storing a listener also triggers
   * a rebind.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityPictureQualityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPictureQualityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding. attachToRoot decides
    // whether the new root becomes a child of root.
    return ViewDataBinding.<ActivityPictureQualityBinding>inflateInternal(inflater, R.layout.activity_picture_quality, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPictureQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Picks up the default component before taking the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPictureQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root before it can appear on
    // screen.
    return ViewDataBinding.<ActivityPictureQualityBinding>inflateInternal(inflater, R.layout.activity_picture_quality, null, false, component);
  }

  public static ActivityPictureQualityBinding bind(@NonNull View view) {
    // Adds the default component and defers to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPictureQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from activity_picture_quality.
    return (ActivityPictureQualityBinding)bind(component, view, R.layout.activity_picture_quality);
  }
}
