/*
 * Declares the binding type for activity_search_song, with nine non-null views and a bindable
 * click listener. Factories come in two routes. inflate builds the layout through
 * ViewDataBinding.inflateInternal with or without a parent, and bind attaches to a view tree
 * already inflated. Both routes produce the concrete subclass that the data binding library
 * selects for that layout id. The non-deprecated overloads exist to supply
 * DataBindingUtil.getDefaultComponent() on the caller's behalf.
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

public abstract class ActivitySearchSongBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor and is final, so a reference stays valid
   * for the life of the binding.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSearch;

  @NonNull
  public final com.zalraren.ktv.ui.view.search.SearchKeyBoardBottomView viewBottom;

  @NonNull
  public final com.zalraren.ktv.ui.view.search.SearchChangeTextView viewChange;

  /**
   * LoadingView is the same type used by the singer list binding, but this field is set from this
   * layout's own slot.
   */
  @NonNull
  public final com.zalraren.ktv.view.LoadingView viewLoading;

  @NonNull
  public final com.zalraren.ktv.ui.view.search.SearchSwitchContentView viewSongList;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListTopView viewSongListTop;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.SongTopRightView viewSongTop;

  @NonNull
  public final com.zalraren.ktv.ui.view.search.SearchTitleView viewTitle;

  @NonNull
  public final com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView viewTvKeyBoard;

  /**
   * Protected storage written by the subclass's setOnClick; getOnClick returns whatever was
   * stored, null included.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Nine view parameters in alphabetical field order. The subclass maps its cast slots onto this
   * order, for example slot 3 (tv_search) in the first position and slot 5 (view_tv_key_board) in
   * the last.
   */
  protected ActivitySearchSongBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvSearch,
      com.zalraren.ktv.ui.view.search.SearchKeyBoardBottomView viewBottom,
      com.zalraren.ktv.ui.view.search.SearchChangeTextView viewChange,
      com.zalraren.ktv.view.LoadingView viewLoading,
      com.zalraren.ktv.ui.view.search.SearchSwitchContentView viewSongList,
      com.zalraren.ktv.ui.view.song.list.SongListTopView viewSongListTop,
      com.zalraren.ktv.ui.view.song.SongTopRightView viewSongTop,
      com.zalraren.ktv.ui.view.search.SearchTitleView viewTitle,
      com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView viewTvKeyBoard) {
    // Passes the local field count of 0 from the subclass, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSearch = tvSearch;
    this.viewBottom = viewBottom;
    this.viewChange = viewChange;
    this.viewLoading = viewLoading;
    this.viewSongList = viewSongList;
    this.viewSongListTop = viewSongListTop;
    this.viewSongTop = viewSongTop;
    this.viewTitle = viewTitle;
    this.viewTvKeyBoard = viewTvKeyBoard;
  }

  /**
   * Abstract, so each concrete binding defines what setting the listener does.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivitySearchSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the view is returned
    // unattached.
    return ViewDataBinding.<ActivitySearchSongBinding>inflateInternal(inflater, R.layout.activity_search_song, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent and therefore no parent-derived layout params.
    return ViewDataBinding.<ActivitySearchSongBinding>inflateInternal(inflater, R.layout.activity_search_song, null, false, component);
  }

  public static ActivitySearchSongBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchSongBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Requires view to be the root of an activity_search_song inflation for the cast to this type
    // to hold.
    return (ActivitySearchSongBinding)bind(component, view, R.layout.activity_search_song);
  }
}
