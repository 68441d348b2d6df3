/*
 * Concrete binding for the main activity layout. Its static table maps twelve view ids to slots 1
 * through 12, and mapBindings fills a 13-slot array with the root at 0. The private constructor
 * passes those slots to ActivityMainBinding in the parent constructor's parameter order and keeps
 * the root itself. After tagging the root with this binding it calls invalidateAll. From then on
 * the dirty flags follow a set, check and clear cycle: invalidateAll sets 0x2, hasPendingBindings
 * tests for nonzero and executeBindings zeroes them.
 */
package com.zalraren.ktv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.ktv.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers are array indexes. The constructor casts each slot to the type of the
        // view with that id, so changing a number here needs the matching change there.
        sViewsWithIds.put(R.id.iv_main_ground, 1);
        sViewsWithIds.put(R.id.view_ground, 2);
        sViewsWithIds.put(R.id.ll_stand_top_lay, 3);
        sViewsWithIds.put(R.id.view_stand_top, 4);
        sViewsWithIds.put(R.id.view_home_label, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        sViewsWithIds.put(R.id.rl_root_video, 8);
        sViewsWithIds.put(R.id.video_view, 9);
        sViewsWithIds.put(R.id.view_video_ground, 10);
        sViewsWithIds.put(R.id.view_video_loading, 11);
        sViewsWithIds.put(R.id.view_loading, 12);
    }
    @NonNull
    private final com.dorrenor.view.PxRelativeLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the twelve ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent in its constructor's order, not index order: for example slot 3,
        // ll_stand_top_lay, is cast to PxLinearLayout and passed second, right after slot 1,
        // iv_main_ground.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.dorrenor.view.PxLinearLayout) bindings[3]
            , (com.zalraren.ktv.view.BorderRelativeLayout) bindings[8]
            , (com.zalraren.ktv.view.CustomNestedScrollView) bindings[6]
            , (com.zalraren.ktv.widget.video.TVVideoView) bindings[9]
            , (android.view.View) bindings[2]
            , (com.zalraren.ktv.ui.view.home.stand.StandLabelView) bindings[5]
            , (com.zalraren.ktv.view.LoadingView) bindings[12]
            , (com.zalraren.ktv.view.viewpager2.ViewPager2) bindings[7]
            , (com.zalraren.ktv.ui.view.home.stand.StandTopView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (com.zalraren.ktv.view.VideoLoadingView) bindings[11]
            );
        this.mboundView0 = (com.dorrenor.view.PxRelativeLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the lock, then requestRebind schedules a pass
                // that runs executeBindings.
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
        // Id 2 is the only variable taken; other ids return false and nothing is stored.
        if (2 == variableId) {
            setOnClick((com.dorrenor.interfaces.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable com.dorrenor.interfaces.OnClickListener OnClick) {
        // Only assigns the field; no flag is set, since executeBindings binds nothing from the
        // listener.
        this.mOnClick = OnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass evaluates no expressions; it only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding is pending until its first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
