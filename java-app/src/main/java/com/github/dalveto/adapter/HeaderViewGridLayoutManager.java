/*
 * Lays out a header- and footer-aware adapter in a grid. Headers and footers fill a whole row, and
 * every other item takes the width returned by getSpanSize, which is 2. Each constructor that
 * takes an adapter installs this lookup once. Later calls to setSpanSizeLookup do nothing, so the
 * lookup cannot be replaced. The context-only constructor uses two spans and installs no lookup.
 */
package com.github.dalveto.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class HeaderViewGridLayoutManager extends GridLayoutManager {

	private HeaderViewAdapter mAdapter;

	public HeaderViewGridLayoutManager(Context context, int spanCount, HeaderViewAdapter adapter) {
		super(context, spanCount);
		mAdapter = adapter;
		setSpanSizeLookup();
	}

	private void setSpanSizeLookup() {

		super.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {

				if (mAdapter != null) {

					if (mAdapter.isHeader(position) || mAdapter.isFooter(position)) {
						return getSpanCount();
					}

					// With one header and four spans, position 0 fills the row with 4 spans.
					// Position 1 maps to item 0 and takes 2 spans, so two items share each row.
					int itemPosition = position - mAdapter.getHeadersCount();

					return HeaderViewGridLayoutManager.this.getSpanSize(itemPosition);
				}

				return 1;
			}
		});
	}

	public HeaderViewGridLayoutManager(Context context) {
		super(context, 2);
	}

	@Override
	public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
		// External lookups are ignored; the header-aware lookup is installed by the constructors.
	}

	public HeaderViewGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, HeaderViewAdapter adapter) {
		super(context, spanCount, orientation, reverseLayout);

		mAdapter = adapter;
		setSpanSizeLookup();

	}

	public HeaderViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, HeaderViewAdapter adapter) {
		super(context, attrs, defStyleAttr, defStyleRes);

		mAdapter = adapter;
		setSpanSizeLookup();
	}

	/**
	 * Ignores position. Because the lookup calls this with the header-free index, a subclass can
	 * override it to size items by their index.
	 */
	public int getSpanSize(int position) {
		return 2;
	}
}
