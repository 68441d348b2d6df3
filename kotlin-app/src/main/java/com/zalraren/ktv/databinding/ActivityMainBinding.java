/*
 * Exposes activity_main as a binding with twelve named views and one bindable click listener.
 * Among the views are a TVVideoView, a CustomNestedScrollView and the app's own ViewPager2. A
 * subclass supplies every view through the protected constructor and implements setOnClick. The
 * static factories all reach ViewDataBinding with this layout's id.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.zalraren.ktv.ui.view.home.stand.StandLabelView;
import com.zalraren.ktv.ui.view.home.stand.StandTopView;
import com.zalraren.ktv.view.BorderRelativeLayout;
import com.zalraren.ktv.view.CustomNestedScrollView;
import com.zalraren.ktv.view.LoadingView;
import com.zalraren.ktv.view.VideoLoadingView;
import com.zalraren.ktv.view.viewpager2.ViewPager2;
import com.zalraren.ktv.widget.video.TVVideoView;
import com.dorrenor.interfaces.OnClickListener;
import com.dorrenor.view.PxLinearLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMainGround;

  @NonNull
  public final PxLinearLayout llStandTopLay;

  @NonNull
  public final BorderRelativeLayout rlRootVideo;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final TVVideoView videoView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewGround;

  @NonNull
  public final StandLabelView viewHomeLabel;

  /**
   * A separate field and type from viewVideoLoading, which is a VideoLoadingView.
   */
  @NonNull
  public final LoadingView viewLoading;

  /**
   * This ViewPager2 comes from com.zalraren.ktv.view.viewpager2, not from androidx, so the
   * androidx API cannot be assumed.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final StandTopView viewStandTop;

  /**
   * One of the two ImageView fields, along with ivMainGround. Their types match, so only
   * constructor argument position tells them apart.
   */
  @NonNull
  public final ImageView viewVideoGround;

  @NonNull
  public final VideoLoadingView viewVideoLoading;

  /**
   * Null until a subclass's setOnClick stores a listener; getOnClick returns that stored value.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Each argument is stored in the field of the same name, in the order given. Because
   * ivMainGround and viewVideoGround are both ImageViews, a subclass that passed them swapped
   * would still compile but bind the wrong views.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMainGround, PxLinearLayout llStandTopLay, BorderRelativeLayout rlRootVideo,
      CustomNestedScrollView scrollView, TVVideoView videoView, View viewGround,
      StandLabelView viewHomeLabel, LoadingView viewLoading, ViewPager2 viewPager,
      StandTopView viewStandTop, ImageView viewVideoGround, VideoLoadingView viewVideoLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMainGround = ivMainGround;
    this.llStandTopLay = llStandTopLay;
    this.rlRootVideo = rlRootVideo;
    this.scrollView = scrollView;
    this.videoView = videoView;
    this.viewGround = viewGround;
    this.viewHomeLabel = viewHomeLabel;
    this.viewLoading = viewLoading;
    this.viewPager = viewPager;
    this.viewStandTop = viewStandTop;
    this.viewVideoGround = viewVideoGround;
    this.viewVideoLoading = viewVideoLoading;
  }

  /**
   * Abstract here, so whether a new listener triggers a rebind depends on the subclass.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. Passing attachToRoot true with a non-null root adds the inflated
    // layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller gets a detached view with
    // unresolved layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_main layout, and the generic result is
    // cast to ActivityMainBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
