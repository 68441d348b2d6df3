/*
 * Binds a leanback Row's HeaderItem into a header view inflated from a configurable layout. The
 * header name goes into an optional row_header TextView, and the whole view is hidden when the row
 * has no header. The two shorter constructors both delegate to the two-argument one, so the
 * default is the lb_img_row_header layout with select animation turned on.
 */
package com.github.dalveto.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import com.zalraren.ktv.R;

/**
 * This class renders Row header views for image borth presenter.
 */
public class ImageRowHeaderPresenter extends RowHeaderPresenter {
    /**
     * When true, each new holder starts at select level 0 through the inherited setSelectLevel.
     */
    private final boolean mAnimateSelect;
    /**
     * The layout inflated for every header holder.
     */
    private final int mLayoutResourceId;

    /**
     * Adds nothing to the base holder; it only gives onCreateViewHolder a concrete type to
     * construct.
     */
    public static class HeadViewHolder extends ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
        }
    }

    public ImageRowHeaderPresenter() {
        this(R.layout.lb_img_row_header);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public ImageRowHeaderPresenter(int layoutResourceId) {
        this(layoutResourceId, true);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public ImageRowHeaderPresenter(int layoutResourceId, boolean animateSelect) {
        mLayoutResourceId = layoutResourceId;
        mAnimateSelect = animateSelect;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // A null item, or a Row with no HeaderItem, takes the hiding branch. A non-null item that
        // is not a Row throws ClassCastException.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        if (headerItem == null) {
            // The null check lets layouts without row_header work. Clearing the text and the
            // content description stops a recycled view from keeping an old header.
            if (holder.view.findViewById(R.id.row_header) != null) {
                ((TextView) holder.view.findViewById(R.id.row_header)).setText(null);
            }
            holder.view.setContentDescription(null);
            // GONE rather than INVISIBLE, so the hidden header takes up no space.
            holder.view.setVisibility(View.GONE);
        } else {
            if (holder.view.findViewById(R.id.row_header) != null) {
                TextView textView = (TextView) holder.view.findViewById(R.id.row_header);
                textView.setText(headerItem.getName());
                // These padding values are raw pixels, not dp: 12 px on top and 17 px on the
                // bottom. The call also sets the left and right padding to 0.
                textView.setPadding(0, 12, 0, 17);
            }
            holder.view.setContentDescription(headerItem.getDescription());
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
        // Typed as the base ViewHolder so it can be passed straight to setSelectLevel.
        ViewHolder viewHolder = new HeadViewHolder(root);
        if (mAnimateSelect) {
            setSelectLevel(viewHolder, 0f);
        }
        return viewHolder;
    }
}
