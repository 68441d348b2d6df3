/*
 * Concrete binding for the search-song layout. mapBindings walks the inflated tree into a ten-slot
 * array, and the private constructor casts slots 1 to 9 into the parent's nine view fields. The
 * constructor then clears the root's marker tag, registers this binding on the root and schedules
 * a rebind through invalidateAll. mDirtyFlags is the only mutable state, read and written under
 * synchronized(this). executeBindings resets it to 0 and makes no view changes, so setOnClick has
 * no visible effect.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class ActivitySearchSongBindingImpl extends ActivitySearchSongBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 9 in this order. For example, view_song_list is slot 8, cast to
        // SearchSwitchContentView and passed as the fifth view argument.
        sViewsWithIds.put(R.id.view_song_top, 1);
        sViewsWithIds.put(R.id.view_title, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.view_change, 4);
        sViewsWithIds.put(R.id.view_tv_key_board, 5);
        sViewsWithIds.put(R.id.view_bottom, 6);
        sViewsWithIds.put(R.id.view_song_list_top, 7);
        sViewsWithIds.put(R.id.view_song_list, 8);
        sViewsWithIds.put(R.id.view_loading, 9);
    }
    /**
     * Begins with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.dorrenor.view.PxRelativeLayout mboundView0;

    public ActivitySearchSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 10: nine id-mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySearchSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.zalraren.ktv.ui.view.search.SearchKeyBoardBottomView) bindings[6]
            , (com.zalraren.ktv.ui.view.search.SearchChangeTextView) bindings[4]
            , (com.zalraren.ktv.view.LoadingView) bindings[9]
            , (com.zalraren.ktv.ui.view.search.SearchSwitchContentView) bindings[8]
            , (com.zalraren.ktv.ui.view.song.list.SongListTopView) bindings[7]
            , (com.zalraren.ktv.ui.view.song.SongTopRightView) bindings[1]
            , (com.zalraren.ktv.ui.view.search.SearchTitleView) bindings[2]
            , (com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView) bindings[5]
            );
        // The root PxRelativeLayout is kept only here; the parent has no field for it.
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after the root is tagged, so the scheduled rebind belongs to a fully attached
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x2 is nonzero, so hasPendingBindings returns true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 goes to setOnClick through a cast. Any other id returns false without
        // storing anything.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only assigns the field; it sets no dirty bit and requests no rebind.
     */
    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because there are no local observable fields, so every change is
        // reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags; there are no binding expressions to run after this.
            mDirtyFlags = 0L;
        }
    }

}
