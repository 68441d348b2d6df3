/*
 * Animates RecyclerView items by scaling them to and from nothing around their left edge. For an
 * add, preAnimateAddImpl first puts the item's pivot at x 0 and its scale at 0. animateAddImpl
 * then grows it back to full size over the add duration. For a remove, preAnimateRemoveImpl moves
 * the pivot to the left edge and animateRemoveImpl shrinks both axes to 0 over the remove
 * duration. Each pre step must run before its animate step, or the scaling would centre on the
 * view's default pivot and an added item would already be at full size.
 */
package com.pc.recyclerview.animation;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScaleInLeftAnimator extends BaseItemAnimator {

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // Only pivotX was moved in preAnimateRemoveImpl, so vertically the item still shrinks
        // toward its own centre, ending as a point at the middle of its left edge.
        ViewCompat.animate(holder.itemView)
                .scaleX(0)
                .scaleY(0)
                .setDuration(getRemoveDuration())
                .setListener(new DefaultRemoveVpaListener(holder)).start();
    }

    @Override
    public void preAnimateRemoveImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.setPivotX(holder.itemView, 0);
    }

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        // Targets 1f because preAnimateAddImpl left the view at scale 0; a view that was never
        // prepared would already be at 1 and would not visibly change.
        ViewCompat.animate(holder.itemView)
                .scaleX(1f).scaleY(1f)
                .setDuration(getAddDuration())
                .setListener(new DefaultAddVpaListener(holder)).start();

    }

    @Override
    public void preAnimateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.setPivotX(holder.itemView, 0f);
        ViewCompat.setScaleX(holder.itemView, 0f);
        ViewCompat.setScaleY(holder.itemView, 0f);
    }


    /**
     * These four overrides defer to the base animator, which dispatches each finish.
     */
    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        return super.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo);
    }

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        return super.animateDisappearance(viewHolder, preLayoutInfo, postLayoutInfo);
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        return super.animatePersistence(viewHolder, preInfo, postInfo);
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
    }
}
