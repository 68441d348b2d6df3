/*
 * Queues RecyclerView add and remove animations and runs them through subclass hooks, while moves
 * and changes are reported finished at once without animating. animateAdd and animateRemove end
 * any earlier work for the holder, call the pre hook and queue it; runPendingAnimations moves each
 * queued holder into mRunning and calls the matching subclass hook. The VpaListener subclasses,
 * which subclasses can attach to their animations, reset view properties at the end, report the
 * finish, drop the holder from mRunning and signal that all animations are finished once every
 * list is empty.
 */
package com.pc.recyclerview.animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * 增删动画基类: 子类给出 add/remove 的准备与动画, 移动与变化不做动画
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {
    private final ArrayList<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    /**
     * Holders whose animation was started; only VpaListener.onAnimationEnd removes them, so
     * isRunning stays true until each one ends.
     */
    private final ArrayList<RecyclerView.ViewHolder> mRunning = new ArrayList<>();

    public abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    public abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    /**
     * Optional hook that runs before the holder is queued, to put the view in its starting state;
     * by default it does nothing.
     */
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
    }

    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending first removes any earlier queued entry for this holder, so it is never queued
        // twice.
        endAnimation(holder);
        preAnimateRemoveImpl(holder);
        mPendingRemovals.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAddImpl(holder);
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Returning false tells RecyclerView there is nothing to run for this move.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // A distinct newHolder is reported separately, so a change where old and new are the same
        // holder is dispatched only once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Removals start before additions; the lists are cleared only after both loops, so neither
        // list changes while it is being iterated.
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            mRunning.add(holder);
            animateRemoveImpl(holder);
        }
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            mRunning.add(holder);
            animateAddImpl(holder);
        }
        mPendingRemovals.clear();
        mPendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // A holder that is still queued never ran, so its view is reset and its finish is reported
        // as if it had run.
        ViewCompat.animate(item.itemView).cancel();
        if (mPendingRemovals.remove(item)) {
            clear(item.itemView);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            clear(item.itemView);
            dispatchAddFinished(item);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Iterates copies because endAnimation removes holders from the pending lists.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        // mRunning is not changed here; holders leave it only through VpaListener.onAnimationEnd.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRunning)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !mPendingRemovals.isEmpty() || !mPendingAdditions.isEmpty() || !mRunning.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Restores every property an add or remove animation may change: full alpha, scale 1 and no
     * translation.
     */
    private static void clear(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
    }

    private abstract class VpaListener implements ViewPropertyAnimatorListener {
        final RecyclerView.ViewHolder mHolder;

        VpaListener(RecyclerView.ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            // The holder must leave mRunning before dispatchFinishedWhenDone, because that check
            // reads isRunning.
            clear(view);
            onFinished(mHolder);
            mRunning.remove(mHolder);
            dispatchFinishedWhenDone();
        }

        abstract void onFinished(RecyclerView.ViewHolder holder);
    }

    /**
     * Reports the add as started when the view animation starts and as finished when it ends.
     */
    protected class DefaultAddVpaListener extends VpaListener {
        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(mHolder);
        }

        @Override
        void onFinished(RecyclerView.ViewHolder holder) {
            dispatchAddFinished(holder);
        }
    }

    /**
     * Reports the remove as started when the view animation starts and as finished when it ends.
     */
    protected class DefaultRemoveVpaListener extends VpaListener {
        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(mHolder);
        }

        @Override
        void onFinished(RecyclerView.ViewHolder holder) {
            dispatchRemoveFinished(holder);
        }
    }
}
