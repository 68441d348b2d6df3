package com.pc.recyclerview.animation;

import androidx.recyclerview.widget.RecyclerView;

import c1.i3;

import g.j0_2;
import g.k0_2;

/**
 * Add and remove are mirrored: a view being added is first set to 0 and animated to 1, and a
 * removed view is animated to 0.
 */
public class ScaleInLeftAnimator extends BaseItemAnimator {

    @Override
    public void animateRemoveImpl(final RecyclerView.d0_2 holder) {
        i3.f(holder.itemView)
                .m(0)
                .o(0)
                .q(getRemoveDuration())
                .s(new DefaultRemoveVpaListener(holder)).w();
    }

    @Override
    public void preAnimateRemoveImpl(final RecyclerView.d0_2 holder) {
        i3.X1(holder.itemView, 0);
    }

    @Override
    public void animateAddImpl(final RecyclerView.d0_2 holder) {
        i3.f(holder.itemView)
                .m(1f).o(1f)
                .q(getAddDuration())
                .s(new DefaultAddVpaListener(holder)).w();

    }

    @Override
    public void preAnimateAddImpl(final RecyclerView.d0_2 holder) {
        // These zeros are the start values that animateAddImpl moves to 1f. Without them an added
        // view would start from whatever state it was left in.
        i3.X1(holder.itemView, 0f);
        i3.e2(holder.itemView, 0f);
        i3.f2(holder.itemView, 0f);
    }


    /**
     * These four overrides run no animation of their own and always return false.
     */
    @Override
    public boolean animateAppearance(@j0_2 RecyclerView.d0_2 viewHolder, @k0_2 RecyclerView.l_2.d_2 preLayoutInfo, @j0_2 RecyclerView.l_2.d_2 postLayoutInfo) {
        return false;
    }

    @Override
    public boolean animateDisappearance(@j0_2 RecyclerView.d0_2 viewHolder, @j0_2 RecyclerView.l_2.d_2 preLayoutInfo, @k0_2 RecyclerView.l_2.d_2 postLayoutInfo) {
        return false;
    }

    @Override
    public boolean animatePersistence(@j0_2 RecyclerView.d0_2 viewHolder, @j0_2 RecyclerView.l_2.d_2 preInfo, @j0_2 RecyclerView.l_2.d_2 postInfo) {
        return false;
    }

    @Override
    public boolean animateChange(@j0_2 RecyclerView.d0_2 oldHolder, @j0_2 RecyclerView.d0_2 newHolder, @j0_2 RecyclerView.l_2.d_2 preInfo, @j0_2 RecyclerView.l_2.d_2 postInfo) {
        return false;
    }
}
