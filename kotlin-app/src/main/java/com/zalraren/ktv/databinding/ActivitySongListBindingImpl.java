/*
 * Binds the song list screen's layout to typed fields. The constructor walks the view tree once,
 * passes the nine id-mapped views to the superclass in its parameter order and keeps the root
 * layout privately. No view is written during binding, so the rebind cycle is a pending flag that
 * invalidateAll raises and executeBindings clears.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.dorrenor.view.PxRelativeLayout;

public class ActivitySongListBindingImpl extends ActivitySongListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to a slot in the bindings array; slot 0 is the root, so the ids take slots 1 to
     * 9 and mapBindings is given 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_ground, 1);
        sViewsWithIds.put(R.id.view_song_top, 2);
        sViewsWithIds.put(R.id.view_line, 3);
        sViewsWithIds.put(R.id.song_list_top, 4);
        sViewsWithIds.put(R.id.biv_image, 5);
        sViewsWithIds.put(R.id.view_song_list_sort, 6);
        sViewsWithIds.put(R.id.view_list, 7);
        sViewsWithIds.put(R.id.view_song_play, 8);
        sViewsWithIds.put(R.id.view_loading, 9);
    }
    /**
     * Starts with every bit set, so a binding is pending from construction; the methods only touch
     * it inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final PxRelativeLayout mboundView0;

    public ActivitySongListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The arguments follow the superclass's parameter order,
        // not slot order: the first is slot 5, which sViewsWithIds gives to R.id.biv_image.
        super(bindingComponent, root, 0
            , (com.dorrenor.rclayout.RCImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.zalraren.ktv.ui.view.song.list.SongListTopView) bindings[4]
            , (android.view.View) bindings[3]
            , (com.zalraren.ktv.ui.view.song.list.SongListView) bindings[7]
            , (com.zalraren.ktv.view.LoadingView) bindings[9]
            , (com.zalraren.ktv.ui.view.song.list.SongListSortView) bindings[6]
            , (com.zalraren.ktv.ui.view.song.list.SongListPlayView) bindings[8]
            , (com.zalraren.ktv.ui.view.song.SongTopView) bindings[2]
            );
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 2 returns false, and a value for id 2 that is not an OnClickListener
        // throws ClassCastException.
        boolean variableSet = true;
            // variable id 2 is onClick
            if (2 == variableId) {
                setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener only; it sets no dirty bit and requests no rebind.
     */
    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
