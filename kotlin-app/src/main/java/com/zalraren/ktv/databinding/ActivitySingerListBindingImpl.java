/*
 * Concrete binding for activity_singer_list. It walks the inflated tree once, placing the root in
 * slot 0 and six id'd views in the slots set below, then casts them into the parent's fields and
 * tags the root with this binding. Pending work is a flag word kept under the instance lock.
 * setVariable accepts only the click listener, and executeBindings has no expressions to evaluate,
 * so it just clears the flags.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public class ActivitySingerListBindingImpl extends ActivitySingerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot order differs from constructor order. ll_song_top in slot 1 goes first,
        // view_loading in slot 6 goes third, and view_song_top in slot 2 goes last.
        sViewsWithIds.put(R.id.ll_song_top, 1);
        sViewsWithIds.put(R.id.view_song_top, 2);
        sViewsWithIds.put(R.id.recycler_view_label, 3);
        sViewsWithIds.put(R.id.view_singer_list_top, 4);
        sViewsWithIds.put(R.id.view_song_list, 5);
        sViewsWithIds.put(R.id.view_loading, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.dorrenor.view.PxRelativeLayout mboundView0;

    public ActivitySingerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids. A mapped id that mapBindings does not find in the
        // tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySingerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dorrenor.view.PxLinearLayout) bindings[1]
            , (com.zalraren.ktv.view.TVFocusRecyclerView) bindings[3]
            , (com.zalraren.ktv.view.LoadingView) bindings[6]
            , (com.zalraren.ktv.ui.view.song.list.SongListTopView) bindings[4]
            , (com.zalraren.ktv.ui.view.song.singer.CatalogueSingerListView) bindings[5]
            , (com.zalraren.ktv.ui.view.song.SongTopView) bindings[2]
            );
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is handled, by casting its value to the listener type. Any other id leaves the
        // binding unchanged and returns false.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: there are no observable fields, so nothing is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

}
