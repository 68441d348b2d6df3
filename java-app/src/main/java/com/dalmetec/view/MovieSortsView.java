/*
 * Fills a relative-layout row with category tiles, one for each SpecialItemInfo that has a
 * non-null spreadimg. Slot 0 is the movieview from the layout, and slot n above 0 is looked up by
 * the id mId + n. A slot that is found is made visible and gets its image, focus links and click
 * handler. A slot that is missing is filled by a new MovieSortsItemView, moved right by a left
 * margin that grows with its index. Every click opens the magazine song list for that entry's id.
 */
package com.dalmetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.SongListOfMusciMagazineActivity1;
import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.prineVex.model.SpecialItemInfo;

import java.util.ArrayList;

public class MovieSortsView extends BaseLinearLayout {

    /**
     * Base of the slot ids: the entry at index n uses mId + n. This is the same string resource id
     * that SortsView.mId holds.
     */
    static int mId = R.string.sorts_item_id_1;
    public MovieSortsView(Context context) {
        super(context);
    }

    public MovieSortsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieSortsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.moviesorts_view;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    private RelativeLayout mLayoutContainer;

    @Override
    public void initView(Context context) {
        mLayoutContainer = (RelativeLayout) findViewById(R.id.layout_container);
        // A title view in the inflated layout is hidden.
        View findViewById = findViewById(com.alipay.sdk.R.id.title);
        findViewById.setVisibility(GONE);
    }

    public void setData(ArrayList<SpecialItemInfo> data) {
        if (data != null && data.size() > 0) {
            final int size = data.size();
            for (int index = 0; index < size; index++) {
                final SpecialItemInfo recommendInfo = data.get(index);
                String url = recommendInfo.spreadimg;
                // An entry without an image is skipped, but index still counts it, so later
                // entries keep the slot that matches their list position.
                if (url == null) {
                    continue;
                    }
                View childAt;
                if (index == 0) {
                    childAt  =findViewById(R.id.movieview);
                }else  {
                    // For example, index 2 is looked up as mId + 2.
                    childAt = findViewById(mId + index);
                }
                // When a slot is missing, a new item is built under the id the lookup uses, and
                // the next entry is handled.
                if (childAt == null) {
                    MovieSortsItemView recommendItemView = new MovieSortsItemView(mContext);
                    // Giving the new tile the id mId + index for index above 0 lets a later
                    // setData call find and reuse it instead of adding another.
                    recommendItemView.setId(mId + index);
                    recommendItemView.setData(url);
                    if (index != 0) {
                        ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // All children of the relative layout start at its left edge, so this
                        // margin spaces the tiles into a row. The margin is (moview_leftmargin +
                        // moviesorts_item_view_w_addpading) * index; if those are 20 and 180
                        // pixels, index 3 sits 600 pixels in.
                        lp.setMargins((mContext.getResources().getDimensionPixelSize(R.dimen.moview_leftmargin) + mContext.getResources().getDimensionPixelSize(R.dimen.moviesorts_item_view_w_addpading)) * index, 0, 0, 0);
                        mLayoutContainer.addView(recommendItemView, lp);
                    }else {
                        mLayoutContainer.addView(recommendItemView);
                    }
                    // Right from the last entry's tile goes to btn_more.
                    if (index == size - 1) {
                        recommendItemView.setNextFocusRightId(R.id.btn_more);
                    }
                    recommendItemView.setNextFocusUpId(R.id.adv_layout);
                    recommendItemView.setNextFocusDownId(R.id.select_song);
                    recommendItemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SongListOfMusciMagazineActivity1.startMe(mContext,recommendInfo.id);
                        }
                    });
                    // A new tile already has its image and click handler, so the reuse path below
                    // is skipped.
                    continue;
                }else {
                    childAt.setVisibility(VISIBLE);
                }
                // For a slot that already exists, the image is loaded into the img view inside it,
                // and its focus links are set. The first slot leans left to adv_layout, and every
                // slot goes up to layout_all and down to select_song.
                final ImageView img = (ImageView) childAt.findViewById(R.id.img);
                ImageLoader.getInstance().displayImage(url, img);
                if (index == 0) {
                    childAt.setNextFocusLeftId(R.id.adv_layout);
                }
                if (index == size - 1) {
                    childAt.setNextFocusRightId(R.id.btn_more);
                }
                childAt.setNextFocusUpId(R.id.layout_all);
                childAt.setNextFocusDownId(R.id.select_song);
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SongListOfMusciMagazineActivity1.startMe(mContext,recommendInfo.id);
                        // The clicked tile is raised to the top of the relative layout's drawing
                        // order, then layout and a redraw are requested, so overlapping neighbours
                        // are drawn beneath it.
                        v.bringToFront();
                        mLayoutContainer.requestLayout();
                        mLayoutContainer.requestLayout();
                        mLayoutContainer.invalidate();
                    }
                });
            }

        }
    }

}
